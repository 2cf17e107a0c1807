/*
 * Counts the rewarded videos requested in this process.
 */
package com.zenlavan.games;

import android.util.Log;

public class RewardUtils {

    /**
     * How many rewarded videos the game has asked for since the app started.
     */
    public static int showCount;

    public static void showed() {
        // The count is static and kept only in memory, so it starts again from 0 whenever the
        // process restarts.
        showCount++;
        Log.e("NGame_Log", "reward video asked for, count = " + showCount);
    }
}
