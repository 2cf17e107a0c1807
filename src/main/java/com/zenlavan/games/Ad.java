/*
 * A plain holder for ad ids: one app id and one code id each for the banner, interstitial, splash
 * and video placements, each read and set through a getter and setter pair. AdControl and
 * BannerControl read the banner, interstitial and video ids from SplashActivity.AD and pass them
 * as placement code ids.
 */
package com.zenlavan.games;

public class Ad {

    private String appid;
    private String bannerid;
    private String interid;

    public String getAppid() {
        return appid;
    }

    public String getSplashid() {
        return splashid;
    }

    public void setSplashid(String splashid) {
        this.splashid = splashid;
    }

    private String splashid;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getInterid() {
        return interid;
    }

    public void setInterid(String interid) {
        this.interid = interid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    private String videoid;

}
