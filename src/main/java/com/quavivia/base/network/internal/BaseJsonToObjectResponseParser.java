/*
 * Base for parsers that turn a response body into an object in two stages. A JsonResponseParser
 * first reads the stream into a JSONObject, then the subclass maps that object to its result type
 * in parseJsonToObject.
 */
package com.quavivia.base.network.internal;

import com.quavivia.base.network.core.JsonResponseParser;
import com.quavivia.base.network.core.ResponseDataParser;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonToObjectResponseParser<T> implements ResponseDataParser<T> {
    private final JsonResponseParser jsonParser;

    public BaseJsonToObjectResponseParser() {
        this(new JsonResponseParser());
    }

    public BaseJsonToObjectResponseParser(JsonResponseParser jsonParser) {
        this.jsonParser = jsonParser;
    }

    @Override
    public T getResponseData(InputStream inputStream) throws IOException {
        try {
            return parseJsonToObject(jsonParser.getResponseData(inputStream));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Receives the already parsed body and builds T.
     */
    public abstract T parseJsonToObject(JSONObject jsonObject)  throws JSONException;
}
