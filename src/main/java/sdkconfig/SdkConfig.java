/*
 * Holds the ad SDK's context and NGAdConfig in static fields and answers the lookups the rest of
 * the SDK makes.
 */
package sdkconfig;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alletia.nga.config.NGAdConfig;

import java.util.UUID;

/**
 * The ad SDK's settings: the context and NGAdConfig that the app starts it with. Values that no
 * part of the project supplies (sdk version, csid, channel, uuid, build) are null.
 */
public class SdkConfig {

    /**
     * Keeping the application context means an activity passed to init is not held.
     */
    private static Context context;
    private static NGAdConfig config;

    /**
     * This is public and mutable, and getGameId returns it; it is null until something assigns it.
     */
    public static String currentGameId;

    public static void init(Context context, NGAdConfig config) {
        // A null context throws here.
        SdkConfig.context = context.getApplicationContext();
        SdkConfig.config = config;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * This returns null before init.
     */
    public static String getAppId() {
        return config == null ? null : config.getAppId();
    }

    public static boolean isDebug() {
        return config != null && config.isDebug();
    }

    /**
     * This device's id for the SDK: made once and kept in the app's preferences.
     */
    public static synchronized String getUtdid() {
        // Before init there are no preferences to read, so the result is null.
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("nga_sdk", Context.MODE_PRIVATE);
        String utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            // A UUID string is always 36 characters long: 32 hex digits and 4 hyphens.
            utdid = UUID.randomUUID().toString();
            // apply writes to disk in the background. The lock on this method stops two first
            // calls in the same process from creating two different ids.
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }

    public static String getGameId() {
        return currentGameId;
    }

    public static String getSdkVersion() {
        // The request test expects the key for this value to be absent from the client JSON.
        return null;
    }

    public static String getCsid() {
        return null;
    }

    public static String getChannelId() {
        return null;
    }

    public static String getUuid() {
        return null;
    }

    public static String getBuild() {
        return null;
    }
}
