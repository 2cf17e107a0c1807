/*
 * Holds app-level settings such as the app id and name, debug and process flags, theme values, a
 * network-type list and optional mediation and custom-controller objects. They are built the same
 * way as a placement: chained NGAdConfig.Builder setters each return the builder, and build()
 * copies every value into a fresh NGAdConfig that has only getters. No value is checked, and unset
 * ones stay at 0, false or null.
 */
package cn.alletia.nga.config;

import cn.alletia.nga.mediation.IMediationConfig;

/**
 * Like AdPlacement, has the implicit public constructor, so new NGAdConfig() yields all defaults;
 * values are set only through Builder.build().
 */
public class NGAdConfig {

    /***
     * appid
     */
    private String appId;

    private String appName;

    private boolean debug;

    private boolean useTextureView;

    private boolean allowShowNotify;

    private boolean supportMultiProcess;

    private int titleBarTheme;

    /**
     * Same array reference as passed to the builder's setDirectDownloadNetworkType; null when that
     * setter was never called.
     */
    private int[] directDownloadNetworkType;

    private int themeStatus;

    private String keywords;

    private String data;

    /**
     * Null unless set; no default controller is created here.
     */
    private NGCustomController customController;

    private IMediationConfig mediationConfig;

    /**
     * useMediation and mediationConfig are stored independently; build() does not require a config
     * when the flag is true, nor the reverse.
     */
    private boolean useMediation;

    private boolean paid;

    private int ageGroup;

    private int pluginUpdateConfig;

    public int getAgeGroup() {
        return ageGroup;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public NGCustomController getCustomController() {
        return customController;
    }

    public String getData() {
        return data;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public String getKeywords() {
        return keywords;
    }

    public IMediationConfig getMediationConfig() {
        return mediationConfig;
    }

    public int getPluginUpdateConfig() {
        return pluginUpdateConfig;
    }

    public int getThemeStatus() {
        return themeStatus;
    }

    public int getTitleBarTheme() {
        return titleBarTheme;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public boolean isUseMediation() {
        return useMediation;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    /**
     * Returns the value given to Builder.setAllowShowNotify; false by default.
     */
    public boolean ismAllowShowNotify() {
        return allowShowNotify;
    }

    /**
     * Returns the value given to Builder.setPaid; false by default.
     */
    public boolean ismPaid() {
        return paid;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private String data;

        private boolean useMediation;
        private boolean paid;
        private boolean allowShowNotify;
        private boolean debug;
        private boolean supportMultiProcess;

        /**
         * Explicitly 0, which equals the int default, so an unset theme status and
         * setThemeStatus(0) give the same result.
         */
        private int themeStatus = 0;
        private int titleBarTheme;
        private int[] directDownloadNetworkType;
        private String keywords;

        private NGCustomController customController;

        private IMediationConfig mediationConfig;

        private int ageGroup;

        private int pluginUpdateConfig;

        public Builder() {
        }

        public Builder setAgeGroup(int ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            this.allowShowNotify = allow;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setCustomController(NGCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Varargs: setDirectDownloadNetworkType(1, 4) stores a new two-element array {1, 4}, a
         * call with no arguments stores an empty array rather than null, and passing an int[]
         * directly stores that same array.
         */
        public Builder setDirectDownloadNetworkType(int... networkType) {
            this.directDownloadNetworkType = networkType;
            return this;
        }

        public Builder setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder setMediationConfig(IMediationConfig mediationConfig) {
            this.mediationConfig = mediationConfig;
            return this;
        }

        public Builder setPaid(boolean paid) {
            this.paid = paid;
            return this;
        }

        public Builder setPluginUpdateConfig(int pluginUpdateConfig) {
            this.pluginUpdateConfig = pluginUpdateConfig;
            return this;
        }

        public Builder setSupportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder setThemeStatus(int themeStatus) {
            this.themeStatus = themeStatus;
            return this;
        }

        public Builder setTitleBarTheme(int titleBarTheme) {
            this.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder setUseMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder setUseTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        /**
         * Copies all 17 fields into a new NGAdConfig; the builder keeps its values, so repeated
         * calls give distinct configs with equal contents. A new field needs a matching line here.
         */
        public NGAdConfig build() {
            NGAdConfig config = new NGAdConfig();

            config.appId = appId;
            config.appName = appName;
            config.useTextureView = useTextureView;
            config.debug = debug;
            config.useMediation = useMediation;
            config.supportMultiProcess = supportMultiProcess;
            config.directDownloadNetworkType = directDownloadNetworkType;
            config.titleBarTheme = titleBarTheme;
            config.allowShowNotify = allowShowNotify;
            config.keywords = keywords;
            config.data = data;
            config.themeStatus = themeStatus;
            config.customController = customController;
            config.paid = paid;
            config.mediationConfig = mediationConfig;
            config.ageGroup = ageGroup;
            config.pluginUpdateConfig = pluginUpdateConfig;

            return config;
        }
    }
}
