/*
 * An empty helper class for hashing, with no members.
 */
package cn.alletia.nga.network.security;

public class HashHelper {
}
