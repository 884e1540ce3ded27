/*
 * Obscures and restores strings by XOR-ing each char with a fixed flag, marking obscured text with
 * the HEAD prefix so both methods can tell which form they hold. The two calls undo each other
 * because XOR with the same flag twice gives back the original char.
 */
package com.ralbetec.jalnoren.persist.core.encrypt;

import android.text.TextUtils;

public class EncryptHelper {

    private static final String HEAD = "::::";
    private static final int FLAG = 0x99;

    /**
     * 异或加密
     *
     * @param src 源字符串
     * @return 目标字符串
     */
    public static String encrypt(String src) {
        try {
            if (TextUtils.isEmpty(src)) {
                return src;
            }
            if (src.startsWith(HEAD)) {
                // 已经加密
                return src;
            }
            char[] chars = src.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Example: 'A' (0x41) XOR 0x99 gives 0xD8, and in decrypt 0xD8 XOR 0x99 gives 0x41
                // back.
                chars[i] = (char) (chars[i] ^ FLAG);
            }
            return HEAD + String.valueOf(chars);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return src;
        }
    }

    /**
     * 解密
     *
     * @param encryptStr 加密串
     * @return 解密串
     */
    public static String decrypt(String encryptStr) {
        try {
            if (TextUtils.isEmpty(encryptStr)) {
                return encryptStr;
            }
            if (!encryptStr.startsWith(HEAD)) {
                // 没有做过加密
                return encryptStr;
            }
            // The prefix is stripped before the XOR so that it is not turned into other chars.
            char[] chars = encryptStr.replaceFirst(HEAD, "").toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ FLAG);
            }
            return String.valueOf(chars);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return encryptStr;
        }
    }
}
