package cn.gundam.sdk.shell.even;

/**
 * The game's receiver of SDK events, registered with UCGameSdk.registerSDKEventReceiver.
 */
public abstract class SDKEventReceiver extends BaseReceiver {
}
