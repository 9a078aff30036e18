/*
 * Response message, marked as the response for message id 10001 in service 1, whose body is a
 * JSON-mapped object with an offline description and a server time.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageMetadata;

@GameMessageMetadata(messageId = 10001, messageType = EnumMesasageType.RESPONSE, serviceId = 1)
public class OutOnlineMsgRespone extends AbstractJsonGameMessage<OutOnlineMsgRespone.ResponseBody> {

	@Override
	public Class<ResponseBody> getBodyObjClass() {
		return ResponseBody.class;
	}

	public static class ResponseBody {

		private String offlineDesc;
		private long serverTime;

		public String getOfflineDesc() {
			return offlineDesc;
		}

		public long getServerTime() {
			return serverTime;
		}

		public void setOfflineDesc(String offlineDesc) {
			this.offlineDesc = offlineDesc;
		}

		public void setServerTime(long serverTime) {
			this.serverTime = serverTime;
		}

	}
}
