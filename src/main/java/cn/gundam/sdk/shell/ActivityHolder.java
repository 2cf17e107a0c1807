/*
 * Keeps a weak reference to the last activity the SDK was set up with.
 */
package cn.gundam.sdk.shell;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity that the game last initialised the SDK with.
 */
public class ActivityHolder {

    /**
     * The reference is weak so that a destroyed activity can still be garbage-collected; a reader
     * must expect get() to return null.
     */
    private static WeakReference<Activity> activity;

    public static void setActivity(Activity activity) {
        // Each call replaces the earlier reference.
        ActivityHolder.activity = new WeakReference<>(activity);
    }
}
