/*
 * Subclasses TypeToken so that Gson can read ApiResponse from the generic superclass when parsing
 * error bodies.
 */
package com.ld.sdk.charge.http;

import com.google.gson.reflect.TypeToken;
import com.ld.sdk.charge.http.bean.ApiResponse;

class ApiResponseTypeToken extends TypeToken<ApiResponse>
{
    final ApiEnqueueCallback callback;

    public ApiResponseTypeToken(final ApiEnqueueCallback callback) {
        super();
        this.callback = callback;
    }
}
