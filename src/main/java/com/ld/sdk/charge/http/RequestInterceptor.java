/*
 * Adds signed headers to each outgoing request. intercept reads the body as JSON text, and
 * addHeader asks PayApiClient.signHeader for a header JSON. It copies eleven of that JSON's
 * fields, plus Cache-Control, onto a new request, and then the chain proceeds. Any failure along
 * the way sends the original request unchanged.
 */
package com.ld.sdk.charge.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class RequestInterceptor implements Interceptor {

    /**
     * Writes the body into a separate Buffer so the request itself can still be sent, then prints
     * it again with HTML escaping off. A body-less request throws on writeTo, and this returns "".
     */
    private String getBody(final RequestBody request){
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            JSONObject object = new JSONObject(buffer.readUtf8());
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            JsonObject jsonObject = gson.fromJson(object.toString(), JsonObject.class);
            String postData = gson.toJson(jsonObject);
            return postData;
        }
        catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public Request addHeader(Request request , String postData) {
        try {
            // Text containing '/' is signed exactly as given; other text is first parsed and
            // printed again by org.json. An empty string throws here, which is why body-less
            // requests pass through unchanged.
            if (!postData.contains("/")) {
                JSONObject object = new JSONObject(postData);
                postData = object.toString();
            }

            String header = PayApiClient.getInstance().signHeader(postData) ;

            // getString throws when any key is missing, so an incomplete header JSON adds no
            // headers at all.
            if (header != null) {
                JSONObject object = new JSONObject(header);
                return request.newBuilder()
                        .addHeader("sdk_version", object.getString("sdk_version"))
                        .addHeader("protocol_version", object.getString("protocol_version"))
                        .addHeader("sdk_platform", object.getString("sdk_platform"))
                        .addHeader("mnq_version", object.getString("mnq_version"))
                        .addHeader("app_id", object.getString("app_id"))
                        .addHeader("channel_id", object.getString("channel_id"))
                        .addHeader("sub_channel_id", object.getString("sub_channel_id"))
                        .addHeader("request_id", object.getString("request_id"))
                        .addHeader("timestamp", object.getString("timestamp"))
                        .addHeader("device_id", object.getString("device_id"))
                        .addHeader("sign", object.getString("sign"))
                        .addHeader("Cache-Control", "no-cache")
                        .build();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String postData =  getBody(request.body()) ;
        request = addHeader(request , postData)  ;
        return chain.proceed(request);
    }
}
