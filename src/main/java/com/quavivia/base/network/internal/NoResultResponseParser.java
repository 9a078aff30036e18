/*
 * Parser for calls whose body is ignored; it never reads the stream and always returns the same
 * shared sentinel object.
 */
package com.quavivia.base.network.internal;

import com.quavivia.base.network.core.ResponseDataParser;

import java.io.IOException;
import java.io.InputStream;

public class NoResultResponseParser implements ResponseDataParser<Object> {
    private static final Object sentinel = new Object();

    @Override
    public Object getResponseData(InputStream inputStream) throws IOException {
        return sentinel;
    }
}
