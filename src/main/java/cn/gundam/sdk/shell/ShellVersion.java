/*
 * Stores the shell's version name in a single static field.
 */
package cn.gundam.sdk.shell;

public class ShellVersion {

    private static String versionName;

    public static void setVersionName(String versionName) {
        ShellVersion.versionName = versionName;
    }
}
