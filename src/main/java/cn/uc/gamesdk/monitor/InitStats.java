/*
 * Logs the initialisation steps through SdkLogger, each with the milliseconds elapsed since
 * recordStart.
 */
package cn.uc.gamesdk.monitor;

/**
 * Logs each step of initSdk with the time since its start.
 */
public class InitStats {

    private static final String TAG = "InitStats";
    /**
     * This is 0 until recordStart runs, so earlier steps would log the time since the epoch.
     */
    private static long startTime;

    public static void recordStart(long time) {
        startTime = time;
        record("start");
    }

    public static void recordPreloadStart() {
        record("preload start");
    }

    public static void recordPreloadDone() {
        record("preload done");
    }

    public static void recordSuccess() {
        record("success");
    }

    public static void recordFailure() {
        record("failure");
    }

    public static void recordError(String reason) {
        record("error " + reason);
    }

    /**
     * For example, a success logged 1500 ms after the start gives the step "success" and the
     * message "+1500ms".
     */
    private static void record(String step) {
        SdkLogger.log(TAG, step, "+" + (System.currentTimeMillis() - startTime) + "ms");
    }
}
