/*
 * Starts the ad SDK once per process, using the app id in SplashActivity.AD, and keeps the
 * resulting manager.
 */
package com.zenlavan.games;

import android.content.Context;

import cn.alletia.nga.ad.NGAdManager;
import cn.alletia.nga.config.NGAdConfig;

/**
 * Starts the ad SDK once with the app id of SplashActivity.AD and holds its ad manager.
 */
public class NGAdManagerHolder {

    private static NGAdManager manager;

    /**
     * The lock together with the null check means only the first call starts the SDK; later calls
     * do nothing, even if AD has changed.
     */
    public static synchronized void init(Context context) {
        if (manager == null) {
            NGAdConfig config = new NGAdConfig.Builder()
                    .setAppId(SplashActivity.AD.getAppid())
                    .build();
            manager = NGAdManager.init(context, config);
        }
    }

    /**
     * This returns null until init has run.
     */
    public static NGAdManager get() {
        return manager;
    }
}
