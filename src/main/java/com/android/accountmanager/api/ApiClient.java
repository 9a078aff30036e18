/*
 * Builds signed JSON login requests from device details and game identifiers and sends them
 * asynchronously with Retrofit, passing the response text to an ApiCallBack. setGameId must run
 * first, as it supplies the identifiers, the signing secret and mLoginApiService. A request goes
 * from getMap through mapHandler, which adds a timestamp and sign, to newApiCall, which enqueues
 * it. getKeFuUrl separately fetches a URL and caches it in mKefuUrl.
 */
package com.android.accountmanager.api;

import android.content.Context;

import com.android.accountmanager.QQWXLoginMgr;
import com.android.accountmanager.listener.ApiCallBack;
import com.android.accountmanager.net.ApiService;
import com.android.accountmanager.net.NetApi;
import com.android.accountmanager.utils.AppConfig;
import com.android.accountmanager.utils.LoginKeys;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiClient {
    private String gameId;
    private String channelId;
    private String sunChannelId;
    private ApiService mLoginApiService;
    private String mDefaultKefuUrl = "https://www.service.example";
    /**
     * Only a non-empty cached value lets getKeFuUrl skip the network.
     */
    private String mKefuUrl;

    /**
     * Reused by every mapHandler call and cleared first, so each signature covers only the current
     * request's fields.
     */
    private SortedMap<String, String> stringSortedMap = new TreeMap<String, String>();

    private static ApiClient appClient;

    // 单例模式
    public static ApiClient getInstance() {
        if (appClient == null) {
            appClient = new ApiClient();
        }
        return appClient;
    }

    private String appSecret;

    /**
     * "deviceid" joins four values with commas, e.g. id "8675", brand "BR", model "M1" and no cmid
     * give "8675,BR,M1,null", since a null string concatenates as "null"; "deviceImei" repeats
     * that same id, whichever fallback in DeviceInfo.getDeviceId produced it.
     */
    private Map<String, String> getMap() {
        Context context = QQWXLoginMgr.getInstance().getContext();
        Map<String, String> newMap = new HashMap<>();
        String emuId = DeviceInfo.getDeviceId(context);
        String deviceBrand = DeviceInfo.getBrand();
        String deviceModel = DeviceInfo.getModel();
        // deviceId,deviceBrand,deviceModel,cmid
        newMap.put("deviceid", emuId + "," + deviceBrand + "," + deviceModel + "," + DeviceInfo.getEmCmid(context));
        newMap.put("gameid", gameId);
        newMap.put("channelid", channelId);
        newMap.put("pchannelid", sunChannelId);
        newMap.put("openid", DeviceInfo.getEmOpenId(context));
        newMap.put("ismnq", String.valueOf(DeviceInfo.isEmulator()));
        newMap.put("sv", ApiConfig.VERSION_CODE);
        newMap.put("mnqver", DeviceInfo.getEmVersion());
        //记录硬件信息
        newMap.put("deviceMac", DeviceInfo.getMacAddress(context));
        newMap.put("deviceOaid", context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE).getString("oaid", ""));
        newMap.put("deviceUuid", "");
        newMap.put("deviceImei", emuId);
        newMap.put("deviceAndroid", DeviceInfo.getAndroidId(context));
        newMap.put("deviceBrand", deviceBrand);
        newMap.put("deviceModel", deviceModel);
        return newMap;
    }

    /**
     * Any stale "sign" entry is dropped so the signature never covers itself. The TreeMap yields
     * keys in ascending order, so the JSON text is deterministic, e.g.
     * {"appkey":"k","gameid":"7"}; it goes to AppConfig.signString, the result is upper-cased, and
     * a null result yields "".
     */
    private String getParamsSign(SortedMap<String, String> stringSortedMap) {
        stringSortedMap.remove("sign");
        JSONObject jsnObj = new JSONObject(stringSortedMap);
        String s = jsnObj.toString();
        // Strips the escapes JSONObject inserts, e.g. a value "a/b" serialized as "a\/b" is signed
        // as "a/b".
        while (s.contains("\\")) {
            s = s.replace("\\", "");
        }
        String replaceNull = AppConfig.signString(s);
        if (replaceNull != null) {
            return replaceNull.toUpperCase();
        }
        return "";
    }

    /**
     * Completes the caller's map in place: LoginKeys.addKeys runs before the copy, so its entries
     * are signed too; null values are signed as "" while the sent map keeps them unchanged; the
     * sign is put last.
     */
    private void mapHandler(Map<String, String> newParamsMap) {
        LoginKeys.addKeys(newParamsMap);
        newParamsMap.put("timestamp", System.currentTimeMillis() + "");
        // 先将参数以其参数名的字典序升序进行排序
        // 添加参数到统一的 stringSortedMap 中
        stringSortedMap.clear();
        for (Map.Entry<String, String> entry : newParamsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue() == null ? "" : entry.getValue();
            stringSortedMap.put(key, value);
        }
        // The secret takes part in the signature as "appkey" but lives only in the signing map, so
        // it is not sent with the request.
        stringSortedMap.put("appkey", appSecret);
        newParamsMap.put("sign", getParamsSign(stringSortedMap));
    }

    /**
     * Every response reports to the callback, with "" for failures and bad status codes. If
     * reading the body throws, the error is printed and the callback receives "".
     */
    private void newApiCall(Call<ResponseBody> body, ApiCallBack callBack) {
        body.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFinish("");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null && callBack != null) {
                        callBack.onFinish(response.body().string());
                    } else {
                        if (null != callBack) {
                            callBack.onFinish("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFinish("");
                    }
                }
            }
        });
    }

    /**
     * A network failure or unreadable body returns mDefaultKefuUrl without caching it; a readable
     * body is cached as is, though an empty one is fetched again on the next call.
     */
    public void getKeFuUrl(ApiCallBack callBack) {
        if (mKefuUrl != null && !mKefuUrl.isEmpty()) {
            callBack.onFinish(mKefuUrl);
            return;
        }
        Call<ResponseBody> call = NetApi.getInstance().getApiService("huawei_host").getKefuUrl();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFinish(mDefaultKefuUrl);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for an error status, so the exception path sends
                    // the default URL instead.
                    mKefuUrl = response.body().string();
                    callBack.onFinish(mKefuUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFinish(mDefaultKefuUrl);
                }
            }
        });
    }

    /**
     * "appid" is added before mapHandler so the sign covers it. Any exception while building or
     * enqueuing, including a null service before setGameId has run, reports "参数错误" to the
     * callback.
     */
    public void getWxScanToken(String wxAppId, ApiCallBack callBack) {
        try {
            Map<String, String> map = getMap();
            map.put("appid", wxAppId);
            mapHandler(map);
            JSONObject newObj = new JSONObject(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newObj.toString());
            newApiCall(mLoginApiService.getTicket(body), callBack);
        } catch (Exception e) {
            e.toString();
            callBack.onFinish("参数错误");
            e.printStackTrace();
        }
    }


    /**
     * Stores the values getMap and mapHandler read and looks up the login service; calling it
     * again replaces all of them.
     */
    public void setGameId(String gameId, String channelId, String sunChannelId, String appkey) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.sunChannelId = sunChannelId;
        this.appSecret = appkey;
        mLoginApiService = NetApi.getInstance().getApiService("new_app_login_host");
    }


}
