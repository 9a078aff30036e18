package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageMetadata;

/**
 * 网关对确认消息的回复，带回之后消息体的 AES 密钥（为空时不加密）。
 */
@GameMessageMetadata(messageId = 1, messageType = EnumMesasageType.RESPONSE, serviceId = 0)
public class ConfirmMsgResponse extends AbstractJsonGameMessage<ConfirmMsgResponse.ResponseBody> {

	@Override
	public Class<ResponseBody> getBodyObjClass() {
		return ResponseBody.class;
	}

	public static class ResponseBody {

		private String secretKey;

		public String getSecretKey() {
			return secretKey;
		}

		public void setSecretKey(String secretKey) {
			this.secretKey = secretKey;
		}
	}
}
