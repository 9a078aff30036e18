package com.brinonex.net.message;

/**
 * 消息头。发出的消息由 EncodeHandler 填写序列号，收到的消息由 DecodeHandler 填写全部字段。
 */
public class GameMessageHeader {

	private int messageSize;
	private int clientSeqId;
	private int messageId;
	private long serverSendTime;
	private int version;
	private int errorCode;

	public int getMessageSize() {
		return messageSize;
	}

	public void setMessageSize(int messageSize) {
		this.messageSize = messageSize;
	}

	public int getClientSeqId() {
		return clientSeqId;
	}

	public void setClientSeqId(int clientSeqId) {
		this.clientSeqId = clientSeqId;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public long getServerSendTime() {
		return serverSendTime;
	}

	public void setServerSendTime(long serverSendTime) {
		this.serverSendTime = serverSendTime;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * 网关返回的状态，0 为成功
	 */
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
