/*
 * Reads device identifiers through SdkConfig's context, turning every refusal or failure into an
 * empty string by way of fact.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import sdkconfig.SdkConfig;

import java.util.concurrent.Callable;

/**
 * Facts about the device. One that the device refuses (no permission, no SIM) is "".
 */
public class DeviceInfo {

    /**
     * A replaceable source for the MAC address.
     */
    public interface MacSource {
        String fetchMac();
    }

    /**
     * Where ClientJsonBean.refresh() reads the MAC address from.
     */
    public static MacSource macSource = DeviceInfo::getMac;

    public static String getImei() {
        // Without the phone permission or without telephony, the exception or null result becomes
        // "".
        return fact(() -> telephony().getDeviceId());
    }

    public static String getImsi() {
        return fact(() -> telephony().getSubscriberId());
    }

    public static String getMac() {
        // A null WifiManager or null connection info ends in an exception inside fact, which gives
        // "".
        return fact(() -> AppInfo.getWifiManager().getConnectionInfo().getMacAddress());
    }

    public static String getAndroidId() {
        // A null context before init also gives "".
        return fact(() -> Settings.Secure.getString(SdkConfig.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    public static long getFirstInstallTime() {
        PackageInfo info = AppInfo.getPackageInfo();
        // This is 0 when package info is unavailable.
        return info == null ? 0 : info.firstInstallTime;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) SdkConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Catching Exception covers SecurityException, for a missing permission, as well as
     * NullPointerException. Null results are changed to "", so callers never get null.
     */
    private static String fact(Callable<String> read) {
        try {
            String value = read.call();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
