/*
 * Holds only the callback that NGExpressAd's Close button drives.
 */
package cn.alletia.nga.dislike;

/**
 * Stand-in for the ad network's dislike types (ad services are not rebuilt).
 */
public interface NGAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
