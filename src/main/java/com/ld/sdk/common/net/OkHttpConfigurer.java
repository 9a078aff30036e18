package com.ld.sdk.common.net;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * SDK 网络请求的公共配置：带上调用方应用的包名作为 User-Agent
 */
public class OkHttpConfigurer {

    public static void configure(OkHttpClient.Builder builder, Context context) {
        final String agent = "LdSdk/" + (context == null ? "unknown" : context.getPackageName());
        builder.addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("User-Agent", agent).build()));
    }
}
