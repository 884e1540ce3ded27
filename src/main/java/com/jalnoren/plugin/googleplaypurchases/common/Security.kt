/*
 * Checks that a string was signed with the RSA private key matching a given public key, where the
 * key comes as Base64 X.509 bytes and the signature as Base64. verifyPurchase rejects empty input,
 * builds the key through generatePublicKey, then hands it to verify, which runs SHA1withRSA over
 * the data. A malformed key surfaces as an IOException and a missing algorithm as a
 * RuntimeException. Every other failure yields false. publicKey is read once from the manifest
 * helper when the object is first used.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.jalnoren.utils.ManifestUtil
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * 描述：安全
 */
object Security {

    private var TAG = "IABUtil/Security"

    private var KEY_FACTORY_ALGORITHM = "RSA"
    private var SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * 初始化key
     */
    private val publicKey = ManifestUtil.getValueWithSubString("A57")

    fun getPublicKey() = publicKey

    /**
     * 校验数据签名
     */
    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // If any of the three strings is null or empty, the method returns false before any key
        // parsing, so missing input never throws.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.")
            return false
        }

        // This may throw IOException for bad key bytes, so verify is reached only with a parsed
        // key.
        val key = generatePublicKey(base64PublicKey)
        return verify(key, signedData, signature)
    }

    /**
     * 生成公钥
     */
    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // A missing RSA provider is treated as unrecoverable and rethrown unchecked.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            Log.w(TAG, msg)
            // Bad key bytes are turned into the IOException that verifyPurchase declares.
            throw IOException(msg)
        }

    }

    /**
     * 验证数据签名
     */
    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes: ByteArray
        try {
            // A badly encoded signature yields false instead of an exception, unlike a bad key.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Base64 decoding failed.")
            return false
        }

        try {
            val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureAlgorithm.initVerify(publicKey)
            // The check covers the UTF-8 bytes, so signedData must be the exact string that was
            // signed, byte for byte.
            signatureAlgorithm.update(signedData.toByteArray(Charsets.UTF_8))
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Log.w(TAG, "Invalid key specification.")
        } catch (e: SignatureException) {
            Log.w(TAG, "Signature exception.")
        }

        // Reached only after an InvalidKeyException or SignatureException has been logged.
        return false
    }
}
