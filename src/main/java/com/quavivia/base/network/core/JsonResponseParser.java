/*
 * Reads a response stream as text through StringResponseParser, with an optional charset, then
 * parses that text into a JSONObject.
 */
package com.quavivia.base.network.core;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser implements ResponseDataParser<JSONObject> {
	private final StringResponseParser stringParser;
	public JsonResponseParser() {
		this.stringParser = new StringResponseParser();
	}
	public JsonResponseParser(String charset) {
		this.stringParser = new StringResponseParser(charset);
	}
	@Override
	public JSONObject getResponseData(InputStream inStream) throws IOException {
		try {
			return new JSONObject(stringParser.getResponseData(inStream));
		}
		catch(JSONException e){
			// Wraps malformed JSON in IOException, the only checked exception the parser interface
			// allows.
			throw new IOException(e);
		}
	}
}
