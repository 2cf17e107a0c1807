/*
 * Loads the SDK implementation by class name through the application's class loader, returning
 * null instead of throwing when it can't.
 */
package cn.uc.gamesdk.preload;

import android.app.Application;

import cn.gundam.sdk.shell.ISdk;
import cn.uc.gamesdk.monitor.SdkLogger;

/**
 * Loads the SDK implementation by class name through the app's class loader.
 */
public class SdkLoader {

    /**
     * This class is looked up by name, so renaming it or removing it from the build only shows up
     * as a null result.
     */
    private static final String IMPL_CLASS = "cn.uc.gamesdk.loader.SdkImpl";
    private static final SdkLoader INSTANCE = new SdkLoader();

    public static SdkLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the implementation can't be loaded (no application, class missing or broken).
     */
    public ISdk load(Application application) {
        try {
            // Passing true runs the class's static initialisers now. The class needs a no-argument
            // constructor and must implement ISdk.
            return (ISdk) Class.forName(IMPL_CLASS, true, application.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            SdkLogger.log("SdkLoader", "load", "can't load " + IMPL_CLASS + ": " + t);
            return null;
        }
    }
}
