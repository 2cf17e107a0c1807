/*
 * An empty marker interface for ad placement types, with no members.
 */
package cn.alletia.nga.config;

public interface AdPlacementType {
}
