/*
 * Computes MD5 digests of strings (as UTF-8) or byte arrays, either raw or as 32 lowercase hex
 * characters. CacheCore uses the hex form for file names and CodeAES uses the raw form for keys.
 */
package com.ralbetec.jalnoren.network.encrypt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，输出32位小写十六进制
 */
public final class MD5 {
    private MD5() {
    }

    public static String md5(String data) {
        // A null string yields an empty string rather than a digest.
        return data == null ? "" : md5(data.getBytes(Charset.forName("UTF-8")));
    }

    public static String md5(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest(data)) {
            // Each byte becomes two hex digits, high nibble first. The & 0xf drops the sign
            // extension of negative bytes, so 0xA3 (-93) gives "a3".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** 原始16字节摘要 */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this case is turned into an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
