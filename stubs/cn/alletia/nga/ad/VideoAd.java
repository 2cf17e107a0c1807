/*
 * play shows the dialog, calls onShow at once and schedules the end; a Skip click cancels that
 * pending end before dismissing and calling onSkip.
 */
package cn.alletia.nga.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alletia.nga.config.AdPlacement;

/**
 * Stand-in player for full-screen and reward ads: a full-screen dialog naming the code id with a
 * "Skip" button; the video ends by itself after DURATION_MS.
 */
abstract class VideoAd {

    static final long DURATION_MS = 5000;

    final AdPlacement placement;

    VideoAd(AdPlacement placement) {
        this.placement = placement;
    }

    /**
     * Returns false, showing nothing, when the activity is gone.
     */
    boolean play(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(activity);
        label.setText("Ad video " + placement.getCodeId());
        label.setTextColor(Color.WHITE);
        box.addView(label);
        Button skip = new Button(activity);
        skip.setText("Skip");
        box.addView(skip);
        dialog.setContentView(box);
        dialog.setCancelable(false);

        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = () -> {
            dialog.dismiss();
            onEnd();
        };
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            dialog.dismiss();
            onSkip();
        });
        dialog.show();
        onShow();
        handler.postDelayed(end, DURATION_MS);
        return true;
    }

    abstract void onShow();

    abstract void onEnd();

    abstract void onSkip();
}
