package com.brinonex.net.message;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * 消息体为 UTF-8 JSON 的消息，绑定到 {@link #getBodyObjClass()} 类型的对象。
 */
public abstract class AbstractJsonGameMessage<T> extends AbstractGameMessage {

	private static final Gson GSON = new Gson();

	private T bodyObj;

	public AbstractJsonGameMessage() {
		try {
			bodyObj = getBodyObjClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("消息体类型需要无参构造: " + getBodyObjClass(), e);
		}
	}

	public abstract Class<T> getBodyObjClass();

	public T getBodyObj() {
		return bodyObj;
	}

	@Override
	public void decode(byte[] body) {
		bodyObj = GSON.fromJson(new String(body, StandardCharsets.UTF_8), getBodyObjClass());
	}

	@Override
	public byte[] encode() {
		return GSON.toJson(bodyObj).getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public boolean isBodyMsgNull() {
		return bodyObj == null;
	}
}
