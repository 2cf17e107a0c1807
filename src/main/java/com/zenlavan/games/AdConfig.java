/*
 * A global flag read by BannerControl.show: true places the banner at the top of the screen, false
 * at the bottom.
 */
package com.zenlavan.games;

public class AdConfig {

    public static boolean bannerUp = false;
}
