/*
 * Turns a Retrofit result into exactly one ResultCallback call. HTTP 200 passes the body, other
 * codes pass an ApiResponse parsed from the error body, and network or parse failure passes null.
 */
package com.ld.sdk.charge.http;

import com.google.gson.Gson;
import com.ld.sdk.charge.http.bean.ApiResponse;

import retrofit2.Call;
import retrofit2.Response;

class ApiEnqueueCallback implements EnqueueCallback {
    final PayApiClient client;
    final ResultCallback callback;

    public ApiEnqueueCallback(final PayApiClient client, final ResultCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        callback.onResult(null);
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        // Only 200 counts as success. Another 2xx such as 204 has no error body, so errorBody()
        // returns null and the catch below reports null.
        if (response.code() == 200) {
            callback.onResult(response.body());
            return;
        }
        try {
            String string = response.errorBody().string();
            ApiResponse apiResponse = new Gson().fromJson(string, new ApiResponseTypeToken(this).getType());
            callback.onResult(apiResponse);
        } catch (final Exception ex) {
            ex.printStackTrace();
            callback.onResult(null);
        }
    }
}
