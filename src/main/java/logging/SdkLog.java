/*
 * Writes debug lines to logcat under one fixed tag.
 */
package logging;

import android.util.Log;

public class SdkLog {

    private static final String TAG = "NGA_SDK";

    public static void logValue(String tag, String label, Object value) {
        // The three parts are joined with no separator, so tag "A", label "b=" and value 1 give
        // "Ab=1".
        Log.d(TAG, tag + label + value);
    }

    public static void logMessage(String msg) {
        Log.d(TAG, msg);
    }
}
