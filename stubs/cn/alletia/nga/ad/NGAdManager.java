/*
 * Each loader from createAdNative carries the app id the config gave at init.
 */
package cn.alletia.nga.ad;

import android.content.Context;

import cn.alletia.nga.config.NGAdConfig;

import sdkconfig.SdkConfig;

/**
 * Stand-in for the ad network's SDK entry (ad services are not rebuilt): init hands the context
 * and config to SdkConfig, and each ad loader it makes serves placeholder ads for the app id.
 */
public class NGAdManager {

    private final String appId;

    private NGAdManager(String appId) {
        this.appId = appId;
    }

    public static NGAdManager init(Context context, NGAdConfig config) {
        SdkConfig.init(context, config);
        return new NGAdManager(config.getAppId());
    }

    public NGAdBase createAdNative(Context context) {
        return new NGAdBase(context, appId);
    }
}
