/*
 * Reads a whole response stream into one string, decoding it with the charset given at
 * construction, which defaults to UTF-8.
 */
package com.quavivia.base.network.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringResponseParser implements ResponseDataParser<String> {
    private final String charset;

    public StringResponseParser() {
        this("UTF-8");
    }

    public StringResponseParser(String charset) {
        this.charset = charset;
    }

    @Override
    public String getResponseData(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, charset));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and none are put back, so "a\nb" comes out as
                // "ab".
                sb.append(line);
            }
        } finally {
            // Closing the reader also closes the wrapped input stream, and this happens even when
            // reading throws.
            if (reader != null) {
                reader.close();
            }
        }
        return sb.toString();
    }
}
