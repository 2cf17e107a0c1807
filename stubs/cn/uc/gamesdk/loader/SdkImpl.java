/*
 * Publishes init's event on a later main-looper turn, numbered from the params' sdk_prefix_event
 * (0 when absent).
 */
package cn.uc.gamesdk.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.ISdk;
import cn.gundam.sdk.shell.even.EventPublisher;
import cn.gundam.sdk.shell.param.SDKParams;

/**
 * Stand-in for the channel's sign-in and billing service, which is not rebuilt. init answers, on
 * the main looper, with the shell's init-success event (its "sdk_prefix_event" + 101); execute
 * logs the function and params it is handed. No payment is ever made.
 */
public class SdkImpl implements ISdk {

    private static final String TAG = "SdkImpl";
    private static final int INIT_SUCCESS = 101;

    @Override
    public void init(Activity activity, SDKParams params) {
        final int event = params.get("sdk_prefix_event", 0) + INIT_SUCCESS;
        Log.i(TAG, "init " + params);
        new Handler(Looper.getMainLooper()).post(() -> EventPublisher.instance().publish(event, "初始化成功"));
    }

    @Override
    public void execute(Activity activity, SDKParams params) {
        Log.i(TAG, params.getFunction() + " " + params);
        if ("pay".equals(params.getFunction())) {
            Log.i(TAG, "pay: no billing service here, not paid");
        }
    }
}
