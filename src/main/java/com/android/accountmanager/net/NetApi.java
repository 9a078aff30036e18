/*
 * Builds Retrofit ApiService instances for a named host type, each paired with an OkHttp client
 * shared per timeout value. A process-wide singleton keeps the clients in a cache keyed by timeout
 * in seconds, so callers that ask for the same timeout reuse one client, along with its connection
 * pool and RequestInterceptor. getApiService maps the type to a base URL, lets a system property
 * override it, and then wraps a fresh Retrofit around the cached client.
 */
package com.android.accountmanager.net;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class NetApi {
    /**
     * These are the keys that getApiService accepts.
     */
    public static final String LOGIN_HOST = "login_host";
    public static final String HUAWEI_HOST = "huawei_host";
    public static final String NEW_LOGIN_HOST = "new_login_host";
    public static final String NEW_APP_LOGIN_HOST = "new_app_login_host";
    /**
     * Guarded by the synchronized getOkHttpClient and keyed by timeout in seconds, so in practice
     * it holds at most the 2- and 10-second clients.
     */
    private final Map<Integer, OkHttpClient> mOkHttpClientCache = new HashMap<>();
    private static NetApi mInstance;

    public static NetApi getInstance() {
        if (mInstance == null) {
            synchronized (NetApi.class) {
                if (mInstance == null) {
                    mInstance = new NetApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized so that two threads asking for the same timeout cannot each build and store
     * their own client.
     */
    private synchronized OkHttpClient getOkHttpClient(int timeout) {
        OkHttpClient client = mOkHttpClientCache.get(timeout);
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .proxy( Proxy.NO_PROXY)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new RequestInterceptor())
                    .build();
            mOkHttpClientCache.put(timeout, client);
        }
        return client;
    }

    public ApiService getApiService(String type) {
        // An unknown type leaves host empty unless a host.<type> property supplies one, and
        // Retrofit's baseUrl rejects an empty string.
        String host = "";
        switch (type) {
            case HUAWEI_HOST:
                host = "https://res-bucket.example/";
                break;
            case LOGIN_HOST:
                host = "https://sdk-user.example/";
                break;
            case NEW_LOGIN_HOST:
                host = "https://api.example/";
                break;
            case NEW_APP_LOGIN_HOST:
                host="https://app-platform.example/";
                break;
        }
        // The setting host.<type> (e.g. host.new_app_login_host) points a host at another server.
        host = System.getProperty("host." + type, host);

        Retrofit retrofit;
        // Only HUAWEI_HOST gets the 2-second client; every other type shares the 10-second one.
        if (HUAWEI_HOST.equals(type)) {
            retrofit = new Retrofit.Builder().client(getOkHttpClient(2))
                    .baseUrl(host)
                    .build();

        } else {
            retrofit = new Retrofit.Builder().client(getOkHttpClient(10))
                    .baseUrl(host)
                    .build();
        }

        return retrofit.create(ApiService.class);
    }

}
