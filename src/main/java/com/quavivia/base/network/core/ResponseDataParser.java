/*
 * Converts a response InputStream into a value of type T and reports failures as IOException.
 */
package com.quavivia.base.network.core;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseDataParser<T> {
	T getResponseData(InputStream inStream) throws IOException;
}
