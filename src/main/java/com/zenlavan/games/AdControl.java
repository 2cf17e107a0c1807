/*
 * Static entry points that load and show full-screen interstitial and reward video ads through the
 * NGA ad SDK, using the shared ACT activity and HANDLER. Each show method builds an AdPlacement
 * from an id read from SplashActivity.AD with orientation 2, creates a loader through
 * NGAdManagerHolder, and shows the ad from whichever of the load or cached callbacks arrives
 * first. Interstitials share one logging listener. Reward outcomes flow from VideoCallback into an
 * AdCallback, and the key/obj overloads wrap that in a UnityAdListener and then call
 * RewardUtils.showed. ACT, and HANDLER for showInter, must be assigned before these methods run.
 */
package com.zenlavan.games;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.config.AdPlacement;

public class AdControl {

    private static final String TAG = "NGame_Log_AD";

    /**
     * The activity used by showInterReward and every showReward overload to create loaders, show
     * ads and post toasts; none of these methods assign it.
     */
    public static Activity ACT;
    /**
     * Only showInter uses it, to post its 35-second offline retry, so it must be non-null whenever
     * showInter runs without a network.
     */
    public static Handler HANDLER;

    /**
     * A single instance is attached to every interstitial shown by showInterReward and showInter.
     * It only logs show and close, with the interstitial id read at the time of the event.
     */
    private static NGFullScreenVideoAd.FullScreenVideoAdInteractionListener INTERLISTENER = new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.e(TAG, "显示插屏:" + SplashActivity.AD.getInterid());
        }

        @Override
        public void onAdVideoBarClick() {

        }

        @Override
        public void onAdClose() {
            Log.e(TAG, "关闭插屏:" + SplashActivity.AD.getInterid());
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }
    };

    /**
     * Loads and shows an interstitial on ACT without checking the network first. A null
     * SplashActivity.AD, or an id that trims to empty (such as "  "), returns before anything is
     * loaded. Any throwable during setup is printed and swallowed, so the caller gets no failure
     * signal.
     */
    public static void showInterReward() {
        try {
            String interId = SplashActivity.AD == null ? null : SplashActivity.AD.getInterid();
            if (interId == null || interId.trim().equals("")) {
                return;
            }
            AdPlacement adPlacement = new AdPlacement.Builder()
                    .setCodeId(SplashActivity.AD.getInterid())
                    .setOrientation(2).build();
            NGAdBase adBaseLoader = NGAdManagerHolder.get().
                    createAdNative(ACT);
            // The load and the cached callback both arrive for one ad; the first of them
            // attaches INTERLISTENER and shows it. A null ad is ignored without any report.
            adBaseLoader.loadFullScreenVideoAd(adPlacement, new NGAdBase.FullScreenVideoAdListener() {
                // This flag lives inside the anonymous listener, so each call gets a fresh one;
                // two calls to showInterReward can therefore each show an ad.
                private boolean shown;

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "激励InterstitialFull onError code = " + code + " msg = " + msg);
                }

                @Override
                public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ngFullScreenVideoAd) {
                    Log.e(TAG, "激励InterstitialFull onFullScreenVideoLoaded:" + ngFullScreenVideoAd);
                    if (ngFullScreenVideoAd != null && !shown) {
                        shown = true;
                        ngFullScreenVideoAd.setFullScreenVideoAdInteractionListener(INTERLISTENER);
                        ngFullScreenVideoAd.showFullScreenVideoAd(ACT);
                    }
                }

                @Override
                public void onFullScreenVideoCached(NGFullScreenVideoAd ngFullScreenVideoAd) {
                    Log.e(TAG, "激励InterstitialFull onFullScreenVideoCached:" + ngFullScreenVideoAd);
                    if (ngFullScreenVideoAd != null && !shown) {
                        shown = true;
                        ngFullScreenVideoAd.setFullScreenVideoAdInteractionListener(INTERLISTENER);
                        ngFullScreenVideoAd.showFullScreenVideoAd(ACT);
                    }
                }
            });

            Log.e(TAG, "正在加载激励插屏，准备显示激励插屏:" + SplashActivity.AD.getInterid());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showInterReward, it checks the network first. While the device is offline it reposts
     * itself on HANDLER every 35 seconds, capturing the same activity, until a connection appears.
     * The interstitial id goes to the builder unchecked, so if SplashActivity.AD is null the
     * exception ends in the catch and is only printed.
     */
    public static void showInter(final Activity activity) {
        if (!isNetConnection(activity)) {
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInter(activity);
                }
            }, 35000);
            return;
        }
        try {
            AdPlacement adPlacement = new AdPlacement.Builder()
                    .setCodeId(SplashActivity.AD.getInterid())
                    .setOrientation(2).build();
            NGAdBase adBaseLoader = NGAdManagerHolder.get().
                    createAdNative(activity);
            adBaseLoader.loadFullScreenVideoAd(adPlacement, new NGAdBase.FullScreenVideoAdListener() {
                // The same first-callback-wins guard as in showInterReward, except the ad is shown
                // on the activity passed in rather than on ACT.
                private boolean shown;

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "InterstitialFull onError code = " + code + " msg = " + msg);
                }

                @Override
                public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ngFullScreenVideoAd) {
                    Log.e(TAG, "InterstitialFull onFullScreenVideoLoaded:" + ngFullScreenVideoAd);
                    if (ngFullScreenVideoAd != null && !shown) {
                        shown = true;
                        ngFullScreenVideoAd.setFullScreenVideoAdInteractionListener(INTERLISTENER);
                        ngFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }
                }

                @Override
                public void onFullScreenVideoCached(NGFullScreenVideoAd ngFullScreenVideoAd) {
                    Log.e(TAG, "InterstitialFull onFullScreenVideoCached:" + ngFullScreenVideoAd);
                    if (ngFullScreenVideoAd != null && !shown) {
                        shown = true;
                        ngFullScreenVideoAd.setFullScreenVideoAdInteractionListener(INTERLISTENER);
                        ngFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }
                }
            });

            Log.e(TAG, "正在加载插屏，准备显示插屏:" + SplashActivity.AD.getInterid());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a base AdCallback, so the reward outcome is only logged.
     */
    public static void showReward() {
        showReward(new AdCallback());
    }

    /**
     * When offline, it posts a toast on the UI thread and returns without calling the callback. A
     * null SplashActivity.AD or a blank video id calls error at once, before any load starts.
     * Otherwise the outcome arrives later through onError, a null ad, or VideoCallback. A
     * throwable during setup is printed and the callback is not told.
     */
    public static void showReward(final AdCallback callback) {
        try {
            if (!isNetConnection(ACT)) {
                ACT.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(ACT, "请先连接网络！", Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            String videoId = SplashActivity.AD == null ? null : SplashActivity.AD.getVideoid();
            if (videoId == null || videoId.trim().equals("")) {
                callback.error();
                return;
            }
            AdPlacement adPlacement = new AdPlacement.Builder()
                    .setCodeId(videoId)
                    .setOrientation(2).build();
            NGAdBase adBaseLoader = NGAdManagerHolder.get().
                    createAdNative(ACT);
            // A load error or a null ad reports error. Otherwise VideoCallback decides the
            // outcome when the ad closes. Of the load and the cached callback, which both
            // arrive for one ad, only the first is acted on.
            adBaseLoader.loadRewardVideoAd(adPlacement, new NGAdBase.RewardVideoAdListener() {
                private boolean handled;

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "reward load fail: errCode: " + code + ", errMsg: " + msg);
                    callback.error();
                }

                @Override
                public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
                    Log.e(TAG, "reward load success:" + ad);
                    if (handled) {
                        return;
                    }
                    handled = true;
                    if (ad != null) {
                        // Each shown ad gets its own VideoCallback, so its success flag never
                        // mixes with that of another ad.
                        ad.setRewardAdInteractionListener(new VideoCallback(callback));
                        ad.showRewardVideoAd(ACT);
                    } else {
                        callback.error();
                    }
                }

                @Override
                public void onRewardVideoCached(NGRewardVideoAd ad) {
                    Log.e(TAG, "reward cached success 2:" + ad);
                    if (handled) {
                        return;
                    }
                    handled = true;
                    if (ad != null) {
                        ad.setRewardAdInteractionListener(new VideoCallback(callback));
                        ad.showRewardVideoAd(ACT);
                    } else {
                        callback.error();
                    }
                }
            });
            Log.e(TAG, "加载激励视频，准备显示激励视频:" + videoId);
        } catch (Throwable e) {
            e.printStackTrace();

        }

    }

    /**
     * When offline, it shows the toast and returns before any listener is created. Otherwise it
     * wraps key and obj in a UnityAdListener, which must be an AdCallback, and hands it to
     * showReward(AdCallback).
     */
    public static void showReward(String key, Object obj, String[] poses) {
        if (!isNetConnection(ACT)) {
            ACT.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ACT, "请先连接网络！", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        //显示激励视频
        AdCallback callback = new UnityAdListener(key, obj);
        // showReward(AdCallback) repeats the network check. Because this method has already
        // returned when offline, only one toast can appear per call.
        showReward(callback);
        // Runs as soon as showReward returns, whatever the load or the viewer later does.
        RewardUtils.showed();

    }

    /**
     * Same flow as the three-argument overload: a toast when offline, otherwise a UnityAdListener
     * built from key and obj, then RewardUtils.showed right after the load is requested.
     */
    public static void showReward(String key, Object obj) {
        if (!isNetConnection(ACT)) {
            ACT.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ACT, "请先连接网络！", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        //显示激励视频
        AdCallback callback = new UnityAdListener(key, obj);
        showReward(callback);
        RewardUtils.showed();
    }

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetConnection(Context context) {
        // Returns false for a null context, no active network, a network that is not connected, or
        // any throwable (which is printed). It returns true only when the active network both
        // reports isConnected and is in the CONNECTED state.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return false;
                }
                if (networkInfo.isConnected()) {
                    return networkInfo.getState() == NetworkInfo.State.CONNECTED;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Turns reward ad interaction events into AdCallback calls. onAdClose reports success if
     * onRewardArrived fired, and error otherwise. onVideoError and onSkippedVideo also report
     * error as soon as they happen.
     */
    private static class VideoCallback implements NGRewardVideoAd.RewardAdInteractionListener {

        private AdCallback callback;
        /**
         * Set by onRewardArrived, cleared by onSkippedVideo, and read only in onAdClose.
         */
        private boolean success;

        public VideoCallback(AdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, " reward onAdShow");
        }

        @Override
        public void onAdVideoBarClick() {

        }

        @Override
        public void onAdClose() {
            Log.e(TAG, " reward onAdClose");
            if (success) {
                callback.success();
            } else {
                callback.error();
            }
        }

        @Override
        public void onVideoComplete() {
            Log.e(TAG, " reward onVideoComplete");
        }

        @Override
        public void onVideoError() {
            callback.error();
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            Log.e(TAG, " reward onRewardArrived");
            // Only records the reward here; success is reported once the ad is closed, in
            // onAdClose.
            success = true;
        }

        @Override
        public void onSkippedVideo() {
            Log.e(TAG, " reward onSkippedVideo");
            // Clearing the flag means a close after a skip reports error too, even if a reward
            // arrived before the skip.
            success = false;
            callback.error();
        }

    }

}
