/*
 * Gives a field's JSON key, which JsonUtil.toJson uses in place of the field name.
 */
package cn.alletia.nga.util.json.format;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key that JsonUtil.toJson writes a field under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedName {
    /**
     * JsonUtil writes this name as given, with no change of case.
     */
    String value();
}
