package com.brinonex.net.service.event;

/**
 * 网关推送的一条消息。
 */
public class PushMsgEvent {

    private final String content;

    public PushMsgEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
