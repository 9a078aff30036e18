/*
 * Receives one result per request; the request code passes null on failure.
 */
package com.ld.sdk.charge.http;

public interface ResultCallback<T> {
    void onResult(T bean);
}
