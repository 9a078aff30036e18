package com.brinonex.net.service.processer;

import com.brinonex.config.NetClientConfig;
import com.brinonex.net.ConnectionListener;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.message.respone.ConfirmMsgResponse;
import com.brinonex.net.service.GameMessageMapping;
import com.brinonex.net.service.IGameChannelContext;
import com.brinonex.net.service.event.OnlineEvent;

/**
 * 确认结果：成功时设置之后消息的解密密钥并通知上线，失败时通知被踢下线。
 */
public class ConfirmProcesser {

	@GameMessageMapping(ConfirmMsgResponse.class)
	public void confirm(ConfirmMsgResponse response, IGameChannelContext context, NetClientConfig config) {
		ConnectionListener listener = config.getClient() == null ? null : config.getClient().getListener();
		if (response.getHeader().getErrorCode() != 0) {
			if (listener != null) {
				listener.onKick();
			}
			return;
		}
		ConfirmMsgResponse.ResponseBody body = response.getBodyObj();
		if (body != null && body.getSecretKey() != null && !body.getSecretKey().isEmpty()) {
			DecodeHandler decodeHandler = (DecodeHandler) context.getChannel().pipeline().get("DecodeHandler");
			if (decodeHandler != null) {
				decodeHandler.setAesScreteKey(body.getSecretKey());
			}
		}
		if (listener != null) {
			listener.onOnline(new OnlineEvent(1, null));
		}
	}
}
