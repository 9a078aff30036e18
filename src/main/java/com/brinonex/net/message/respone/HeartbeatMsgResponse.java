package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageMetadata;

@GameMessageMetadata(messageId = 2, messageType = EnumMesasageType.RESPONSE, serviceId = 0)
public class HeartbeatMsgResponse extends AbstractJsonGameMessage<HeartbeatMsgResponse.ResponseBody> {

	@Override
	public Class<ResponseBody> getBodyObjClass() {
		return ResponseBody.class;
	}

	public static class ResponseBody {

		/**
		 * 网关发送时间（毫秒）
		 */
		private long serverTime;

		public long getServerTime() {
			return serverTime;
		}

		public void setServerTime(long serverTime) {
			this.serverTime = serverTime;
		}
	}
}
