/*
 * Sends the payment server's JSON POST calls through one shared client. Each request method copies
 * chosen ChargeInfo fields into a JSONObject, turns it into a JSON body and enqueues the Retrofit
 * call. An ApiEnqueueCallback then hands a parsed ApiResponse or null to the caller's
 * ResultCallback. The service is bound to the payHost present when the instance is made. Its
 * OkHttp client runs every request through RequestInterceptor, which calls back into signHeader on
 * the singleton to add signed headers. Errors while building a request are caught and, except in
 * requestOrderQuery, reported as a null result.
 */
package com.ld.sdk.charge.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.http.bean.ApiResponse;
import com.ld.sdk.charge.http.bean.ChargePlaceAnOrderBean;
import com.ld.sdk.charge.http.bean.CreateOrderBean;
import com.ld.sdk.charge.http.bean.CreateOtherOrderBean;
import com.ld.sdk.charge.http.bean.QueryOrderBean;
import com.ld.sdk.common.net.OkHttpConfigurer;

import java.lang.reflect.Method;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API Client Config
 */

public class PayApiClient {

    /**
     * Created lazily by getInstance; RequestInterceptor also reaches signHeader through this
     * instance.
     */
    private static PayApiClient instance;
    private final PayNetApiService apiService;
    /**
     * Built on first use by getHttpClient and kept for the Retrofit service.
     */
    private OkHttpClient httpClient;

    /**
     * Creates the instance on the first call under a class lock. The null check is repeated inside
     * the lock so that two threads racing past the outer check build only one instance.
     */
    public static PayApiClient getInstance() {
        if (instance == null) {
            synchronized (PayApiClient.class) {
                if (instance == null) {
                    instance = new PayApiClient();
                }
            }
        }
        return instance;
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // The 10-second limits apply separately to connect, read and write, and NO_PROXY
            // forces direct connections. RequestInterceptor is added before RetryInterceptor, so
            // the signed headers are already present when the later stage runs.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(new RetryInterceptor());
            // The external configurer receives the builder after the settings above, so anything
            // it changes takes effect in the built client.
            OkHttpConfigurer.configure(builder, PayApiImpl.getInstance().getContext());
            httpClient = builder.build();
        }
        return httpClient;
    }

    public PayApiClient() {
        // Reads payHost only once, so later changes to ChargeInfo.payHost do not reach this
        // instance. PayApiImpl must already hold a ChargeInfo with a payHost before the first
        // getInstance. Retrofit rejects a null base URL and one that does not end in '/'.
        apiService = createApiService(PayApiImpl.getInstance().getChargeInfo().payHost);
    }

    /**
     * Posts to chargePlaceAnOrder. The game's order id goes as gameOrderId, sunChannel goes as
     * subChannel, and version is the fixed string "1".
     */
    public void requestPlaceAnOrder(ChargeInfo chargeInfo, final ResultCallback<ApiResponse<ChargePlaceAnOrderBean>> callback) {

        try {
            JSONObject postData = new JSONObject();
            postData.put("gameId", chargeInfo.gameId);
            postData.put("gameOrderId", chargeInfo.orderId);
            postData.put("amount", chargeInfo.amount);
            postData.put("roleId", chargeInfo.roleId);
            postData.put("channel", chargeInfo.channel);
            postData.put("subChannel", chargeInfo.sunChannel);
            postData.put("deviceId", chargeInfo.deviceId);
            postData.put("serverId", chargeInfo.serverId);
            postData.put("version", "1");
            postData.put("productName", chargeInfo.productName);
            postData.put("token", chargeInfo.token);
            postData.put("uid", chargeInfo.uid);
            // Concatenation sends the text "true" or "false" rather than a JSON boolean.
            postData.put("isYunGame", chargeInfo.isYunGame + "");
            // Sends the current local time as a 14-digit year-to-second string.
            postData.put("timestamp", formatTimestamp());
            final Call call = this.apiService.chargePlaceAnOrder(buildJsonBody(postData));
            enqueueCall(call, callback);
        } catch (final Exception e) {
            // A JSONException from put, or any other failure before enqueueing, reports null
            // synchronously on the calling thread.
            callback.onResult(null);
            e.toString();
        }

    }

    /**
     * Formats with the device's default time zone. A new SimpleDateFormat is made on each call, so
     * no formatter instance is shared between threads.
     */
    private String formatTimestamp() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(time);

        String sRows = sdf.format(date);
        return sRows;
    }

    /**
     * Binds the service interface to payHost, with Gson converting response bodies. The service's
     * relative paths resolve against this base.
     */
    private PayNetApiService createApiService(String payHost) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(payHost)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PayNetApiService payNetApiService = retrofit.create(PayNetApiService.class);
        return payNetApiService;
    }

    /**
     * amount fills both amount and realAmount, and orderId fills both orderId and appOrderId. The
     * sdkVersionName argument is sent under packageName. pltType, source and productType are fixed
     * values.
     */
    public void requestCreateOrder(ChargeInfo chargeInfo,String sdkVersionName, final ResultCallback<ApiResponse<CreateOrderBean>> callback) {

        try {
            JSONObject postData = new JSONObject();
            postData.put("appId", chargeInfo.gameId);
            postData.put("openUid", chargeInfo.uid);
            postData.put("mainChannelId", chargeInfo.channel);
            postData.put("subChannelId", chargeInfo.sunChannel);
            postData.put("amount", chargeInfo.amount);
            postData.put("realAmount", chargeInfo.amount);
            postData.put("productDesc", chargeInfo.productDesc);
            postData.put("orderId", chargeInfo.orderId);
            postData.put("appOrderId", chargeInfo.orderId);
            postData.put("productId", chargeInfo.productId);
            postData.put("productName", chargeInfo.productName);
            postData.put("pltType", "AndroidSdk");
            postData.put("source", "1");
            postData.put("returnUrl", chargeInfo.callbackUrl);
            postData.put("productType", "1");
            postData.put("packageName", sdkVersionName);
            postData.put("attach", chargeInfo.attach);
            final Call call = this.apiService.createOrder(buildJsonBody(postData));
            enqueueCall(call, callback);
        } catch (final Exception e) {
            callback.onResult(null);
            e.toString();
        }

    }

    public void requestThirdPartyOrder(ChargeInfo chargeInfo, final ResultCallback<ApiResponse<CreateOtherOrderBean>> callback) {

        try {
            JSONObject postData = new JSONObject();
            postData.put("orderId", chargeInfo.orderId);
            postData.put("appId", chargeInfo.gameId);
            // "2" or "4" gives ALIPAY and any other value gives WECHAT; for example, the default
            // "" gives WECHAT. A null payWay throws here and ends in a null result.
            postData.put("payChannelType", (chargeInfo.payWay.equals("2") || chargeInfo.payWay.equals("4")) ? "ALIPAY" : "WECHAT");
            postData.put("payChannelCode", chargeInfo.payWay);
            postData.put("isLdBitPay", 0);
            postData.put("userCouponId", 0);
            postData.put("isCashCouponPay", 0);
            postData.put("isDiscount", 0);
            postData.put("gameId", chargeInfo.gameId);
            // This second put replaces the 0 written above, so the sent userCouponId is the
            // ChargeInfo value. A null value removes the key, as org.json put does.
            postData.put("userCouponId", chargeInfo.userCouponId);
            final Call call = this.apiService.createThirdPartyOrder(buildJsonBody(postData));
            enqueueCall(call, callback);
        } catch (final Exception e) {
            callback.onResult(null);
            e.toString();
        }

    }

    /**
     * Sends only orderId. Its catch prints the error without calling the callback.
     */
    public void requestOrderQuery(ChargeInfo chargeInfo, final ResultCallback<ApiResponse<QueryOrderBean>> callback) {
        try {
            JSONObject postData = new JSONObject();
            postData.put("orderId", chargeInfo.orderId);
            final Call call = this.apiService.queryOrder(buildJsonBody(postData));
            enqueueCall(call, callback);
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A scan order is keyed by chargeInfo.orderCode instead of orderId.
     */
    public void requestScanOrder(ChargeInfo chargeInfo, final ResultCallback<ApiResponse<CreateOtherOrderBean>> callback) {
        try {
            JSONObject postData = new JSONObject();
            postData.put("orderCode", chargeInfo.orderCode);
            postData.put("appId", chargeInfo.gameId);
            postData.put("isLdBitPay", 0);
            postData.put("userCouponId", 0);
            postData.put("isDiscount", 0);
            postData.put("ldBitAuth", "");
            // As in requestThirdPartyOrder, this replaces the 0 put above.
            postData.put("userCouponId", chargeInfo.userCouponId);
            final Call call = this.apiService.createScanOrder(buildJsonBody(postData));
            enqueueCall(call, callback);
        } catch (final Exception e) {
            callback.onResult(null);
            e.toString();
        }

    }

    /**
     * The raw Call lets every service method share this path. Nothing here checks that the
     * response body matches T.
     */
    private  <T> void enqueueCall(Call call, final ResultCallback<T> callback) {
        call.enqueue(new ApiEnqueueCallback(this, callback));
    }

    /**
     * Converts the org.json text into a Gson tree and prints it again. Default Gson escapes HTML
     * characters such as '=' and '<' as Unicode escapes, so the sent bytes can differ from the
     * org.json text.
     */
    private RequestBody buildJsonBody(JSONObject body) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(body.toString(), JsonObject.class);
        String postData = gson.toJson(jsonObject);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                postData);
        return requestBody;
    }

    /**
     * Returns the signature-header JSON that the account module builds for the given body text.
     * When isYunPhonePay is set, the six-argument AccountMgr.getSignHeader receives the game id,
     * both channels, the app secret, the device id and the body. Otherwise
     * AccountApiImpl.getSignHeader receives the body alone. Any failure is printed and the input
     * body is returned unchanged. That body lacks the header keys, so RequestInterceptor then
     * sends the request without added headers.
     */
    public String signHeader(String data) {
        try {
            ChargeInfo chargeInfo = PayApiImpl.getInstance().getChargeInfo();
            if(chargeInfo.isYunPhonePay){
                Class<?> clazz = AccountMgr.class;
                Method getInstanceMethod = clazz.getMethod("getInstance");
                // getInstance is static, so invoke ignores the receiver passed to it.
                Object instance = getInstanceMethod.invoke(AccountMgr.class);
                Class[] argsClass = new Class[]{String.class, String.class, String.class, String.class, String.class, String.class};
                Method signHeaderMethod = clazz.getMethod("getSignHeader", argsClass);
                signHeaderMethod.setAccessible(true);
                data = (String) signHeaderMethod.invoke(instance, new Object[]{chargeInfo.gameId, chargeInfo.channel, chargeInfo.sunChannel, chargeInfo.appSecret, chargeInfo.deviceId, data});
            }else {
                Class<?> clazz = AccountApiImpl.class;
                Method getInstanceMethod = clazz.getMethod("getInstance");
                Object instance = getInstanceMethod.invoke(AccountApiImpl.class);
                Class[] argsClass = new Class[]{String.class};
                Method signHeaderMethod = clazz.getMethod("getSignHeader", argsClass);
                signHeaderMethod.setAccessible(true);
                data = (String) signHeaderMethod.invoke(instance, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
