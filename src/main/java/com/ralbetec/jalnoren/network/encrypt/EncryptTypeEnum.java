package com.ralbetec.jalnoren.network.encrypt;

/**
 * 加密标准
 */
public enum EncryptTypeEnum {
    /** 不加密 */
    NONE,
    /** XXTEA，密文 Base64 */
    XXTEA,
    /** AES，密文 Base64 */
    AES
}
