/*
 * Converts strings according to an EncryptTypeEnum: XXTEA over UTF-8 bytes carried as single-line
 * Base64 text, AES delegated to CodeAES, or unchanged for NONE, plus MD5 helpers that delegate to
 * MD5. Encryption failures are rethrown as IllegalStateException, while decryption failures return
 * the input string unchanged. No state is kept between calls.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.Base64;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.encrypt.XXTEA;

/**
 * 数据加密工具类
 */
public class EncryptHelper {
    /**
     * Any enum value other than the three handled cases returns an empty string, and a null type
     * throws NullPointerException at the switch.
     */
    public static String encryptWith(EncryptTypeEnum type, String key, String data) {
        String ret = "";
        switch (type) {
            case XXTEA:
                ret = encryptByXXTEAWithBase64(data, key);
                break;

            case AES:
                ret = encryptByAes(data, key);
                break;
            case NONE:
                ret = data;
                break;
            default:
        }
        return ret;
    }

    /**
     * Takes key before data, unlike the helpers below, which take data then key; unhandled types
     * likewise return an empty string.
     */
    public static String decryptWith(EncryptTypeEnum type,String key, String data) {
        String ret = "";
        switch (type) {
            case XXTEA:
                ret = decryptByXXTEAWithBase64(data, key);
                break;

            case AES:
               ret = decryptByAes(data, key);
                break;
            case NONE:
                ret = data;
                break;
            default:
        }
        return ret;
    }

    public static String encryptByXXTEAWithBase64(String data, String key) {
        String result = data;
        try {
            // When XXTEA returns null, result keeps the plaintext input.
            byte[] encryptedData = XXTEA.encrypt(data.getBytes("UTF-8"), key.getBytes("UTF-8"));

            if (encryptedData != null) {
                result = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            // Wrapping turns the checked UnsupportedEncodingException and any cipher error into an
            // unchecked exception for callers.
            throw new IllegalStateException("XXTEA encryption failed", e);
        }
        return result;
    }

    public static String encryptByAes(String data, String key) {
        String result = data;
        try {
            result = CodeAES.encode(data, key);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
        return result;
    }

    public static String decryptByAes(String data, String key) {
        String result = data;
        try {
            // If CodeAES.decode throws, result still holds the original data, which is returned.
            result = CodeAES.decode(data, key);

        } catch (Exception e) {
        }
        return result;
    }


    public static String decryptByXXTEAWithBase64(String data, String key) {
        try {
            // Malformed Base64 throws inside this try, and that case and a null XXTEA result both
            // leave data as the original input.
            byte[] result = XXTEA.decrypt(Base64.decode(data, Base64.NO_WRAP), key.getBytes("UTF-8"));

            if (result != null) {
                data = new String(result, "UTF-8");
            }
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Both overloads pass the input straight to MD5.md5.
     */
    public static String md5(String data) {
        return MD5.md5(data);
    }

    public static String md5(byte[] data) {
        return MD5.md5(data);
    }

}
