package cn.gundam.sdk.shell.open;

/**
 * The game's privacy policy manager, set with UCGameSdk.setPrivacyManager before init.
 */
public interface SdkPrivacyManager {
}
