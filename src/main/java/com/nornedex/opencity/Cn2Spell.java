/*
 * Turns each character into the first letter of its pinyin, lowercase and without tones. Three
 * city characters are forced to a fixed letter, and characters with no pinyin pass through
 * unchanged. For "长沙", '长' is found at index 0 of CITY_READINGS and gives 'c', while '沙' reads
 * "sha" and gives 's', so the result is "cs".
 */
package com.nornedex.opencity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音首字母，如 "临沂市" → "lys"；非汉字原样保留。
 */
public class Cn2Spell {
    // 城市名中多音字的读法（pinyin4j 把另一个读音排在前面）：长沙、重庆、厦门
    private static final String CITY_READINGS = "长c重c厦x";

    /**
     * chinese must not be null; an empty string gives "".
     */
    public static String cn2FirstSpell(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            int k = CITY_READINGS.indexOf(c);
            // Only even indexes hold characters. An input 'c' matches odd index 1, so it skips
            // this branch and is kept as is.
            if (k >= 0 && k % 2 == 0) {
                sb.append(CITY_READINGS.charAt(k + 1));
                continue;
            }
            String[] spells = null;
            try {
                spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // WITHOUT_TONE never combines badly with LOWERCASE.
            }
            if (spells != null && spells.length > 0 && spells[0].length() > 0) {
                sb.append(spells[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
