/*
 * Retrofit Callback redeclared under this package's name; ApiEnqueueCallback implements it for
 * every request.
 */
package com.ld.sdk.charge.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface EnqueueCallback<T> extends Callback<T> {

    @Override
    void onResponse(Call<T> call, Response<T> response);

    @Override
    void onFailure(Call<T> call, Throwable t);
}
