/*
 * Converts objects to JSON by reflection and parses text into a JSONObject without throwing.
 */
package jsonutil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

public class JsonUtil {

    /**
     * Writes the @Expose fields of obj, its own and inherited, under their @SerializedName names
     * (else their field names). Null values are left out.
     */
    public static JSONObject toJson(Object obj) {
        JSONObject json = new JSONObject();
        // The loop goes from the object's own class up through Object, so fields inherited from
        // superclasses are written too. A null obj throws here.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only fields marked @Expose are written; static fields marked @Expose are
                // included as well.
                if (!field.isAnnotationPresent(Expose.class)) {
                    continue;
                }
                SerializedName name = field.getAnnotation(SerializedName.class);
                try {
                    field.setAccessible(true);
                    // If the same key comes up twice, the later put wins. Superclasses are visited
                    // after subclasses, so a superclass field overrides a subclass field with the
                    // same JSON name.
                    json.put(name == null ? field.getName() : name.value(), field.get(obj));
                } catch (IllegalAccessException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * Text that is not a JSON object gives an empty object.
     */
    public static JSONObject parse(String json) {
        try {
            // Text that is not a JSON object, including a JSON array, ends in the catch below.
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
