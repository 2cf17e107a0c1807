/*
 * Reports whether Wi-Fi is connected and, if so, its SSID.
 */
package util;

public class WifiUtils {

    public static boolean isWifiAvailable() {
        // getInstance reads the network again, so each call reflects the connection at that
        // moment.
        return "wifi".equals(NetworkState.getInstance().netType);
    }

    /**
     * The connected Wi-Fi's name, "" without Wi-Fi.
     */
    public static String getSsid() {
        if (!isWifiAvailable()) {
            return "";
        }
        // Android usually returns the SSID wrapped in double quotes; they are not removed here.
        String ssid = AppInfo.getWifiManager().getConnectionInfo().getSSID();
        return ssid == null ? "" : ssid;
    }
}
