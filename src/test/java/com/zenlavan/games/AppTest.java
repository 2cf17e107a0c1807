/*
 * Drives the real SplashActivity under Robolectric and checks the ads it places, reading results
 * from the shadow window manager, the shadow dialogs and the recorded callbacks. Ad loads and
 * video endings are posted to the main looper, so every test moves that looper's clock with idle,
 * and time passed adds up across calls within a test. The banner lives in a window of its own
 * beside the activity. Interstitial and rewarded videos play in dialogs that end by themselves
 * after five seconds unless skipped. Tests change static state (SplashActivity.AD,
 * AdConfig.bannerUp) and put back the ids they blank.
 */
package com.zenlavan.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdkconfig.SdkConfig;

/**
 * The app as it starts: SplashActivity, then its banner, interstitials and rewarded videos.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private SplashActivity activity;

    @Before
    public void start() {
        // Static, and the banner test sets it to true, so it is reset before the activity's start
        // reads it to place the first banner.
        AdConfig.bannerUp = false;
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the ad loads that the start posted, so each test begins with the first banner
        // already in its window.
        idle(0);
    }

    @Test
    public void startFillsAdIdsStartsSdkAndBanner() {
        // Start fills SplashActivity.AD from resources and hands its app id to the SDK, which
        // keeps it in SdkConfig.
        assertEquals(activity.getString(R.string.ad_videoid), SplashActivity.AD.getVideoid());
        assertEquals(SplashActivity.AD.getAppid(), SdkConfig.getAppId());
        assertSame(activity, AdControl.ACT);
        assertSame(Looper.getMainLooper(), AdControl.HANDLER.getLooper());
        assertEquals(1, windows().size());
    }

    @Test
    public void bannerShowsAdAtBottomAndDislikeBringsNewOneAfter20s() {
        View banner = windows().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) banner.getLayoutParams();
        // bannerUp is false here, so the banner sits at the bottom; its width is 600 scaled by
        // ViewUtils, and NOT_FOCUSABLE is its only flag, so key input stays with the activity.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(ViewUtils.getScaleSize(600, activity), params.width);
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, params.flags);
        // The banner window holds a container whose first child is NGExpressAd's bar: its label
        // first, then the Close button.
        ViewGroup ad = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        assertEquals("Ad " + SplashActivity.AD.getBannerid(), ((TextView) ad.getChildAt(0)).getText().toString());

        // Close picks a dislike reason and the banner window goes at once; the next banner comes
        // 20 seconds later, so there is none at 19 s and one after the 20th second.
        ad.getChildAt(1).performClick();
        assertEquals(0, windows().size());
        idle(19);
        assertEquals(0, windows().size());
        idle(1);
        assertEquals(1, windows().size());

        // A second BannerControl on the same handler, now with bannerUp set, shows at the top; the
        // earlier banner stays, so the new window is index 1.
        AdConfig.bannerUp = true;
        new BannerControl(activity, AdControl.HANDLER).show();
        idle(0);
        params = (WindowManager.LayoutParams) windows().get(1).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void bannerLoadErrorDismissesAndNewOneFollowsAfter20s() {
        // A blank code id fails the load, since the SDK trims it, so after idle(0) only the
        // start's banner is there; the id is put back before the 20-second retry, which then
        // succeeds, so the retry reads the id again.
        SplashActivity.AD.setBannerid(" ");
        new BannerControl(activity, AdControl.HANDLER).show();
        idle(0);
        assertEquals(1, windows().size());
        SplashActivity.AD.setBannerid(activity.getString(R.string.ad_bannerid));
        idle(20);
        assertEquals(2, windows().size());
    }

    @Test
    public void offlineBannerAndInterstitialRetryUntilOnline() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network info makes the app see itself offline; the saved info brings it back
        // online later.
        shadowOf(cm).setActiveNetworkInfo(null);
        new BannerControl(activity, AdControl.HANDLER).show();
        AdControl.showInter(activity);
        // At 20 s offline neither the banner nor the interstitial has shown; once back online the
        // interstitial is up by 35 s and the second banner by 40 s, so both keep retrying while
        // offline.
        idle(20);
        assertEquals(1, windows().size());
        shadowOf(cm).setActiveNetworkInfo(online);
        idle(15);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(5);
        assertEquals(2, windows().size());
    }

    @Test
    public void interstitialShowsAndClosesAfterItsVideo() {
        AdControl.showInter(activity);
        idle(0);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Five seconds is VideoAd.DURATION_MS: the dialog closes itself with no click.
        idle(5);
        assertFalse(ad.isShowing());
    }

    @Test
    public void rewardedInterstitialShowsUnlessIdIsBlank() {
        String id = SplashActivity.AD.getInterid();
        SplashActivity.AD.setInterid(" ");
        AdControl.showInterReward();
        idle(0);
        // null means the blank inter id showed no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());

        SplashActivity.AD.setInterid(id);
        AdControl.showInterReward();
        idle(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardedVideoWatchedToItsEndReportsSuccess() {
        Outcome outcome = new Outcome();
        AdControl.showReward(outcome);
        idle(0);
        // Exactly one dialog and no callback while the video plays; its five-second end then
        // reports a single success.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of(), outcome.calls);
        idle(5);
        assertEquals(List.of("success"), outcome.calls);
    }

    @Test
    public void rewardedVideoReportsErrorWhenBlankSkippedUnplayableOrOffline() {
        Outcome blank = new Outcome();
        SplashActivity.AD.setVideoid("");
        AdControl.showReward(blank);
        // An empty video id fails before any load, so the error is recorded with no idle.
        assertEquals(List.of("error"), blank.calls);
        SplashActivity.AD.setVideoid(activity.getString(R.string.ad_videoid));

        Outcome skipped = new Outcome();
        AdControl.showReward(skipped);
        idle(0);
        skip();
        // Skip cancels the pending end, so idling past five seconds adds no success; the skip
        // alone gives two error calls.
        idle(5);
        assertEquals(List.of("error", "error"), skipped.calls);

        Outcome offline = new Outcome();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AdControl.showReward(offline);
        idle(0);
        // Offline, showReward only shows this toast and calls back neither success nor error.
        assertEquals("请先连接网络！", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), offline.calls);

        Outcome unplayable = new Outcome();
        shadowOf(cm).setActiveNetworkInfo(online);
        // finish makes isFinishing true, so VideoAd.play shows nothing and the reward ad reports
        // onVideoError, which gives one error.
        activity.finish();
        AdControl.showReward(unplayable);
        idle(0);
        assertEquals(List.of("error"), unplayable.calls);
    }

    @Test
    public void rewardedVideoForGameScriptHandsOutcomeForKeyBack() {
        // showCount is static, so only how much it grows in this test is checked: two plays raise
        // it by two.
        int asked = RewardUtils.showCount;
        Script script = new Script();
        // With a key, the outcome goes to the script's success or error with that key: this video
        // runs its five seconds to success, while the second is skipped and gives two errors.
        AdControl.showReward("coins", script);
        idle(5);
        AdControl.showReward("gems", script, new String[]{"shop"});
        idle(0);
        skip();
        assertEquals(Arrays.asList("success coins", "error gems", "error gems"), script.got);
        assertEquals(asked + 2, RewardUtils.showCount);
    }

    /**
     * The windows that the app added beside the activity's own.
     */
    private List<View> windows() {
        // Copied so that removing the decor view changes only this list.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews());
        views.remove(activity.getWindow().getDecorView());
        return views;
    }

    private static void idle(long seconds) {
        // Moves the main looper's clock on and runs every task due by then; 0 runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void skip() {
        // The content frame holds VideoAd's box, whose second child, after the label, is the Skip
        // button.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
    }

    /**
     * Records callbacks in the order they come, so tests check both how many there were and of
     * which kind.
     */
    private static class Outcome extends AdCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void success() {
            calls.add("success");
        }

        @Override
        public void error() {
            calls.add("error");
        }
    }

    /**
     * Records each keyed outcome as "success key" or "error key", in the order it arrives.
     */
    public static class Script {
        final List<String> got = new ArrayList<>();

        public void success(String key) {
            got.add("success " + key);
        }

        public void error(String key) {
            got.add("error " + key);
        }
    }
}
