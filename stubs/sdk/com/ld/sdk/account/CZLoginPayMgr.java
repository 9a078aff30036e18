// Stand-in for the account sign-in SDK (sign-in and billing services not rebuilt): every call is
// POST <host.accountUrl>sdk/account/<name> with a JSON body, answered {"code":0,"msg":"ok","data":...}.
// WeChat/QQ authorisation gives this device's third-party auth code; order pay goes through the charge SDK
// (order and cashier on the pay host, host.payUrl) and answers from the order's state there, unpaid unless a test marks it paid.
package com.ld.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.ld.sdk.account.api.result.CheckThirdAccountBean;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.http.PayApiClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CZLoginPayMgr {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_BANNED = 1006;
    public static final int CODE_CANCEL = 1007;
    public static final int CODE_FAIL = -1;

    private static final String DEFAULT_ACCOUNT_URL = "https://account.example/";
    private static final String PREFS = "cz_account_sdk";
    /** 服务端：账号被封 */
    private static final int SERVER_BANNED = 1009;

    private static final CZLoginPayMgr INSTANCE = new CZLoginPayMgr();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private volatile Session curSession;
    private volatile String logoffCode;

    public static CZLoginPayMgr getInstance() {
        return INSTANCE;
    }

    /** 服务端返回的错误 */
    private static final class ServerException extends Exception {
        final int code;

        ServerException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Call {
        Object run() throws Exception;
    }

    private interface Done {
        void done(Object data, Exception error);
    }

    public void init(Context context, CZRequestCallback callback) {
        this.context = context.getApplicationContext();
        mainHandler.post(() -> callback.callback(true, "ok"));
    }

    public Context getContext() {
        return context;
    }

    public Session getCurSession() {
        return curSession;
    }

    public boolean isLogin() {
        return curSession != null;
    }

    /** 本设备的标识（首次使用时生成并保存） */
    public String getDeviceId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public void autoLogin(LoginListener listener) {
        SharedPreferences prefs = prefs();
        String uid = prefs.getString("uid", null);
        String token = prefs.getString("token", null);
        if (uid == null || token == null) {
            mainHandler.post(() -> listener.callback(CODE_FAIL, "未登录", null));
            return;
        }
        login("autoLogin", json("uid", uid, "token", token), listener);
    }

    public void sendVerifyCode(String phone, VerifyCodeType type, CZRequestCallback callback) {
        request("sendCode", json("phone", phone, "type", type.value), callback);
    }

    public void phoneLogin(String phone, String code, LoginListener listener) {
        login("phoneLogin", json("phone", phone, "code", code), listener);
    }

    public void oneKeyLogin(String carrierToken, LoginListener listener) {
        login("oneKeyLogin", json("carrierToken", carrierToken), listener);
    }

    /**
     * 第三方登录：type 为 "wx" 或 "qq"；账号未绑定手机时需带上 phone 与 smsCode
     */
    public void thirdLogin(String type, String phone, String smsCode, LoginListener listener) {
        JSONObject body = json("type", type, "code", thirdAuthCode(type));
        try {
            if (phone != null && !phone.isEmpty()) {
                body.put("phone", phone);
                body.put("smsCode", smsCode);
            }
        } catch (Exception ignored) {
        }
        login("thirdLogin", body, listener);
    }

    /**
     * 检查第三方账号：已存在且已绑定手机时直接登录成功
     */
    public void checkThirdAccount(String type, RequestCallback<CheckThirdAccountBean> callback) {
        JSONObject body = json("type", type, "code", thirdAuthCode(type));
        call(() -> post("thirdLogin", body), (data, error) -> {
            CheckThirdAccountBean bean = new CheckThirdAccountBean();
            CheckThirdAccountBean.DataBean info = new CheckThirdAccountBean.DataBean();
            if (error == null) {
                Session session = saveSession((JSONObject) data);
                info.exists = true;
                info.isBindPhone = session.hasPhone;
                info.phone = session.mobile;
                info.isMustBindPhone = false;
                bean.code = 0;
                bean.data = info;
            } else if (error instanceof ServerException && ((ServerException) error).code == 1006) {
                info.exists = false;
                info.isBindPhone = false;
                info.isMustBindPhone = true;
                bean.code = 0;
                bean.data = info;
            } else {
                bean.code = listenerCode(error);
                bean.message = error.getMessage();
            }
            callback.callback(bean);
        });
    }

    public void userInfo(LoginListener listener) {
        Session session = curSession;
        if (session == null) {
            mainHandler.post(() -> listener.callback(CODE_FAIL, "未登录", null));
            return;
        }
        login("userInfo", auth(session), listener);
    }

    public void logout() {
        Session session = curSession;
        curSession = null;
        prefs().edit().remove("uid").remove("token").apply();
        if (session != null) {
            JSONObject body = auth(session);
            call(() -> post("logout", body), (data, error) -> { });
        }
    }

    public void bindPhone(String phone, String code, CZRequestCallback callback) {
        sessionRequest("bindPhone", callback, "phone", phone, "code", code);
    }

    public void modifyPhone(String phone, String code, CZRequestCallback callback) {
        sessionRequest("modifyPhone", callback, "phone", phone, "code", code);
    }

    public void unbindPhone(String phone, String code, CZRequestCallback callback) {
        sessionRequest("unbindPhone", callback, "phone", phone, "code", code);
    }

    public void verifyCode(String phone, String code, VerifyCodeType type, CZRequestCallback callback) {
        call(() -> post("verifyCode", json("phone", phone, "code", code, "type", type.value)), (data, error) -> {
            if (error == null && type == VerifyCodeType.TYPE_LOGOFF_ACCOUNT) {
                logoffCode = code;
            }
            callback.callback(error == null, error == null ? "ok" : error.getMessage());
        });
    }

    /** 注销账号，使用注销验证步骤校验过的验证码 */
    public void destroyAccount(CZRequestCallback callback) {
        String code = logoffCode;
        Session session = curSession;
        if (session == null) {
            mainHandler.post(() -> callback.callback(false, "未登录"));
            return;
        }
        JSONObject body = auth(session);
        put(body, "code", code);
        call(() -> post("destroyAccount", body), (data, error) -> {
            if (error == null) {
                curSession = null;
                prefs().edit().remove("uid").remove("token").apply();
            }
            callback.callback(error == null, error == null ? "ok" : error.getMessage());
        });
    }

    public void updateNickname(String nickname, CZRequestCallback callback) {
        sessionRequest("updateNickname", callback, "nickname", nickname);
    }

    /** 上传头像，成功时 message 为头像地址 */
    public void uploadAvatar(String imagePath, CZRequestCallback callback) {
        Session session = curSession;
        if (session == null) {
            mainHandler.post(() -> callback.callback(false, "未登录"));
            return;
        }
        call(() -> {
            JSONObject body = auth(session);
            body.put("imageBase64", Base64.encodeToString(readFile(new File(imagePath)), Base64.NO_WRAP));
            return post("uploadAvatar", body);
        }, (data, error) -> {
            if (error != null) {
                callback.callback(false, error.getMessage());
                return;
            }
            Session updated = saveSession((JSONObject) data);
            callback.callback(true, updated.avatarUrl);
        });
    }

    public void realNameAuth(String name, String idCard, IdVerificationCallback callback) {
        Session session = curSession;
        if (session == null) {
            mainHandler.post(() -> callback.fail("未登录"));
            return;
        }
        JSONObject body = auth(session);
        put(body, "name", name);
        put(body, "idCard", idCard);
        call(() -> post("realNameAuth", body), (data, error) -> {
            if (error != null) {
                callback.fail(error.getMessage());
                return;
            }
            saveSession((JSONObject) data);
            callback.success(true);
        });
    }

    public void bindWx(CZRequestCallback callback) {
        sessionRequest("bindWx", callback, "code", thirdAuthCode("wx"));
    }

    /**
     * 支付：以当前会话与订单组成充值信息交给充值 SDK（在支付服务下单、打开收银台）；充值 SDK 回调后向支付服务
     * 查询该单，已支付才算成功（本替身不接入任何支付渠道，订单只有测试能标记为已支付）
     */
    public void orderPay(Activity activity, String payMethod, String orderId, long amount, String productId, String productName,
                         String productDesc, Integer couponId, String gameId, String channel, String sunChannel, String appSecret,
                         PayCallback callback) {
        Session session = curSession;
        if (session == null) {
            mainHandler.post(() -> callback.payFail("未登录"));
            return;
        }
        ChargeInfo info = new ChargeInfo();
        info.uid = session.sessionId;
        info.token = session.sign;
        info.username = session.userName;
        info.deviceId = getDeviceId();
        info.orderId = orderId;
        info.amount = String.format(Locale.US, "%.2f", amount / 100.0);
        info.productId = productId;
        info.productName = productName;
        info.productDesc = productDesc;
        info.userCouponId = couponId;
        info.gameId = gameId;
        info.channel = channel;
        info.sunChannel = sunChannel;
        info.appSecret = appSecret;
        PayApiImpl.getInstance().showPay(activity, info, (code, name, payOrderId, orderInfo, msg) -> {
            ChargeInfo query = new ChargeInfo();
            query.orderId = payOrderId;
            PayApiClient.getInstance().requestOrderQuery(query, response -> {
                if (response != null && response.isSuccess() && response.data != null && response.data.isPaid()) {
                    callback.paySuccess(info.uid, orderId, payOrderId);
                } else if (code == 2) {
                    callback.payCancel();
                } else {
                    callback.payFail(code == 0 ? "订单未支付" : msg);
                }
            });
        });
    }

    // ---- 内部实现 ----

    /** 本设备上的第三方授权码（没有真实的微信/QQ，授权码由设备标识得出） */
    private String thirdAuthCode(String type) {
        return type + "-" + getDeviceId();
    }

    private void sessionRequest(String name, CZRequestCallback callback, String... keyValues) {
        Session session = curSession;
        if (session == null) {
            mainHandler.post(() -> callback.callback(false, "未登录"));
            return;
        }
        JSONObject body = auth(session);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(body, keyValues[i], keyValues[i + 1]);
        }
        call(() -> post(name, body), (data, error) -> {
            if (error == null && data instanceof JSONObject) {
                saveSession((JSONObject) data);
            }
            callback.callback(error == null, error == null ? "ok" : error.getMessage());
        });
    }

    private void request(String name, JSONObject body, CZRequestCallback callback) {
        call(() -> post(name, body), (data, error) ->
                callback.callback(error == null, error == null ? "ok" : error.getMessage()));
    }

    private void login(String name, JSONObject body, LoginListener listener) {
        call(() -> post(name, body), (data, error) -> {
            if (error != null) {
                listener.callback(listenerCode(error), error.getMessage(), null);
                return;
            }
            listener.callback(CODE_SUCCESS, "ok", saveSession((JSONObject) data));
        });
    }

    private static int listenerCode(Exception error) {
        return error instanceof ServerException && ((ServerException) error).code == SERVER_BANNED ? CODE_BANNED : CODE_FAIL;
    }

    private Session saveSession(JSONObject data) {
        Session session = new Session();
        session.isLogin = true;
        session.sessionId = data.optString("uid");
        session.sign = data.optString("token");
        session.loginInfo = data.optString("platformToken");
        session.nickName = data.optString("nickname");
        session.userName = session.nickName;
        session.mobile = data.optString("phone");
        session.hasPhone = !session.mobile.isEmpty();
        session.avatarUrl = data.optString("avatar");
        boolean realName = data.optBoolean("realName");
        session.realName = realName ? "已实名" : null;
        session.authstatus = realName ? 1 : 0;
        session.isAdult = data.optBoolean("adult", true);
        session.isRegister = data.optBoolean("isRegister");
        session.isbindwxqq = data.optJSONArray("thirdAccounts") != null && data.optJSONArray("thirdAccounts").length() > 0 ? 1 : 0;
        session.lastLoginTime = System.currentTimeMillis();
        curSession = session;
        prefs().edit().putString("uid", session.sessionId).putString("token", session.sign).apply();
        return session;
    }

    private JSONObject auth(Session session) {
        return json("uid", session.sessionId, "token", session.sign);
    }

    private void call(Call call, Done done) {
        executor.execute(() -> {
            Object data = null;
            Exception error = null;
            try {
                data = call.run();
            } catch (Exception e) {
                error = e;
            }
            Object result = data;
            Exception failure = error;
            mainHandler.post(() -> done.done(result, failure));
        });
    }

    private Object post(String name, JSONObject body) throws Exception {
        String base = System.getProperty("host.accountUrl", DEFAULT_ACCOUNT_URL);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "sdk/account/" + name).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new Exception("网络错误 " + status);
            }
            JSONObject answer = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            int code = answer.optInt("code", -1);
            if (code != 0) {
                throw new ServerException(code, answer.optString("msg"));
            }
            return answer.isNull("data") ? null : answer.opt("data");
        } finally {
            connection.disconnect();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject json(String... keyValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(object, keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (Exception ignored) {
        }
    }

    private static byte[] readFile(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
