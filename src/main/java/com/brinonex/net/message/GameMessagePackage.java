/*
 * Pairs a message header with its raw body bytes, held as mutable fields that are set and read
 * through accessors.
 */
package com.brinonex.net.message;

public class GameMessagePackage {

	private byte[] body;

	private GameMessageHeader header;

	public byte[] getBody() {
		return body;
	}

	public GameMessageHeader getHeader() {
		return header;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public void setHeader(GameMessageHeader header) {
		this.header = header;
	}

}
