package com.priviren.xcloud.util;

import java.util.HashMap;
import java.util.Map;

public final class CaseInsensitiveMap extends HashMap {

    public CaseInsensitiveMap() {
    }

    /**
     * Lower-cases with the default locale. Every stored String key is lower case.
     */
    private static String normalizeKey(String key)
    {
        return key == null ? null : key.toLowerCase();
    }

    public final boolean containsKey(Object key)
    {
        // Lookups go through String.valueOf, except that a null key is looked up as null,
        // matching how put stores it.
        return super.containsKey(key == null ? null : normalizeKey(String.valueOf(key)));
    }

    public final Object get(Object key)
    {
        return super.get(key == null ? null : normalizeKey(String.valueOf(key)));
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
        return super.remove(key == null ? null : normalizeKey(String.valueOf(key)));
    }
}
