package com.brinonex.net.message;

public interface IGameMessage {

	GameMessageHeader getHeader();

	void setHeader(GameMessageHeader header);

	/**
	 * 从消息体字节读取内容
	 */
	void decode(byte[] body);

	/**
	 * 消息体字节
	 */
	byte[] encode();

	boolean isBodyMsgNull();
}
