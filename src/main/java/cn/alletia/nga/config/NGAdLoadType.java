/*
 * Three load kinds a placement can record via setAdLoadType.
 */
package cn.alletia.nga.config;

public enum NGAdLoadType {
    UNKNOWN,
    PRELOAD,
    LOAD
}
