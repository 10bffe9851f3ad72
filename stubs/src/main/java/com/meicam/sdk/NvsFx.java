// Stand-in for the Meishe video SDK (a closed engine): an effect and its named parameters. The
// stand-in renders no effect; it keeps the values that are set and gives them back.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsFx {
    private final Map<String, Object> values = new HashMap<>();

    public void setFloatVal(String key, double value) {
        values.put(key, value);
    }

    /** The value set under the key, 0 when none was. */
    public double getFloatVal(String key) {
        Object value = values.get(key);
        return value instanceof Double ? (Double) value : 0;
    }

    public void setStringVal(String key, String value) {
        values.put(key, value);
    }

    public void setMenuVal(String key, String value) {
        values.put(key, value);
    }
}
