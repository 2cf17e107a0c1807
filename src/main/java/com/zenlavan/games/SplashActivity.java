/*
 * The launcher activity, which starts the app's ad setup.
 */
package com.zenlavan.games;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Launcher. Fills AD with the app's ad ids (res/values/strings.xml), starts the ad SDK, hands
 * AdControl its activity and handler and starts the banner cycle.
 */
public class SplashActivity extends Activity {

    /**
     * Each onCreate replaces this. The ad SDK only takes the app id from the first one, because
     * NGAdManagerHolder.init starts it once.
     */
    public static Ad AD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ad ad = new Ad();
        ad.setAppid(getString(R.string.ad_appid));
        ad.setBannerid(getString(R.string.ad_bannerid));
        ad.setInterid(getString(R.string.ad_interid));
        ad.setVideoid(getString(R.string.ad_videoid));
        // AD must be assigned before NGAdManagerHolder.init, which reads its app id.
        AD = ad;
        NGAdManagerHolder.init(this);

        // The handler is bound to the main looper, so work posted to it runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // AdControl's statics are set before the banner starts, so any ad code it reaches can
        // already use them.
        AdControl.ACT = this;
        AdControl.HANDLER = handler;
        new BannerControl(this, handler).show();
    }
}
