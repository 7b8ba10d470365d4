/*
 * Builds unmodifiable maps from key-value entries, rejecting null keys or values with
 * NullPointerException and duplicate keys with IllegalArgumentException; ofPairs passes two pairs
 * to ofEntries.
 */
package com.calsazo.app.data;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class MapBackport {
    public static Map ofPairs(Object key1, Object value1, Object key2, Object value2) {
        return ofEntries(new AbstractMap.SimpleEntry[]{new AbstractMap.SimpleEntry(key1, value1), new AbstractMap.SimpleEntry(key2, value2)});
    }

    public static Map ofEntries(Map.Entry[] entries) {
        HashMap<Object, Object> map = new HashMap<Object, Object>(entries.length);
        for (Map.Entry entry : entries) {
            Object k = Objects.requireNonNull(entry.getKey());
            // A non-null result from put means the key was already present, since null values are
            // never stored; e.g. ofPairs("a",1,"a",2) throws.
            if (map.put(k, Objects.requireNonNull(entry.getValue())) == null) continue;
            throw new IllegalArgumentException("duplicate key: " + k);
        }
        return Collections.unmodifiableMap(map);
    }
}
