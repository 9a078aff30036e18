/*
 * Retrofit endpoints resolved against the base URL that NetApi picks: a GET for the kefu URL and a
 * POST to getTicket.
 */
package com.android.accountmanager.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @GET("ldAppStore/KefuUrl")
    Call<ResponseBody> getKefuUrl();

    @POST("user/getTicket")
    Call<ResponseBody> getTicket(@Body RequestBody params);

}
