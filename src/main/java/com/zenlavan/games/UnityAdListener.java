/*
 * Reports a rewarded video's outcome to a game object by reflection, calling its method
 * success(String) or error(String) with the key.
 */
package com.zenlavan.games;

import android.util.Log;

/**
 * Hands a rewarded video's outcome for key back to a game script object, through its public
 * success(String) or error(String).
 */
public class UnityAdListener extends AdCallback {

    /**
     * The key is passed back unchanged so that the game can tell which request finished.
     */
    private final String key;
    private final Object obj;

    public UnityAdListener(String key, Object obj) {
        this.key = key;
        this.obj = obj;
    }

    @Override
    public void success() {
        send("success");
    }

    @Override
    public void error() {
        send("error");
    }

    private void send(String method) {
        Log.e("NGame_Log", "reward " + method + " -> " + obj + ", key = " + key);
        try {
            // getMethod finds only public methods, including inherited ones. The target needs a
            // public method with this name that takes a single String.
            obj.getClass().getMethod(method, String.class).invoke(obj, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
