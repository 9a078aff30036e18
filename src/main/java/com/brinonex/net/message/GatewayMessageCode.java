package com.brinonex.net.message;

/**
 * 网关自身的消息id。
 */
public enum GatewayMessageCode {
    Heartbeat(2);

    private final int messageId;

    GatewayMessageCode(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
