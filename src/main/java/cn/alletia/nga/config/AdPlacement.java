/*
 * Describes one ad request as a set of read-only values. A caller fills an AdPlacement.Builder
 * through chained setters, each storing one or two values and returning the same builder, then
 * calls build() to get a new AdPlacement. The placement itself has only getters, and its private
 * fields are written only inside build() on the fresh instance, so a built placement keeps the
 * values it was given. Nothing is checked on the way: counts, sizes and ids are stored as given,
 * and any setter left uncalled leaves the Java default of 0, 0f, false or null.
 */
package cn.alletia.nga.config;

import cn.alletia.nga.mediation.IMediationAdPlacement;

/**
 * Has the implicit public no-argument constructor, so new AdPlacement() outside the builder yields
 * a placement with every field at its default; only Builder.build() fills the fields, since they
 * have no setters.
 */
public class AdPlacement implements AdPlacementType {

    private boolean supportRenderControl;

    private boolean supportIconStyle;

    private String codeId;

    private int adType;

    private int adCount;

    private float expressViewAcceptedWidth;

    private float expressViewAcceptedHeight;

    private int imgAcceptedWidth;

    private int imgAcceptedHeight;

    private boolean supportDeepLink;

    private boolean autoPlay;

    private int mediaExtra;

    private String userData;

    private int adLoadSeq;

    private String adId;

    private String primeRit;

    private String bidAdm;

    private String ext;

    private String userID;

    private String rewardName;

    private int rewardAmount;

    private int orientation;

    private String creativeId;

    /**
     * Holds the very array given to Builder.setExternalABVid, not a copy, so later changes to that
     * array's elements show up through getExternalABVid().
     */
    private int[] externalABVid;

    /**
     * Null unless Builder.setAdLoadType was called; the builder does not fall back to
     * NGAdLoadType.UNKNOWN.
     */
    private NGAdLoadType adLoadType;

    /**
     * Null unless set through Builder.setMediationAdPlacement.
     */
    private IMediationAdPlacement mediationAdPlacement;

    public boolean isSupportIconStyle() {
        return supportIconStyle;
    }

    public boolean isSupportRenderControl() {
        return supportRenderControl;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdLoadSeq() {
        return adLoadSeq;
    }

    public NGAdLoadType getAdLoadType() {
        return adLoadType;
    }

    public int getAdType() {
        return adType;
    }

    public String getBidAdm() {
        return bidAdm;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Float value from setExpressViewAcceptedSize, kept apart from the int image sizes; for
     * example setExpressViewAcceptedSize(360f, 0f) makes this return 0.0 and the width getter
     * 360.0.
     */
    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public String getExt() {
        return ext;
    }

    public int[] getExternalABVid() {
        return externalABVid;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getMediaExtra() {
        return mediaExtra;
    }

    public IMediationAdPlacement getMediationAdPlacement() {
        return mediationAdPlacement;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPrimeRit() {
        return primeRit;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserData() {
        return userData;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Mutable and reusable: build() reads the current values without clearing them, so two build()
     * calls give two separate placements with equal values, and setters called after a build
     * affect only later builds, apart from the shared array and mediation object.
     */
    public static final class Builder {
        private String adId;

        private int adCount;

        private String codeId;

        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;
        private int imgAcceptedWidth;
        private int imgAcceptedHeight;

        private boolean supportDeepLink;
        private boolean supportIconStyle;
        private boolean supportRenderControl;
        private boolean autoPlay;

        private int mediaExtra;
        private String userID;
        private String ext;
        private String bidAdm;
        private String primeRit;
        private int orientation;
        private int[] externalABVid;

        private String userData;
        private String rewardName;
        private int rewardAmount;
        private int adType;
        private String creativeId;
        private int adLoadSeq;

        private NGAdLoadType adLoadType;
        private IMediationAdPlacement mediationAdPlacement;

        public Builder() {
        }

        /**
         * Stores the count as given; zero or negative values are not rejected here.
         */
        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        /**
         * Stored as given; nothing here assigns or increments the sequence.
         */
        public Builder setAdLoadSeq(int adLoadSeq) {
            this.adLoadSeq = adLoadSeq;
            return this;
        }

        public Builder setAdLoadType(NGAdLoadType loadType) {
            this.adLoadType = loadType;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setBidAdm(String bidAdm) {
            this.bidAdm = bidAdm;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setCreativeId(String creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        /**
         * Sets both express-view dimensions at once; there is no setter for one alone, so changing
         * the width means passing the height again.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewAcceptedWidth = width;
            this.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        /**
         * Keeps the caller's array reference; passing null leaves the field null, the same as
         * never calling this.
         */
        public Builder setExternalABVid(int[] abVids) {
            this.externalABVid = abVids;
            return this;
        }

        /**
         * Example: setImageAcceptedSize(640, 320) makes getImgAcceptedWidth() return 640 and
         * getImgAcceptedHeight() return 320; both stay 0 when this is not called.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            this.imgAcceptedWidth = width;
            this.imgAcceptedHeight = height;
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setIsSupportDeepLink(boolean isSupportDeepLink) {
            this.supportDeepLink = isSupportDeepLink;
            return this;
        }

        public Builder setIsSupportIconStyle(boolean isSupportIconStyle) {
            this.supportIconStyle = isSupportIconStyle;
            return this;
        }

        public Builder setIsSupportRenderControl(boolean isSupportRenderControl) {
            this.supportRenderControl = isSupportRenderControl;
            return this;
        }

        public Builder setMediaExtra(int mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setMediationAdPlacement(IMediationAdPlacement mediationAdPlacement) {
            this.mediationAdPlacement = mediationAdPlacement;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setPrimeRit(String primeRit) {
            this.primeRit = primeRit;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        /**
         * Creates a new AdPlacement and copies all 26 builder fields into it one by one; being
         * nested, the builder may write the placement's private fields directly. A field added to
         * both classes also needs a line here, or it stays at its default in every built
         * placement.
         */
        public AdPlacement build() {
            AdPlacement placement = new AdPlacement();

            placement.adId = adId;
            placement.adCount = adCount;

            placement.codeId = codeId;

            placement.expressViewAcceptedWidth = expressViewAcceptedWidth;
            placement.expressViewAcceptedHeight = expressViewAcceptedHeight;
            placement.imgAcceptedWidth = imgAcceptedWidth;
            placement.imgAcceptedHeight = imgAcceptedHeight;

            placement.supportDeepLink = supportDeepLink;
            placement.supportIconStyle = supportIconStyle;
            placement.supportRenderControl = supportRenderControl;

            placement.autoPlay = autoPlay;
            placement.mediaExtra = mediaExtra;
            placement.userID = userID;
            placement.ext = ext;
            placement.primeRit = primeRit;
            placement.bidAdm = bidAdm;
            placement.orientation = orientation;

            placement.userData = userData;
            placement.rewardName = rewardName;
            placement.rewardAmount = rewardAmount;
            placement.adType = adType;

            placement.adLoadSeq = adLoadSeq;

            placement.adLoadType = adLoadType;

            placement.mediationAdPlacement = mediationAdPlacement;

            placement.creativeId = creativeId;

            placement.externalABVid = externalABVid;

            return placement;
        }
    }
}
