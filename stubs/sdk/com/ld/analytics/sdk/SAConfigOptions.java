// Stand-in for the analytics SDK's config options (vendor SDK copied under this package, not in the first commit): keeps the settings it is given.
package com.ld.analytics.sdk;

public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean trackAppCrash;
    int flushInterval;
    int flushBulkSize;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        this.trackAppCrash = true;
        return this;
    }

    public SAConfigOptions setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int flushBulkSize) {
        this.flushBulkSize = flushBulkSize;
        return this;
    }
}
