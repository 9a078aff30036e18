package app.device;

import java.util.concurrent.ConcurrentHashMap;

public abstract class StringCache {
    /**
     * Process-wide and shared by all threads. Keys and values are Strings.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static String getCached(String key) {
        ConcurrentHashMap concurrentHashMap = cache;
        if (concurrentHashMap != null) {
            CacheEntry cacheEntry = (CacheEntry) concurrentHashMap.get(key);
            if (cacheEntry != null) {
                // For example, an entry created at 1,000 with a one-day ttl stays valid until now
                // reaches 86,401,000.
                if (System.currentTimeMillis() - cacheEntry.createdAt < cacheEntry.ttl) {
                    String value = cacheEntry.value;
                    if (value != null) {
                        return value;
                    }
                }
                // Expired or empty entries are dropped.
                concurrentHashMap.remove(key, cacheEntry);
                return null;
            }
        }
        return null;
    }

    public static void putCached(String key, String value) {
        // A null value is stored as "", so a later get returns "" rather than a miss.
        if (value == null) {
            value = "";
        }
        ConcurrentHashMap concurrentHashMap = cache;
        // A new entry object replaces any existing one, which resets its value, ttl and creation
        // time.
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.value = value;
        // Entries stay valid for one day.
        cacheEntry.ttl = 86400000L;
        cacheEntry.createdAt = System.currentTimeMillis();
        concurrentHashMap.put(key, cacheEntry);
    }
}
