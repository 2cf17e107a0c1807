/*
 * Shows a banner express ad in its own window, added through the activity's WindowManager, and
 * keeps banners cycling. show adds an empty container that cannot be touched or focused, sized by
 * ViewUtils.getScaleSize(600) by getScaleSize(100) and placed at the top or bottom according to
 * AdConfig.bannerUp, then loads a banner using the SplashActivity.AD banner id. The first ad
 * loaded is placed in the container and the window becomes touchable. A load error, an empty
 * result, an ad that cannot be shown, or a dislike choice calls dismiss, which removes the window,
 * destroys the ad and starts a new BannerControl 20 seconds later. Each instance drives one
 * attempt.
 */
package com.zenlavan.games;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.dislike.NGAdDislike;

import java.util.List;

public class BannerControl {

    private static final String TAG = "NGame_Log_AD";

    private Activity activity;
    private WindowManager wm;
    /**
     * Created in show to add the window; showAd changes the flags on this same object and
     * reapplies it.
     */
    private WindowManager.LayoutParams params;
    private Handler handler;
    /**
     * 横幅广告容器
     */
    private FrameLayout mBannerView;

    /**
     * The first entry of a successful load; dismiss destroys it.
     */
    private NGExpressAd mBannerAd;
    private NGAdBase.ExpressAdListener mBannerListener;
    private NGExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private NGAdDislike.DislikeInteractionCallback mDislikeCallback;

    /**
     * Loads nothing until show is called. The handler receives the delayed restarts posted by show
     * and dismiss.
     */
    public BannerControl(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Relies on show having set wm, params and mBannerView. A missing ad view, a missing container
     * or any throwable falls through to dismiss, which also schedules the next attempt.
     */
    private void showAd() {
        try {
            if (mBannerAd != null) {
                mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
                mBannerAd.setDislikeCallback(activity, mDislikeCallback);
                View bannerView = mBannerAd.getExpressAdView();
                if (bannerView != null && mBannerView != null) {
                    mBannerView.removeAllViews();
                    mBannerView.addView(bannerView);
                    mBannerView.setBackgroundColor(Color.WHITE);

                    // Replacing the flags drops FLAG_NOT_TOUCHABLE, so the banner takes touches
                    // once it has content. It stays unfocusable, so the window never takes input
                    // focus from the activity.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    wm.updateViewLayout(mBannerView, params);
                    Log.e(TAG, "显示横幅");
                    return;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        dismiss();
    }

    /**
     * Called on a load error, an empty result, an ad that can't be shown or a dislike choice. A
     * new BannerControl is always scheduled 20 seconds later, even if removal throws.
     */
    public void dismiss() {
        try {
            Log.e(TAG, "关闭横幅");
            // wm is null only if show never reached its assignment, in which case no window was
            // added.
            if (wm != null) {
                wm.removeViewImmediate(mBannerView);
            }
            if (mBannerAd != null) {
                mBannerAd.destroy();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The old instance is left behind; the new one starts from scratch with its own views,
        // params and listeners.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new BannerControl(activity, handler).show();
            }
        }, 20000L);
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 50 dp at density 2.75 gives
        // 137.5 + 0.5 = 138 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void show() {

        // When offline, no window is added; a fresh instance retries after 20 seconds (20000 ms)
        // and keeps doing so until the device is online.
        if (!AdControl.isNetConnection(activity)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new BannerControl(activity, handler).show();
                }
            }, 20000L);
            return;
        }
        try {
            mBannerView = new FrameLayout(activity);
            wm = activity.getWindowManager();
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            int width = ViewUtils.getScaleSize(600, activity);
            int height = ViewUtils.getScaleSize(100, activity);
            if (AdConfig.bannerUp)
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            else
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The container starts untouchable and unfocusable, so the empty window lets touches
            // pass through until showAd changes the flags.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.RGBA_8888;
            params.width = width;
            params.height = height;
            // The window is added before loading, so showAd only fills it and updates its layout;
            // it stays on screen, empty, until the load ends.
            wm.addView(mBannerView, params);

            AdPlacement adPlacement = new AdPlacement.Builder()
                    .setCodeId(SplashActivity.AD.getBannerid())
                    .setImageAcceptedSize(320, 120).build();
            NGAdBase adBaseLoader = NGAdManagerHolder.get().
                    createAdNative(activity);
            // The listeners must exist before the load call, because mBannerListener is passed to
            // it and showAd attaches the other two.
            initListeners();
            adBaseLoader.loadBannerExpressAd(adPlacement, mBannerListener);
            Log.e(TAG, "加载横幅....width:" + width + ",height:" + height);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void initListeners() {
        mBannerListener = new NGAdBase.ExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "banner load fail: errCode: " + code + ", errMsg: " + msg);
                dismiss();
            }

            @Override
            public void onExpressAdLoad(List<NGExpressAd> ads) {
                // Only the first ad in the list is shown; any others are ignored.
                if (ads != null && ads.size() > 0) {
                    Log.e(TAG, "banner load success");
                    mBannerAd = ads.get(0);
                    showAd();
                } else {
                    Log.e(TAG, "banner load success, but list is null");
                    dismiss();
                }
            }
        };
        mBannerInteractionListener = new NGExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, "banner clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG, "banner showed");
            }
        };
        mDislikeCallback = new NGAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any dislike choice removes the banner and schedules a new one; position, value
                // and enforce are not looked at.
                dismiss();
                Log.e(TAG, "banner closed");
            }

            @Override
            public void onCancel() {

            }
        };
    }
}
