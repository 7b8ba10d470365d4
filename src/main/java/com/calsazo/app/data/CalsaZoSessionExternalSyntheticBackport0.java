package com.calsazo.app.data;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class CalsaZoSessionExternalSyntheticBackport0 {
    public static Map ofPairs(Object object, Object object2, Object object3, Object object4) {
        return CalsaZoSessionExternalSyntheticBackport0.ofEntries(new AbstractMap.SimpleEntry[]{new AbstractMap.SimpleEntry(object, object2), new AbstractMap.SimpleEntry(object3, object4)});
    }

    /**
     * Throws NullPointerException on a null key or value and IllegalArgumentException on a
     * repeated key. The returned map is read-only.
     */
    public static Map ofEntries(Map.Entry[] entryArray) {
        HashMap<Object, Object> map = new HashMap<Object, Object>(entryArray.length);
        for (Map.Entry entry : entryArray) {
            Object k = Objects.requireNonNull(entry.getKey());
            // Values are never null here, so a non-null result from put means the key was already
            // present.
            if (map.put(k, Objects.requireNonNull(entry.getValue())) == null) continue;
            throw new IllegalArgumentException("duplicate key: " + k);
        }
        return Collections.unmodifiableMap(map);
    }
}
