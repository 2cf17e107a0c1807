/*
 * Encrypts or decrypts one byte array with AES in CBC mode, using the key and iv the caller
 * supplies.
 */
package cn.alletia.nga.network.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * AES/CBC/PKCS5Padding; mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
     */
    public byte[] crypt(byte[] data, byte[] key, byte[] iv, int mode) throws Exception {
        // A fresh Cipher is made on every call, because a Cipher object holds per-operation state
        // and can't be shared.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes and the iv 16 bytes; any other length throws to the
        // caller.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Decrypting with the wrong key or iv usually fails here on the padding check.
        return cipher.doFinal(data);
    }
}
