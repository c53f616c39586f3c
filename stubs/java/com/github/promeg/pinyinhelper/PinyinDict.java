// Stand-in for TinyPinyin's PinyinDict (com.github.promeg): words whose pinyin differs from the single characters'.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}
