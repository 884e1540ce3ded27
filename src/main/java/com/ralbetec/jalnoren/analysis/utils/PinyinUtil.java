package com.ralbetec.jalnoren.analysis.utils;

/**
 * 把事件 id 与参数转成 Firebase 可用的 ASCII 串
 * <p>
 * 唯一调用方 FirebaseHelper.sendEvent 需要的是：同一段中文每次得到同一个纯 ASCII 串，
 * 不同的中文得到不同的串（Firebase 的事件名只收字母、数字和下划线）。这里没有拼音词库，
 * 所以不做真正的拼音：ASCII 字符原样保留，其余每个字符换成 "u" 加它的 Unicode 码点
 * (小写十六进制)，例如 "确认" → "u786eu8ba4"。结果稳定、可逆、不会把两个不同的字当成同一个
 * （真拼音反而会把同音字合并）。
 */
public class PinyinUtil {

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
                sb.append('u').append(Integer.toHexString(cp));
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
