/*
 * Passes VideoAd's show, end and skip on to the listener; the end and a skip each also report
 * onAdClose.
 */
package cn.alletia.nga.ad;

import android.app.Activity;

import cn.alletia.nga.config.AdPlacement;

/**
 * Stand-in full-screen video ad (ad services are not rebuilt), played by VideoAd.
 */
public class NGFullScreenVideoAd extends VideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    NGFullScreenVideoAd(AdPlacement placement) {
        super(placement);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        play(activity);
    }

    @Override
    void onShow() {
        listener.onAdShow();
    }

    @Override
    void onEnd() {
        listener.onVideoComplete();
        listener.onAdClose();
    }

    @Override
    void onSkip() {
        listener.onSkippedVideo();
        listener.onAdClose();
    }
}
