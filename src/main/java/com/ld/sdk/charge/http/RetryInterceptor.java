/*
 * Forwards each request down the chain exactly once and returns the response as received;
 * PayApiClient registers it after the signing interceptor.
 */
package com.ld.sdk.charge.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Passes the request on unchanged.
 */

public class RetryInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);
        return response;
    }
}
