/*
 * Derives a lowercase leading letter from a phrase's pinyin, and regroups city beans in the order
 * of a fixed letter table, setting each city's flag along the way.
 */
package com.ixvoro.android.yolexi.util;

import com.ixvoro.android.yolexi.ui.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市排序拼接等
 */
public class CitySortUtils {

    /**
     * 获取拼音的第一个字母
     *
     * @param sentence
     * @return 小写
     */
    public static String getFirstLetter(String sentence) {
        // Each entry contributes its full pinyin when typed PINYIN and its short form otherwise.
        // Only the first character of the joined, lowercased text is kept.
        ArrayList<PinyinDictionary.PinyinEntry>
                entries = PinyinDictionary.getInstance().getEntries(sentence);
        StringBuilder pinyinBuilder = new StringBuilder();
        if (entries != null && entries.size() > 0) {
            for (PinyinDictionary.PinyinEntry entry : entries) {
                if (PinyinDictionary.PinyinEntry.PINYIN == entry.type) {
                    pinyinBuilder.append(entry.fullPinyin);
                } else {
                    pinyinBuilder.append(entry.shortPinyin);
                }
            }
        }
        String pinyin = pinyinBuilder.toString().toLowerCase();
        // When the dictionary returns null or no entries, the text is empty and substring(0, 1)
        // throws StringIndexOutOfBoundsException.
        return pinyin.substring(0, 1);
    }


    /**
     * @param cityList 按字母排序
     * @return
     */
    public static List<CityBean> sortCitiesByLetter(List<CityBean> cityList) {
        List<CityBean> newList = new ArrayList<>();
        // 排序规则中，只有列表中出现并且是第一次出现的字母，才进行排序；
        String currentLetter = "";
        String[] letters = {"", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "",
                "", "", "", "", "", "",
                "", "", "", "", ""};
        // The outer loop walks the letter table in order and the inner loop the whole input. The
        // result therefore groups cities by table order while keeping input order inside each
        // group. A city whose letter matches no table entry is left out.
        for (int i = 0; i < letters.length; i++) {
            for (int j = 0; j < cityList.size(); j++) {
                //列表中出现并且是第一次出现的字母，才进行排序
                if (letters[i].equals(cityList.get(j).letter)) {
                    // currentLetter holds the table entry expected next. The first matching city
                    // that finds it equal gets flag true and moves it to the following entry (""
                    // after the last), so later cities with that letter get false. The flag is
                    // written onto the caller's own beans.
                    if (currentLetter.equals(cityList.get(j).letter)) {
                        cityList.get(j).flag = true;
                        currentLetter = i < letters.length - 1 ?
                                letters[i + 1] : "";
                    } else {
                        cityList.get(j).flag = false;
                    }
                    newList.add(cityList.get(j));
                }
            }
            // If no city consumed the current entry, currentLetter still equals it here and is
            // advanced so the next entry can be matched.
            if (currentLetter.equals(letters[i])) {
                currentLetter = i < letters.length - 1 ?
                        letters[i + 1] : "";
            }
        }
        return newList;
    }
}
