/*
 * Receives reward video results from AdControl; by default, success and error only write a log
 * line.
 */
package com.zenlavan.games;

import android.util.Log;

public class AdCallback {

    public void success() {
        Log.e("NGame_Log", "reward success");
    }

    public void error() {
        Log.e("NGame_Log", "reward error");
    }
}
