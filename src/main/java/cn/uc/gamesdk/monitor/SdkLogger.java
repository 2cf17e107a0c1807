/*
 * Writes the shell's log lines to logcat, each prefixed with the version given to init.
 */
package cn.uc.gamesdk.monitor;

import android.content.Context;
import android.util.Log;

/**
 * The shell's log, to logcat, each line tagged with the shell version.
 */
public class SdkLogger {

    /**
     * The version is empty until init runs, so earlier lines start with "[] ".
     */
    private static String version = "";

    public static void init(Context context, String version) {
        SdkLogger.version = version;
    }

    public static void log(String tag, String method, String msg) {
        Log.d(tag, line(method, msg));
    }

    public static void logInfo(String tag, String method, String msg) {
        Log.i(tag, line(method, msg));
    }

    /**
     * For example, version "2.0", method "start" and message "+0ms" give "[2.0] start: +0ms".
     */
    private static String line(String method, String msg) {
        return "[" + version + "] " + method + ": " + msg;
    }
}
