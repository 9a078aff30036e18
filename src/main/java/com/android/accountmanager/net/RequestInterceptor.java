/*
 * An OkHttp interceptor that signs each outgoing request. It reads the body as JSON, re-serializes
 * it into a compact string, asks a signer to sign that string, and copies the fields of the
 * returned JSON onto the request as headers. The signer is the SignHeaderProvider registered on
 * QQWXLoginMgr when one is set; otherwise it is AccountApiImpl's getSignHeader, reached by
 * reflection. Any failure along the way leaves the request unsigned but still sends it.
 */
package com.android.accountmanager.net;

import android.text.TextUtils;

import com.android.accountmanager.QQWXLoginMgr;
import com.android.accountmanager.listener.SignHeaderProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ld.sdk.account.AccountApiImpl;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class RequestInterceptor implements Interceptor {

    /**
     * Returns an empty string for a missing body, a body that is not a JSON object, or any failure
     * while writing, and addHeader then skips signing.
     */
    private String getBody(RequestBody requestBody) {
        try {
            if (requestBody == null) {
                return "";
            }
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            JSONObject jsonObject = new JSONObject(buffer.readUtf8());
            Gson finalGson = new GsonBuilder().disableHtmlEscaping().create();
            JsonObject prettyJsonElement = finalGson.fromJson(jsonObject.toString(), JsonObject.class);
            return finalGson.toJson(prettyJsonElement);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the request unchanged when params is empty, when the signer returns nothing, or when
     * any expected key is missing, because getString then throws and the exception is caught
     * below.
     */
    public Request addHeader(Request request, String params) {
        try {
            if (TextUtils.isEmpty(params)) {
                return request;
            }
            // Strings without a slash are re-serialized through org.json before signing, while
            // strings containing one are signed exactly as given.
            if(!params.contains("/")){
                JSONObject jsonObject = new JSONObject(params);
                params = jsonObject.toString();
            }
            String header = getSignHeader(params);
            if (TextUtils.isEmpty(header)) {
                return request;
            }
            JSONObject jsonObject = new JSONObject(header);
            // Each value is read with getString, so the signer's JSON must carry all eleven keys;
            // Cache-Control is added locally and does not come from the signer.
            return request.newBuilder().
                    addHeader("sdk_version", jsonObject.getString("sdk_version"))
                    .addHeader("protocol_version", jsonObject.getString("protocol_version"))
                    .addHeader("sdk_platform", jsonObject.getString("sdk_platform"))
                    .addHeader("mnq_version", jsonObject.getString("mnq_version"))
                    .addHeader("app_id", jsonObject.getString("app_id"))
                    .addHeader("channel_id", jsonObject.getString("channel_id"))
                    .addHeader("sub_channel_id", jsonObject.getString("sub_channel_id"))
                    .addHeader("request_id", jsonObject.getString("request_id"))
                    .addHeader("timestamp", jsonObject.getString("timestamp"))
                    .addHeader("device_id", jsonObject.getString("device_id"))
                    .addHeader("sign", jsonObject.getString("sign"))
                    .addHeader("Cache-Control", "no-cache")
                    .build();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * A registered provider takes precedence, and its result is returned as is, even when it is
     * null.
     */
    public String getSignHeader(String params) {
        SignHeaderProvider headerProvider = QQWXLoginMgr.getInstance().getSignHeaderProvider();
        if (headerProvider != null) {
            return headerProvider.getSignHeader(params);
        }
        try {
            // The static getInstance is invoked reflectively, and the receiver argument is ignored
            // for a static method; any reflection failure returns null, so the request goes out
            // unsigned.
            Object accountApi = AccountApiImpl.class.getMethod("getInstance").invoke(AccountApiImpl.class);
            Method getSignHeader = AccountApiImpl.class.getMethod("getSignHeader", new Class[]{String.class});
            getSignHeader.setAccessible(true);
            return (String) getSignHeader.invoke(accountApi, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The body is read and the headers are added before proceeding, so every client built by
        // NetApi signs its requests whenever signing succeeds.
        request = addHeader(request, getBody(request.body()));
        return chain.proceed(request);
    }
}
