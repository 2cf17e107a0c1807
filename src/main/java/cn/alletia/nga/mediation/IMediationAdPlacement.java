/*
 * An empty interface for mediation ad placements, with no members.
 */
package cn.alletia.nga.mediation;

public interface IMediationAdPlacement {
}
