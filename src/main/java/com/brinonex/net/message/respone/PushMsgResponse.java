package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageMetadata;

/**
 * 网关推送的消息。
 */
@GameMessageMetadata(messageId = 10003, messageType = EnumMesasageType.RESPONSE, serviceId = 1)
public class PushMsgResponse extends AbstractJsonGameMessage<PushMsgResponse.ResponseBody> {

	@Override
	public Class<ResponseBody> getBodyObjClass() {
		return ResponseBody.class;
	}

	public static class ResponseBody {

		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
