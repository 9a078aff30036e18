/*
 * Request message carrying a single string body, decoded from and encoded to bytes with the
 * platform default charset.
 */
package com.brinonex.net.message.request;

import com.brinonex.net.message.AbstractGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageMetadata;

@GameMessageMetadata(messageId = 10001, messageType = EnumMesasageType.REQUEST, serviceId = 1)
public class FirstMsgRequest extends AbstractGameMessage {
	private String value;

	@Override
	public void decode(byte[] body) {
		value = new String(body);
	}

	@Override
	public byte[] encode() {
		// Throws NullPointerException if value was never set; isBodyMsgNull reports that case.
		return value.getBytes();
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean isBodyMsgNull() {
		return value == null;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
