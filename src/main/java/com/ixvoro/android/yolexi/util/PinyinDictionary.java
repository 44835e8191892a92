package com.ixvoro.android.yolexi.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a text into one entry per character and gives each Chinese character its pinyin, read
 * through pinyin4j (lower case, no tone, "ü" as "v").
 */
public class PinyinDictionary {

    private static PinyinDictionary instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinDictionary() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinDictionary getInstance() {
        if (instance == null) {
            instance = new PinyinDictionary();
        }
        return instance;
    }

    /**
     * A character pinyin4j knows gives an entry of type 2 (first reading as fullPinyin, its first
     * letter as shortPinyin); any other character gives an entry of type 1 holding the character.
     */
    public ArrayList<PinyinEntry> getEntries(String text) {
        ArrayList<PinyinEntry> entries = new ArrayList<>();
        if (text == null) {
            return entries;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            PinyinEntry entry = new PinyinEntry();
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                entry.type = PinyinEntry.PINYIN;
                entry.fullPinyin = readings[0];
                entry.shortPinyin = readings[0].substring(0, 1);
            } else {
                entry.type = PinyinEntry.OTHER;
                entry.fullPinyin = String.valueOf(c);
                entry.shortPinyin = String.valueOf(c);
            }
            entries.add(entry);
        }
        return entries;
    }

    public static class PinyinEntry {
        public static final int OTHER = 1;
        public static final int PINYIN = 2;

        public int type;
        public String fullPinyin;
        public String shortPinyin;
    }
}
