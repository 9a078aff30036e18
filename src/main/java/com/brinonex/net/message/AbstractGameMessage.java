package com.brinonex.net.message;

/**
 * 消息基类：消息头的消息id取自类上的 {@link GameMessageMetadata}。
 */
public abstract class AbstractGameMessage implements IGameMessage {

	private GameMessageHeader header;

	public AbstractGameMessage() {
		header = new GameMessageHeader();
		GameMessageMetadata metadata = getClass().getAnnotation(GameMessageMetadata.class);
		if (metadata != null) {
			header.setMessageId(metadata.messageId());
		}
	}

	@Override
	public GameMessageHeader getHeader() {
		return header;
	}

	@Override
	public void setHeader(GameMessageHeader header) {
		this.header = header;
	}
}
