/*
 * An RSA public key together with its version number.
 */
package crypto;

/**
 * An RSA public key (X.509 bytes) and the version that the server knows it by.
 */
public class RsaKey {

    /**
     * KeyCodec doesn't use the version.
     */
    public final int version;
    public final byte[] key;

    public RsaKey(int version, byte[] key) {
        this.version = version;
        this.key = key;
    }
}
