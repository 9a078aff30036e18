package com.ld.sdk.charge.api;

import com.google.gson.Gson;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.entry.OrderBean;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 充值页面的下单请求（同步，由 OrderTask 在后台线程调用）
 */
public class ChargeNetApi {
    private static final ChargeNetApi INSTANCE = new ChargeNetApi();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static ChargeNetApi getInstance() {
        return INSTANCE;
    }

    /**
     * @return 服务器返回的 JSON，网络失败时为 null
     */
    public String requestOrder(ChargeInfo chargeInfo) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", chargeInfo.gameId);
            body.put("openUid", chargeInfo.uid);
            body.put("mainChannelId", chargeInfo.channel);
            body.put("subChannelId", chargeInfo.sunChannel);
            body.put("amount", chargeInfo.amount);
            body.put("appOrderId", chargeInfo.orderId);
            body.put("productId", chargeInfo.productId);
            body.put("productName", chargeInfo.productName);
            body.put("productDesc", chargeInfo.productDesc);
            body.put("token", chargeInfo.token);
            Request request = new Request.Builder()
                    .url(chargeInfo.payHost + "charge/createOrder")
                    .post(RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8")))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                return response.body() == null ? null : response.body().string();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public OrderBean parseOrder(String json) {
        try {
            return new Gson().fromJson(json, OrderBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
