/*
 * Reports that the shell's logs may not be collected.
 */
package cn.uc.gamesdk.monitor;

public class LogCollectConfig {

    /**
     * Whether the implementation may collect the shell's logs: the shell has no log upload, so no.
     */
    public static boolean get() {
        return false;
    }
}
