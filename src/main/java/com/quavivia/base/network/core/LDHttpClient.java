package com.quavivia.base.network.core;

import android.net.Uri;

import com.quavivia.base.LDConst;
import com.quavivia.base.network.LDApiResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * SDK 接口的 HTTP 客户端：公共参数作为请求头，额外参数拼到查询串，请求体为 JSON
 */
public class LDHttpClient {

    public LDApiResponse postWithJson(Uri target, Map<String, String> headers, Map<String, String> queryParams,
                                      String jsonBody, ResponseDataParser<?> parser) {
        HttpURLConnection connection = null;
        try {
            Uri.Builder builder = target.buildUpon();
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(LDConst.DEFAULT_CONNECT_TIME_OUT);
            connection.setReadTimeout(LDConst.DEFAULT_READ_TIME_OUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write((jsonBody == null || jsonBody.isEmpty() ? "{}" : jsonBody).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return LDApiResponse.error(code, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                return LDApiResponse.success(parser.getResponseData(in));
            }
        } catch (Exception e) {
            return LDApiResponse.error(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
