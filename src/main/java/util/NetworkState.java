/*
 * Works out the current connection type from ConnectivityManager and caches it in a volatile
 * field.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdkconfig.SdkConfig;

public class NetworkState {

    /**
     * One instance is shared by the whole process, so netType is also shared between callers.
     */
    private static final NetworkState INSTANCE = new NetworkState();

    /**
     * The current network type ("wifi", "mobile" or "other"), null without a connection. Read anew by
     * getInstance() and getNetType().
     */
    public volatile String netType;

    public static NetworkState getInstance() {
        // The type is read again before returning, so callers can read netType directly
        // afterwards.
        INSTANCE.getNetType();
        return INSTANCE;
    }

    public String getNetType() {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) SdkConfig.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network that is present but not connected counts as having no connection.
        if (info == null || !info.isConnected()) {
            netType = null;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else {
            netType = info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
        }
        return netType;
    }
}
