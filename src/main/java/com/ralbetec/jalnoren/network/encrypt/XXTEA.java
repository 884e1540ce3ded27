/*
 * Encrypts and decrypts byte arrays with XXTEA over 32-bit little-endian words. Encryption packs
 * the bytes into words, appends one word holding the original length, and runs the rounds in
 * place. Decryption reverses the rounds and uses that last word to cut off the padding, returning
 * null when the recorded length does not fit the data. The key is always cut or zero-padded to
 * exactly 16 bytes.
 */
package com.ralbetec.jalnoren.network.encrypt;

/**
 * XXTEA（Corrected Block TEA）分组加密。密钥取前16字节（不足补0）；
 * 明文末尾记入原长度，解密时长度不符（如密钥错误）返回 null
 */
public final class XXTEA {
    /**
     * Added to sum once per round in encode and removed once per round in decode.
     */
    private static final int DELTA = 0x9E3779B9;

    private XXTEA() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        // Null and empty input come back as they are, without a length word.
        if (data == null || data.length == 0) {
            return data;
        }
        int[] v = encode(toIntArray(data, true), toIntArray(fixKey(key), false));
        return toByteArray(v, false);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        // Ciphertext must be whole words and at least two of them, one data word plus the length
        // word. The smallest encrypt output, for 1 byte, is 8 bytes.
        if (data == null || data.length == 0 || data.length % 4 != 0 || data.length < 8) {
            return null;
        }
        int[] v = decode(toIntArray(data, false), toIntArray(fixKey(key), false));
        return toByteArray(v, true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encode(int[] v, int[] k) {
        int n = v.length;
        // Fewer words get more rounds. Two words give 6 + 26 = 32 rounds, and 53 or more words
        // give the minimum of 6.
        int rounds = 6 + 52 / n;
        int sum = 0;
        int z = v[n - 1];
        int y;
        while (rounds-- > 0) {
            sum += DELTA;
            // e, together with p & 3 inside mx, picks which of the four key words mixes into each
            // step.
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n - 1; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            // The last word wraps around and uses v[0] as its neighbour y, closing the ring.
            z = v[n - 1] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decode(int[] v, int[] k) {
        int n = v.length;
        int rounds = 6 + 52 / n;
        // Starts from the sum that encode ended with; int overflow wraps the same way in both
        // directions.
        int sum = rounds * DELTA;
        int y = v[0];
        int z;
        while (rounds-- > 0) {
            int e = (sum >>> 2) & 3;
            int p;
            for (p = n - 1; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n - 1];
            // After the loop p is 0, so this step undoes the first word's update with v[n - 1] as
            // its neighbour.
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        if (key != null) {
            // Keys longer than 16 bytes are cut off and shorter ones are padded with zeros.
            System.arraycopy(key, 0, fixed, 0, Math.min(16, key.length));
        }
        return fixed;
    }

    /** 小端序转 int 数组；withLength 时末尾追加原长度 */
    private static int[] toIntArray(byte[] data, boolean withLength) {
        // Rounds up to whole words, so 5 bytes need 2 words.
        int n = (data.length + 3) / 4;
        int[] result = new int[withLength ? n + 1 : n];
        for (int i = 0; i < data.length; i++) {
            // Byte i goes into word i / 4 at bit offset 8 * (i % 4), giving little-endian order. &
            // 0xff stops a negative byte from filling the high bits.
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        if (withLength) {
            result[n] = data.length;
        }
        return result;
    }

    /** int 数组转字节；withLength 时按末尾记录的长度截取，长度不合理返回 null */
    private static byte[] toByteArray(int[] data, boolean withLength) {
        int n = data.length << 2;
        if (withLength) {
            int m = data[data.length - 1];
            // n counts every byte including the 4-byte length word, so the real length must be
            // above n - 8 and at most n - 4. For 5 data bytes, n is 12, so m must be 5 to 8. After
            // a wrong key, m is almost always outside this range.
            if (m < 0 || m > n - 4 || m <= n - 8) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            // The unsigned shift moves the wanted byte to the bottom, and the cast keeps only its
            // low 8 bits.
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
