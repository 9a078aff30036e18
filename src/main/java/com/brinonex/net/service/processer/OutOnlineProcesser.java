package com.brinonex.net.service.processer;

import com.brinonex.config.NetClientConfig;
import com.brinonex.net.ConnectionListener;
import com.brinonex.net.message.respone.OutOnlineMsgRespone;
import com.brinonex.net.service.GameMessageMapping;
import com.brinonex.net.service.IGameChannelContext;
import com.brinonex.net.service.event.OnlineEvent;

/**
 * 被网关通知下线：先通知离线状态（带原因），再通知被踢。
 */
public class OutOnlineProcesser {

	@GameMessageMapping(OutOnlineMsgRespone.class)
	public void outOnline(OutOnlineMsgRespone response, IGameChannelContext context, NetClientConfig config) {
		ConnectionListener listener = config.getClient() == null ? null : config.getClient().getListener();
		if (listener == null) {
			return;
		}
		OutOnlineMsgRespone.ResponseBody body = response.getBodyObj();
		listener.onOnline(new OnlineEvent(0, body == null ? null : body.getOfflineDesc()));
		listener.onKick();
	}
}
