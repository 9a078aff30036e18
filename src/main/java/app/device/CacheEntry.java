/*
 * Holds one cached string with its creation time and lifetime, both in milliseconds.
 */
package app.device;

public final class CacheEntry {
    public String value;
    public long createdAt;
    public long ttl;
}
