package com.dalreria.salesTools.app.old.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin of Chinese names, for searching contacts by their initials.
 */
public class PinyinUtils {

    /** The first pinyin letter of each character, lower case ("陈立" gives "cl"); other characters stay. */
    public static String getPinyinFirstLetters(String text) {
        StringBuilder letters = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            letters.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : Character.toLowerCase(c));
        }
        return letters.toString();
    }
}
