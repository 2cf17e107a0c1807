package cn.gundam.sdk.shell.open;

/**
 * The game's parameters, handed to initSdk under "gameParams".
 */
public class ParamInfo {
}
