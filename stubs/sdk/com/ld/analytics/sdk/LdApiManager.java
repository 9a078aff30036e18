// Stand-in for the analytics SDK's server client (not in the first commit): keeps the ids it is given and calls no server.
package com.ld.analytics.sdk;

public class LdApiManager {

    private static final LdApiManager INSTANCE = new LdApiManager();

    private String gameId;
    private String channelId;
    private String sunChannelId;
    private String userId;

    public static LdApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized void getServerConfig(String gameId, String channelId, String sunChannelId) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.sunChannelId = sunChannelId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }
}
