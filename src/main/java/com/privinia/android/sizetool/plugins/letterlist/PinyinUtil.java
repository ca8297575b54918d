/*
 * Converts text one character at a time through pinyin4j using one shared output format. The
 * lazily created instance is the only holder of that format, and getPinyin keeps no other state.
 */
package com.privinia.android.sizetool.plugins.letterlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：汉字变成不带声调的大写拼音（多音字取第一个读音），其他字符原样保留，
 * 例如 "安踏" 得到 "ANTA"。
 */
public class PinyinUtil {

    private static PinyinUtil instance;
    private HanyuPinyinOutputFormat format;

    private PinyinUtil() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as V, so 绿 becomes LV.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * synchronized so that two threads cannot each build an instance on first use.
     */
    public static synchronized PinyinUtil getInstance() {
        if (instance == null) {
            instance = new PinyinUtil();
        }
        return instance;
    }

    public String getPinyin(String text) {
        // An empty string gives an empty result, and null throws NullPointerException at
        // toCharArray.
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // This is thrown for a bad format combination; when it is caught, pinyins stays
                // null and the character is copied unchanged.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
            }
            // 非汉字返回 null，原样保留
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                // Latin letters and digits pass through untouched and are not uppercased, so "Nike
                // 7" stays "Nike 7".
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
