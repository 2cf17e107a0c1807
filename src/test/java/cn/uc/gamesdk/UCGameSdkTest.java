/*
 * Drives the single shared UCGameSdk the way a game would. It checks refusals before init, then
 * the failure and success events from initSdk, then that each call reaches SdkImpl under its
 * function name (seen through SdkImpl's log), then argument checks, and last that unregistering
 * stops events. Each test builds on the state left by the tests before it.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.SdkPrivacyManager;
import cn.gundam.sdk.shell.param.SDKParams;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The game SDK shell as a game calls it. UCGameSdk is one per process and never leaves INIT_SUCC,
 * so the tests run in name order: before init, init, then the calls that need it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UCGameSdkTest {

    /**
     * JUnit creates a new test instance for every test, so the activity and params are new each
     * time, but the SDK is the same process-wide object.
     */
    private final UCGameSdk sdk = UCGameSdk.defaultSdk();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SDKParams params = new SDKParams().put("action", "open_forum");

    @Test
    public void a_beforeInitCallsAreRefusedAndPrivacyManagerIsAccepted() throws Exception {
        // The null-activity case gives AliLackActivityException even before init, so the activity
        // check comes before the init check.
        assertThrows(AliNotInitException.class, () -> sdk.login(activity, params));
        assertThrows(AliLackActivityException.class, () -> sdk.login(null, params));
        // Setting a privacy manager is allowed here, before init; test d shows it is refused
        // afterwards.
        sdk.setPrivacyManager(new SdkPrivacyManager() {
        });
    }

    @Test
    public void b_initPublishes2OnFailureThen1OnSuccessAndAgainWhenRepeated() throws Exception {
        Events events = register();
        // A bare Activity, not built through Robolectric, makes init fail and publish event 2.
        sdk.initSdk(new Activity(), params);
        await(() -> events.got.contains(2));

        // Two inits in a row are expected to produce just one success event.
        sdk.initSdk(activity, params);
        sdk.initSdk(activity, params);
        await(() -> events.got.contains(1));
        // By the time the success event arrives, the loading ProgressDialog has been shown and
        // dismissed again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once initialised, a repeated init publishes 1 again straight away; no await is needed
        // before the assertion.
        sdk.initSdk(activity, params);
        assertEquals(Arrays.asList(2, 1, 1), events.got);
    }

    @Test
    public void c_callsReachTheImplementationUnderTheirFunctionNames() throws Exception {
        // initialised() registers a new receiver and waits for event 1, which arrives at once
        // because test b already initialised the SDK.
        initialised();
        sdk.login(activity, params);
        sdk.logout(activity, params);
        sdk.exit(activity, params);
        sdk.switchAccountCallback(activity, params);
        sdk.pay(activity, params);
        sdk.submitRoleData(activity, params);
        sdk.execute(activity, params);

        // The "init ..." lines written by initialised() are filtered out, leaving only the calls
        // made in this test.
        List<String> logs = ShadowLog.getLogsForTag("SdkImpl").stream().map(log -> log.msg)
                .filter(msg -> !msg.startsWith("init ")).collect(Collectors.toList());
        // The function names differ from the method names: exit becomes exit_sdk,
        // switchAccountCallback becomes set_switch_account_callback, submitRoleData becomes
        // submit_extend_data and execute becomes exec_native_service. pay also logs that nothing
        // was paid.
        assertEquals(Arrays.asList("login " + params, "logout " + params, "exit_sdk " + params,
                "set_switch_account_callback " + params, "pay " + params, "pay: no billing service here, not paid",
                "submit_extend_data " + params, "exec_native_service " + params), logs);
    }

    @Test
    public void d_emptyParamsOrActionAndLatePrivacyManagerAreRefused() throws Exception {
        initialised();
        // Null params, empty params and an empty action are each refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> sdk.pay(activity, null));
        assertThrows(IllegalArgumentException.class, () -> sdk.submitRoleData(activity, new SDKParams()));
        assertThrows(IllegalArgumentException.class, () -> sdk.execute(activity, new SDKParams().put("action", "")));
        // A privacy manager set after init is refused as well.
        assertThrows(IllegalArgumentException.class, () -> sdk.setPrivacyManager(new SdkPrivacyManager() {
        }));
    }

    @Test
    public void e_unregisteredReceiverGetsNothingMore() throws Exception {
        // This receiver gets the 1 from initialised(), but after it is unregistered the following
        // init no longer reaches it.
        Events events = register();
        initialised();
        sdk.unregisterSDKEventReceiver(events);
        sdk.initSdk(activity, params);
        assertEquals(Arrays.asList(1), events.got);
    }

    private Events register() {
        Events events = new Events();
        sdk.registerSDKEventReceiver(events);
        return events;
    }

    /**
     * A new receiver is registered on every call. Earlier ones stay weakly held, so they may still
     * receive events until they are garbage-collected.
     */
    private void initialised() throws Exception {
        Events events = register();
        sdk.initSdk(activity, params);
        await(() -> events.got.contains(1));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // This polls up to 500 times at 10 ms each, about 5 seconds in all. It runs the paused
        // main looper each round, so work the SDK posts there is able to run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static class Events extends SDKEventReceiver {
        /**
         * Events may arrive on another thread while the test thread reads the list, which is why a
         * copy-on-write list is used.
         */
        final List<Integer> got = new CopyOnWriteArrayList<>();

        /**
         * The methods are package-private; EventPublisher reaches them through getDeclaredMethods
         * and setAccessible, walking from Events up to SDKEventReceiver.
         */
        @Subscribe(event = 1)
        void onInitSucc(String data) {
            got.add(1);
        }

        @Subscribe(event = 2)
        void onInitFailed(String data) {
            got.add(2);
        }
    }
}
