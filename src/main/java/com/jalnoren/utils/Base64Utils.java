/*
 * Decodes Base64 text with Android's default flags into raw bytes.
 */
package com.jalnoren.utils;

import android.util.Base64;

/**
 * Base64 解码
 */
public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
