package com.brinonex.net.service.event;

public interface OnlineEventListener {

    void onlineEvent(OnlineEvent event);

    void outlineEvent(OnlineEvent event);
}
