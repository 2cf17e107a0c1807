/*
 * Checks that a rewarded video reports error, and only error, when the ad SDK was started with no
 * app id.
 */
package com.zenlavan.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad SDK started without an app id, so its loads fail (a class of its own: the SDK starts once
 * per process).
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadErrorTest {

    @Test
    public void rewardedVideoLoadErrorReportsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Ad with only a video id, and a plain Activity rather than SplashActivity, so
        // nothing fills in the app id before NGAdManagerHolder starts the SDK.
        SplashActivity.AD = new Ad();
        SplashActivity.AD.setVideoid("946801003");
        NGAdManagerHolder.init(activity);
        AdControl.ACT = activity;

        final List<String> calls = new ArrayList<>();
        AdControl.showReward(new AdCallback() {
            @Override
            public void error() {
                calls.add("error");
            }
        });
        // The load answers on the main looper, so nothing is reported until this idle; the missing
        // app id then turns into one error call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error"), calls);
    }
}
