/*
 * Encrypts a small byte array with an RSA public key, which is given as X.509 bytes inside an
 * RsaKey.
 */
package cn.alletia.nga.network.security;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import crypto.RsaKey;

public class KeyCodec {

    /**
     * RSA/ECB/PKCS1Padding with the public key.
     */
    public byte[] encrypt(byte[] data, RsaKey rsaKey) throws Exception {
        // PKCS#1 v1.5 padding caps the input at the key size minus 11 bytes; for example, a
        // 2048-bit key takes at most 245 bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(rsaKey.key)));
        return cipher.doFinal(data);
    }
}
