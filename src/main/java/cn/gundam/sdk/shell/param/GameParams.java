/*
 * Holds the debug flag and game parameters in a process-wide enum singleton.
 */
package cn.gundam.sdk.shell.param;

import cn.gundam.sdk.shell.open.ParamInfo;

/**
 * The game parameters and debug mode of the last initSdk.
 */
public enum GameParams {
    /**
     * The single enum constant makes this one shared instance.
     */
    INSTANCE;

    private boolean debug;
    private ParamInfo gameParams;

    /**
     * Each setter returns the instance so that calls can be chained.
     */
    public GameParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public GameParams setGameParams(ParamInfo gameParams) {
        this.gameParams = gameParams;
        return this;
    }
}
