/*
 * Supplies the SDK's bundled RSA public key and its version as a pair, decoding the key from
 * Base64 on first use or whenever a fresh read is asked for.
 */
package cn.alletia.nga.network.security;

import android.util.Pair;

import util.StringCodec;

/**
 * The RSA public key that request keys are encrypted with, bundled with the SDK.
 */
public class RsaKeyStore {

    /**
     * One instance is shared by the whole process, so its cache is shared too.
     */
    public static final RsaKeyStore instance = new RsaKeyStore();

    /**
     * The request test expects this version to appear in the envelope's "v" field.
     */
    private static final int BUNDLED_VERSION = 1;
    /**
     * This is Base64 text that StringCodec.decode turns into X.509 key bytes.
     */
    private static final String BUNDLED_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6M17KOoH/bmnparlPuQEBSyGFeZFHhJBk4DS9y1eTlWgEtx4TXd+REsVWfUUZvNAeVfM+tZqBLabI4ZviQn5GBKJK436dgOyOXoUzs7zLXrYGsi6rKR7icAAPBJGA+w+wF2k9RAu2vOlgId8VookwbkLi+4spnqkfLuhe2IOJiolGtr+v1R8Yxf/cFF9AUKydXonEO4blsvi4CG4BidGTEysPubUGT9qaHfeGNqKvKzqnQOy4eK/vOJidb4sVVzXJttxjcWMjIMPTU6gDRmafzOd5X1Tl2nZ+PnLS3xPWP2aAAxEbTWWDmm0VHmqbNz2NjwXCucQg38jGLs7uF7uZQIDAQAB";

    /**
     * Stays null until the first load.
     */
    private Pair<Integer, byte[]> loaded;

    /**
     * Returns the key version (first) and X.509 key bytes (second). With cached, a key already
     * loaded is handed back as it is; otherwise the bundled key is read anew.
     */
    public synchronized Pair<Integer, byte[]> load(boolean cached) {
        // With cached false, the key is decoded again every time and the cached pair is replaced.
        if (!cached || loaded == null) {
            loaded = Pair.create(BUNDLED_VERSION, StringCodec.decode(BUNDLED_KEY));
        }
        // Every caller gets the same Pair and byte array, so a caller that changes the array
        // changes it for everyone.
        return loaded;
    }
}
