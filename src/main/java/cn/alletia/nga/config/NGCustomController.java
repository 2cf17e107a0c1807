/*
 * An empty class for a custom controller, with no fields or methods.
 */
package cn.alletia.nga.config;

public class NGCustomController {
}
