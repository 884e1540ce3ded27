/*
 * Encrypts and decrypts strings with AES-128 in CBC mode with PKCS5 padding, carrying the
 * ciphertext as Base64 without line breaks. Key and IV are both derived from the password, so the
 * same password and plaintext always give the same ciphertext.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.Base64;

import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5Padding：密钥为口令的 MD5 摘要，IV 为摘要的 MD5；密文 Base64(NO_WRAP)。
 * 密钥错误时解密抛出异常（填充校验失败）
 */
public final class CodeAES {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CodeAES() {
    }

    public static String encode(String data, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decode(String data, String key) throws Exception {
        // Corrupt input or a wrong password makes doFinal throw, and the exception leaves decode
        // unchanged.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(out, UTF8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The 16-byte MD5 digest sets the AES key size at 128 bits; the IV is the MD5 of that key,
        // so it needs no separate storage.
        byte[] keyBytes = MD5.digest(key.getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(MD5.digest(keyBytes)));
        return cipher;
    }
}
