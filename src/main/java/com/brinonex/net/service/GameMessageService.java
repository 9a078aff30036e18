package com.brinonex.net.service;

import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageHeader;
import com.brinonex.net.message.GameMessageMetadata;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.message.request.ConfirmMesgRequest;
import com.brinonex.net.message.request.FirstMsgRequest;
import com.brinonex.net.message.request.HeartbeatMsgRequest;
import com.brinonex.net.message.respone.ConfirmMsgResponse;
import com.brinonex.net.message.respone.FirstMsgResponse;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;
import com.brinonex.net.message.respone.OutOnlineMsgRespone;
import com.brinonex.net.message.respone.PushMsgResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息id到消息类的对应表（按消息方向区分），消息类手工登记。
 */
public class GameMessageService {

	private static final GameMessageService instance = new GameMessageService();

	public static GameMessageService getInstance() {
		return instance;
	}

	private final Map<String, Class<? extends IGameMessage>> messageClassMap = new HashMap<>();

	private GameMessageService() {
		register(ConfirmMesgRequest.class);
		register(ConfirmMsgResponse.class);
		register(HeartbeatMsgRequest.class);
		register(HeartbeatMsgResponse.class);
		register(FirstMsgRequest.class);
		register(FirstMsgResponse.class);
		register(OutOnlineMsgRespone.class);
		register(PushMsgResponse.class);
	}

	private void register(Class<? extends IGameMessage> messageClass) {
		GameMessageMetadata metadata = messageClass.getAnnotation(GameMessageMetadata.class);
		messageClassMap.put(key(metadata.messageId(), metadata.messageType()), messageClass);
	}

	private static String key(int messageId, EnumMesasageType type) {
		return type.name() + ":" + messageId;
	}

	/**
	 * 按消息头创建收到的消息（RESPONSE 方向），未登记的消息id返回 null。
	 */
	public IGameMessage newResponse(GameMessageHeader header) {
		Class<? extends IGameMessage> messageClass = messageClassMap.get(key(header.getMessageId(), EnumMesasageType.RESPONSE));
		if (messageClass == null) {
			return null;
		}
		try {
			IGameMessage message = messageClass.getDeclaredConstructor().newInstance();
			message.setHeader(header);
			return message;
		} catch (Exception e) {
			throw new IllegalArgumentException("创建消息出错,messageId:" + header.getMessageId(), e);
		}
	}
}
