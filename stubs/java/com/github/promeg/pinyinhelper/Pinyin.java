// Stand-in for TinyPinyin's Pinyin (com.github.promeg): upper-case pinyin without tones, one unit per character, dictionary words first (longest match); the characters' readings come from pinyin4j.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static List<PinyinDict> dicts = new ArrayList<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static void init(Config config) {
        dicts = config == null ? new ArrayList<PinyinDict>() : config.dicts;
    }

    public static Config newConfig() {
        return new Config();
    }

    public static String toPinyin(String str, String separator) {
        if (str == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); ) {
            String word = null;
            String[] pinyins = null;
            for (PinyinDict dict : dicts) {
                for (String w : dict.words()) {
                    if (str.startsWith(w, i) && (word == null || w.length() > word.length())) {
                        word = w;
                        pinyins = dict.toPinyin(w);
                    }
                }
            }
            if (word == null) {
                // A character outside the dictionaries takes pinyin4j's first reading, which for a
                // polyphonic character can differ from TinyPinyin's own choice.
                pinyins = new String[]{toPinyin(str.charAt(i))};
                word = str.substring(i, i + 1);
            }
            for (String p : pinyins) {
                if (sb.length() > 0) sb.append(separator);
                sb.append(p);
            }
            i += word.length();
        }
        return sb.toString();
    }

    private static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? String.valueOf(c) : readings[0];
        } catch (Exception e) {
            return String.valueOf(c);
        }
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) dicts.add(dict);
            return this;
        }
    }
}
