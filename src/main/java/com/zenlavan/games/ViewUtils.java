/*
 * Scales sizes designed for a 720-pixel-wide screen to the current screen.
 */
package com.zenlavan.games;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ViewUtils {

    /**
     * Width in pixels of the design screen that sizes are given for.
     */
    private static final int DESIGN_WIDTH = 720;

    /**
     * Scales a size given for the design screen to this screen's pixels, by its shorter side.
     */
    public static int getScaleSize(int size, Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // This uses integer arithmetic and truncates. For example, size 100 on a 1080x1920 screen
        // gives 100*1080/720 = 150, and on a 1000-pixel short side it gives 138.
        return size * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
    }
}
