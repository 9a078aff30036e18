/*
 * Response message whose body is one server time value, sent as exactly eight bytes.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageMetadata;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

@GameMessageMetadata(messageId = 10002, messageType = EnumMesasageType.RESPONSE, serviceId = 1)
public class FirstMsgResponse extends AbstractGameMessage {

	private Long serverTime;

	@Override
	public void decode(byte[] body) {
		ByteBuf byteBuf = Unpooled.wrappedBuffer(body);
		// Reads the first eight bytes as a big-endian long; a shorter body makes Netty throw
		// IndexOutOfBoundsException.
		serverTime = byteBuf.readLong();
	}

	@Override
	public byte[] encode() {
		ByteBuf byteBuf = Unpooled.buffer(8);
		byteBuf.writeLong(serverTime);
		// The buffer holds exactly eight bytes, so its backing array is the whole encoded body.
		return byteBuf.array();
	}

	public Long getServerTime() {
		return serverTime;
	}

	@Override
	public boolean isBodyMsgNull() {
		return serverTime == null;
	}
	public void setServerTime(Long serverTime) {
		this.serverTime = serverTime;
	}

}
