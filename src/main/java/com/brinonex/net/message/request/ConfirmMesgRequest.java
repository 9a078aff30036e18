package com.brinonex.net.message.request;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageMetadata;

/**
 * 连接建立后发出的第一条消息，携带网关令牌。消息id 1 的消息不加密。
 */
@GameMessageMetadata(messageId = 1, messageType = EnumMesasageType.REQUEST, serviceId = 0)
public class ConfirmMesgRequest extends AbstractJsonGameMessage<ConfirmMesgRequest.ConfirmBody> {

	@Override
	public Class<ConfirmBody> getBodyObjClass() {
		return ConfirmBody.class;
	}

	public static class ConfirmBody {

		private String token;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}
}
