package cn.alletia.nga.network.common;

/**
 * The server no longer accepts the RSA public key that a request was made with.
 */
public class RSAPubKeyInvalidException extends Exception {
}
