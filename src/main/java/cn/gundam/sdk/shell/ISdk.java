/*
 * The contract that the loaded SDK implementation must fulfil, with init for setup and execute for
 * every other call.
 */
package cn.gundam.sdk.shell;

import android.app.Activity;

import cn.gundam.sdk.shell.param.SDKParams;

/**
 * The game SDK's implementation, loaded by SdkLoader; UCGameSdk hands it every call.
 */
public interface ISdk {

    void init(Activity activity, SDKParams params);

    /**
     * The function to run is named inside params, through SDKParams.setFunction.
     */
    void execute(Activity activity, SDKParams params);
}
