package com.qq.e.comm.plugin.stat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's StatParams: the extra key/value pairs of a statistics event.
 */
public class StatParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
