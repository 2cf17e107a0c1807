/*
 * A finished video reports completion, then the reward, then close; a skip reports skipped, then
 * close, and no reward.
 */
package cn.alletia.nga.ad;

import android.app.Activity;
import android.os.Bundle;

import cn.alletia.nga.config.AdPlacement;

/**
 * Stand-in reward video ad (ad services are not rebuilt), played by VideoAd. Played to its end it
 * grants the placement's reward name and amount; an activity that is gone gives onVideoError.
 */
public class NGRewardVideoAd extends VideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    NGRewardVideoAd(AdPlacement placement) {
        super(placement);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!play(activity)) {
            listener.onVideoError();
        }
    }

    @Override
    void onShow() {
        listener.onAdShow();
    }

    @Override
    void onEnd() {
        listener.onVideoComplete();
        Bundle reward = new Bundle();
        reward.putString("rewardName", placement.getRewardName());
        reward.putInt("rewardAmount", placement.getRewardAmount());
        listener.onRewardArrived(true, 0, reward);
        listener.onAdClose();
    }

    @Override
    void onSkip() {
        listener.onSkippedVideo();
        listener.onAdClose();
    }
}
