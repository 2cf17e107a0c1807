/*
 * Converts between bytes and Base64 text.
 */
package util;

import android.util.Base64;

/**
 * Binary data as text (Base64) for the request envelope.
 */
public class StringCodec {

    public static String encode(byte[] data) {
        // NO_WRAP leaves out line breaks, so the text fits on one line in a JSON value.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Text that is not valid Base64 throws IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
