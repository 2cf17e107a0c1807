/*
 * A string-keyed bag of call arguments, plus the name of the implementation function they are
 * meant for.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values for an SDK call, and the name of the implementation's function that it is for.
 */
public class SDKParams {

    private final Map<String, Object> values = new HashMap<>();
    /**
     * This stays null unless setFunction is called.
     */
    private String function;

    public SDKParams() {
    }

    /**
     * Copies the values of params; null copies nothing.
     */
    public SDKParams(SDKParams params) {
        if (params != null) {
            // Only the values are copied, not the function name, and the copy is shallow, so both
            // bags share the same value objects.
            values.putAll(params.values);
        }
    }

    public SDKParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * The value under key, or def when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = values.get(key);
        // A key mapped to null gives def, just as a missing key does. The cast is unchecked, so a
        // wrong T fails with ClassCastException only where the caller uses the result.
        return value == null ? def : (T) value;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getFunction() {
        return function;
    }

    public boolean isEmpty() {
        // This reports on the values only; a function name alone still counts as empty.
        return values.isEmpty();
    }

    @Override
    public String toString() {
        // The result uses HashMap's format and order; the shell test compares log lines against
        // it.
        return values.toString();
    }
}
