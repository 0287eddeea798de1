package com.priviren.xcloud.util;

import java.util.HashMap;
import java.util.Map;

public final class CaseInsensitiveMap extends HashMap {

    public CaseInsensitiveMap() {
    }

    /**
     * Lower-cases String.valueOf(key) with the default locale; null stays null. Every stored
     * String key is lower case.
     */
    private static String normalizeKey(Object key)
    {
        return key == null ? null : String.valueOf(key).toLowerCase();
    }

    public final boolean containsKey(Object key)
    {
        // A null key is looked up as null, matching how put stores it.
        return super.containsKey(normalizeKey(key));
    }

    public final Object get(Object key)
    {
        return super.get(normalizeKey(key));
    }

    public final Object put(Object key, Object val)
    {
        // A non-String key throws ClassCastException.
        return super.put(normalizeKey((String)key), val);
    }

    public final void putAll(Map map)
    {
    }

    public final Object remove(Object key)
    {
        return super.remove(normalizeKey(key));
    }
}
