/*
 * Gathers device, app, network and SDK settings into one object that is written to JSON under the
 * short keys named on each exposed field, through the base class's toJsonObject and toString. One
 * shared instance exists, built the first time instance() runs. Its values are read once at that
 * point. refresh() reads the network type, IMEI, IMSI, MAC, Wi-Fi BSSID and SSID, utdid and game
 * id again and keeps every other field as first read, so callers are expected to call refresh()
 * before serializing when those values may have changed.
 */
package cn.alletia.nga.network.entity.json.common;

import android.net.wifi.WifiManager;
import android.os.Build;

import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import sdkconfig.SdkConfig;
import util.AppInfo;
import util.DeviceInfo;
import util.NetworkState;
import util.WifiUtils;

public class ClientJsonBean extends AbstractJsonBean {
    /**
     * Every field initializer runs exactly once, when InstanceHolder builds the singleton, so
     * these values stay as they were at the first instance() call unless refresh() overwrites
     * them.
     */
    @Expose
    @SerializedName(value = "ve")
    private String sdkVersion = SdkConfig.getSdkVersion();
    @Expose
    @SerializedName(value = "api")
    private int apiLevel = Build.VERSION.SDK_INT;
    @Expose
    @SerializedName(value = "mf")
    private String manufacturer = Build.MANUFACTURER;
    @Expose
    @SerializedName(value = "model")
    private String model = Build.MODEL;
    @Expose
    @SerializedName(value = "sve")
    private String sysVer = Build.VERSION.RELEASE;
    @Expose
    @SerializedName(value = "brand")
    private String brand = Build.BRAND;
    @Expose
    @SerializedName(value = "appid")
    private String clientId = SdkConfig.getAppId();
    @Expose
    @SerializedName(value = "imei")
    private String imei = DeviceInfo.getImei();
    @Expose
    @SerializedName(value = "imsi")
    private String imsi = DeviceInfo.getImsi();
    @Expose
    @SerializedName(value = "mac")
    private String mac = DeviceInfo.getMac();
    @Expose
    @SerializedName(value = "utdid")
    private String utdid = SdkConfig.getUtdid();
    @Expose
    @SerializedName(value = "pkg")
    private String pkgName = AppInfo.getPackageName();
    @Expose
    @SerializedName(value = "csid")
    private String csid = SdkConfig.getCsid();
    @Expose
    @SerializedName(value = "net")
    private String net = NetworkState.getInstance().getNetType();
    @Expose
    @SerializedName(value = "pvn")
    private String versionName = AppInfo.getVersionName();
    @Expose
    @SerializedName(value = "pve")
    private String versionCode = AppInfo.getVersionCode();
    @Expose
    @SerializedName(value = "gid")
    private String gameId = SdkConfig.getGameId();
    @Expose
    @SerializedName(value = "osid")
    private String androidId = DeviceInfo.getAndroidId();
    @Expose
    @SerializedName(value = "ch")
    private String channelId = SdkConfig.getChannelId();
    @Expose
    @SerializedName(value = "inst")
    private long firstInstallTime = DeviceInfo.getFirstInstallTime();
    @Expose
    @SerializedName(value = "uuid")
    private String uuid = SdkConfig.getUuid();
    @Expose
    @SerializedName(value = "build")
    private String build = SdkConfig.getBuild();
    /**
     * ssid and bssid have no initializer, so they stay null until the first refresh().
     */
    @Expose
    @SerializedName(value = "ssid")
    private String ssid;
    @Expose
    @SerializedName(value = "bssid")
    private String bssid;


    /**
     * Holder-class idiom: the JVM initializes this nested class on the first read of INSTANCE, so
     * construction is lazy and happens once without explicit locking.
     */
    public static final class InstanceHolder {
        public static final ClientJsonBean INSTANCE = new ClientJsonBean();
    }

    public static ClientJsonBean instance() {
        return InstanceHolder.INSTANCE;
    }

    public String getAndroidId() {
        return androidId;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getBrand() {
        return brand;
    }

    public String getBssid() {
        return bssid;
    }

    public String getBuild() {
        return build;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCsid() {
        return csid;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getGameId() {
        return gameId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getMf() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getNet() {
        return net;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSysVer() {
        return sysVer;
    }

    public String getUtdid() {
        return utdid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVe() {
        return sdkVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Overwrites fields of the shared singleton in place and returns it, so refresh().toString()
     * serializes current values.
     */
    public ClientJsonBean refresh() {
        net = NetworkState.getInstance().netType;
        // Only refresh maps a null type to "unknown"; the field initializer stores whatever
        // getNetType() returns.
        net = net == null ? "unknown" : net;
        imei = DeviceInfo.getImei();
        imsi = DeviceInfo.getImsi();
        mac = DeviceInfo.macSource.fetchMac();
        // Starting from "" makes bssid empty when Wi-Fi is unavailable or disabled, or when the
        // connection reports a null BSSID, so after refresh() it is never null.
        String bssid = "";
        if (WifiUtils.isWifiAvailable()) {
            WifiManager wifiManager = AppInfo.getWifiManager();
            if (wifiManager.isWifiEnabled()) {
                bssid = wifiManager.getConnectionInfo().getBSSID();
                if (bssid == null) bssid = "";
            }
        }
        this.bssid = bssid;
        ssid = WifiUtils.getSsid();
        utdid = SdkConfig.getUtdid();
        // Reads SdkConfig.currentGameId directly, where the initializer used getGameId().
        gameId = SdkConfig.currentGameId;
        return this;
    }

    /**
     * Private so the holder is the only way to obtain an instance.
     */
    private ClientJsonBean() {
    }
}
