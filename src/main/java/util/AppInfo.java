/*
 * Reads the package name, version and Wi-Fi manager through the context stored by SdkConfig.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;

import sdkconfig.SdkConfig;

/**
 * Facts about the app that started the ad SDK.
 */
public class AppInfo {

    public static String getPackageName() {
        // SdkConfig.init must already have run, because the context is used here without a null
        // check.
        return SdkConfig.getContext().getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // When package info is unavailable, including before init, the result is "".
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        // For example, versionCode 1 gives "1", which is what the request test expects in "pve".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static WifiManager getWifiManager() {
        // The result can be null, for instance on a device without Wi-Fi.
        return (WifiManager) SdkConfig.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Any failure, including a null context before init, gives null instead of an exception.
     */
    static PackageInfo getPackageInfo() {
        try {
            Context context = SdkConfig.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
