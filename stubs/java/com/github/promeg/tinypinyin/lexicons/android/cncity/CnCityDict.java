// Stand-in for TinyPinyin's CnCityDict (com.github.promeg): Chinese place names whose characters read other than their first reading.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CnCityDict implements PinyinDict {
    /**
     * Only these fourteen names are known, where the library's lexicon holds far more place names,
     * so other names fall back to per-character readings.
     */
    private static final String WORDS = "重庆 CHONG QING,长沙 CHANG SHA,长春 CHANG CHUN,长治 CHANG ZHI,长白 CHANG BAI,"
            + "厦门 XIA MEN,蚌埠 BENG BU,六安 LU AN,成都 CHENG DU,都匀 DU YUN,那曲 NA QU,番禺 PAN YU,乐清 YUE QING,"
            + "都江堰 DU JIANG YAN";
    private static CnCityDict instance;
    private final Map<String, String[]> mapping = new HashMap<>();

    private CnCityDict() {
        for (String entry : WORDS.split(",")) {
            String[] parts = entry.split(" ");
            String[] pinyins = new String[parts.length - 1];
            System.arraycopy(parts, 1, pinyins, 0, pinyins.length);
            mapping.put(parts[0], pinyins);
        }
    }

    /**
     * The context is not used, since the names are built in rather than loaded from the app's
     * assets as the library does.
     */
    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) instance = new CnCityDict();
        return instance;
    }

    @Override
    public Set<String> words() {
        return mapping.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return mapping.get(word);
    }
}
