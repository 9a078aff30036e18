package com.brinonex.net.service.processer;

import com.brinonex.config.NetClientConfig;
import com.brinonex.net.ConnectionListener;
import com.brinonex.net.message.respone.PushMsgResponse;
import com.brinonex.net.service.GameMessageMapping;
import com.brinonex.net.service.IGameChannelContext;
import com.brinonex.net.service.event.PushMsgEvent;

public class PushMsgProcesser {

	@GameMessageMapping(PushMsgResponse.class)
	public void pushMsg(PushMsgResponse response, IGameChannelContext context, NetClientConfig config) {
		ConnectionListener listener = config.getClient() == null ? null : config.getClient().getListener();
		PushMsgResponse.ResponseBody body = response.getBodyObj();
		if (listener != null && body != null) {
			listener.onPushMsg(new PushMsgEvent(body.getContent()));
		}
	}
}
