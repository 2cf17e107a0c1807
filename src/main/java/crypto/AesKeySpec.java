/*
 * An AES key and iv held as a KeySpec.
 */
package crypto;

import java.security.spec.KeySpec;

/**
 * An AES key and iv: HttpSecurity encrypts a request and decrypts its response with them.
 */
public class AesKeySpec implements KeySpec {

    /**
     * AesCipher needs a key of 16, 24 or 32 bytes.
     */
    public final byte[] key;
    /**
     * For CBC mode the iv must be 16 bytes.
     */
    public final byte[] iv;

    public AesKeySpec(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }
}
