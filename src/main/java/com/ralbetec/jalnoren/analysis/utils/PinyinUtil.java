/*
 * Turns arbitrary text into an ASCII-only string one code point at a time, keeping the input
 * order. One shared pinyin4j output format is configured once in the static block and used for
 * every lookup; the method keeps no other state.
 */
package com.ralbetec.jalnoren.analysis.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 把事件 id 与参数转成 Firebase 可用的 ASCII 串（唯一调用方 FirebaseHelper.sendEvent）
 * <p>
 * ASCII 字符原样保留；汉字换成不带声调的小写全拼（pinyin4j，多音字取第一个读音，ü 写作 v），
 * 例如 "开始游戏" → "kaishiyouxi"；其余字符换成 "u" 加它的 Unicode 码点(小写十六进制)。
 */
public class PinyinUtil {

    /**
     * Built and configured once in the static block below; every getFullSpell call reuses it
     * instead of creating a format per character.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Null in gives null out. The loop advances by Character.charCount, so a surrogate pair such
     * as U+1F600 is read as one code point and appended as "u1f600".
     */
    public static String getFullSpell(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp < 0x80) {
                sb.append((char) cp);
            } else {
                String[] pinyin = null;
                try {
                    // pinyin4j takes a single char, so only Basic Multilingual Plane code points
                    // are looked up; supplementary ones go straight to the hex fallback.
                    pinyin = Character.isBmpCodePoint(cp) ? PinyinHelper.toHanyuPinyinStringArray((char) cp, FORMAT) : null;
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                if (pinyin != null && pinyin.length > 0) {
                    sb.append(pinyin[0]);
                } else {
                    // Reached when there is no reading (null or empty array) or the format threw.
                    // For example '€' (0x20AC) becomes "u20ac".
                    sb.append('u').append(Integer.toHexString(cp));
                }
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
