/*
 * Holds the game's privacy manager in a static field for the SDK.
 */
package cn.uc.gamesdk;

import cn.gundam.sdk.shell.open.SdkPrivacyManager;

/**
 * The game's privacy policy manager for the SDK.
 */
public class PrivacyConfig {

    /**
     * This stays null until setManager is called.
     */
    private static SdkPrivacyManager manager;

    public static void setManager(SdkPrivacyManager manager) {
        PrivacyConfig.manager = manager;
    }
}
