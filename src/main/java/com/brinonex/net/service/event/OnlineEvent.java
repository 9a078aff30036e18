package com.brinonex.net.service.event;

/**
 * 在线状态变化：1 在线，0 离线（desc 为离线原因）。
 */
public class OnlineEvent {

    private final int onlineStatus;
    private final String desc;

    public OnlineEvent(int onlineStatus, String desc) {
        this.onlineStatus = onlineStatus;
        this.desc = desc;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getDesc() {
        return desc;
    }
}
