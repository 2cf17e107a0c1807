/*
 * Each load method makes its ad object first and passes deliver a runnable that runs on a later
 * main-looper turn, after the app-id and code-id checks, so no listener hears anything until that
 * looper runs.
 */
package cn.alletia.nga.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.alletia.nga.config.AdPlacement;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in ad loader (ad services are not rebuilt). Without an app id or with a blank code id it
 * reports onError; otherwise it delivers one placeholder ad for the code id, and a video ad is
 * then reported cached as well. Every answer comes on the main looper.
 */
public class NGAdBase {

    private static final int ERROR_NO_APP_ID = 40001;
    private static final int ERROR_NO_CODE_ID = 40002;

    private final Context context;
    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    NGAdBase(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface ExpressAdListener extends ErrorListener {
        void onExpressAdLoad(List<NGExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad);

        void onFullScreenVideoCached(NGFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(NGRewardVideoAd ad);

        void onRewardVideoCached(NGRewardVideoAd ad);
    }

    public void loadBannerExpressAd(final AdPlacement placement, final ExpressAdListener listener) {
        deliver(placement, listener, () -> listener.onExpressAdLoad(
                Collections.singletonList(new NGExpressAd(context, placement))));
    }

    public void loadFullScreenVideoAd(final AdPlacement placement, final FullScreenVideoAdListener listener) {
        final NGFullScreenVideoAd ad = new NGFullScreenVideoAd(placement);
        deliver(placement, listener, () -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(final AdPlacement placement, final RewardVideoAdListener listener) {
        final NGRewardVideoAd ad = new NGRewardVideoAd(placement);
        deliver(placement, listener, () -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    private void deliver(final AdPlacement placement, final ErrorListener listener, final Runnable load) {
        handler.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onError(ERROR_NO_APP_ID, "ad sdk started without an app id");
            } else if (placement.getCodeId() == null || placement.getCodeId().trim().isEmpty()) {
                listener.onError(ERROR_NO_CODE_ID, "blank code id");
            } else {
                load.run();
            }
        });
    }
}
