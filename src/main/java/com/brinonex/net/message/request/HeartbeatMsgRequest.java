package com.brinonex.net.message.request;

import com.brinonex.net.message.AbstractGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageMetadata;

/**
 * 心跳，没有消息体。
 */
@GameMessageMetadata(messageId = 2, messageType = EnumMesasageType.REQUEST, serviceId = 0)
public class HeartbeatMsgRequest extends AbstractGameMessage {

	@Override
	public void decode(byte[] body) {
	}

	@Override
	public byte[] encode() {
		return new byte[0];
	}

	@Override
	public boolean isBodyMsgNull() {
		return true;
	}
}
