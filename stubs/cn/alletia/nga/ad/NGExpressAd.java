/*
 * The view is built once and kept until destroy; the listener and dislike callback are read only
 * on click or attach, so setting them after getExpressAdView still takes effect, and destroy
 * silences both.
 */
package cn.alletia.nga.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.dislike.NGAdDislike;

/**
 * Stand-in banner ad: its view is a plain placeholder, "Ad" and the code id on a dark bar that
 * reports clicks, with a red "Close" button that picks the dislike reason "not interested".
 */
public class NGExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final Context context;
    private final AdPlacement placement;
    private ExpressAdInteractionListener listener;
    private NGAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    NGExpressAd(Context context, AdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, NGAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        if (view == null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
            TextView label = text("Ad " + placement.getCodeId());
            bar.addView(label, new LinearLayout.LayoutParams(0, -1, 1));
            TextView close = text("Close");
            close.setBackgroundColor(Color.rgb(0xB7, 0x1C, 0x1C));
            bar.addView(close, new LinearLayout.LayoutParams(-2, -1));
            bar.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 0);
            });
            close.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "not interested", false);
                }
            });
            bar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow(v, 0);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = bar;
        }
        return view;
    }

    private TextView text(String s) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setGravity(Gravity.CENTER);
        t.setPadding(16, 0, 16, 0);
        return t;
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
        view = null;
    }
}
