/*
 * Wraps the SensorsDataAPI tracker in a process-wide singleton that starts it, records app flags
 * and forwards named events with JSON properties. initSdk posts its work to the main looper, waits
 * briefly for the device identifier, configures and starts the tracker, requests server config
 * through LdApiManager, and then sets isLoaded. Until isLoaded is true, the two-argument
 * onReportedData stores events in mCacheDataMap, and the init runnable replays and clears them
 * once loading finishes. onReportedActive builds the app_active event and, when DeviceUtils finds
 * its file, delays it by 1.5 seconds after writing a system property. The page and single-argument
 * track methods call the tracker directly and skip the cache.
 */
package com.ld.analytics.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.ld.analytics.sdk.util.DeviceUtils;
import com.ld.analytics.sdk.util.SASpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 神策分析对外接口
 * 提供神策sdk能力
 * 使用方法：
 * 在Application中直接调用{@link LdAnalyticsSdkMgr#initSdk(Application, AnalyticsInitInfo)}，
 * 就可以上数据了
 */

public class LdAnalyticsSdkMgr {
    private static final String SA_SERVER_URL = "https://analytics.example";

    private boolean isDebug;
    /**
     * 是否上报active
     */
    private boolean isReportActive = false;
    /**
     * 是否海外
     */
    private boolean isAbroad;
    /**
     * 是否测试
     */
    private boolean isTest;
    private boolean isApp;
    private boolean isShowLog;
    /**
     * 是否初始化完成
     */
    private boolean isLoaded = false;

    private Context mContext;

    private static LdAnalyticsSdkMgr instance;

    private String mPackageName;

    /**
     * Holds events queued before init, keyed by event name. A second event with the same name
     * before init replaces the first one's properties. The init runnable reads this map and then
     * clears it.
     */
    private Map<String, JSONObject> mCacheDataMap;

    /**
     * Counts the 50 ms retries made while waiting for the device identifier. Nothing in this class
     * resets it, so once it reaches 20 a later initSdk call does not wait again.
     */
    private int mCount = 0;

    private String mAppVersion = null;
    private String mLanguage = null;

    public void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
    }

    public void setLanguage(String language){
        this.mLanguage = language;
    }

    /**
     * 校验事件名称
     *
     * @param eventName 事件名称
     * @return true不是空白，false空白
     */
    private boolean checkEventName(String eventName) {
        return eventName != null && !eventName.isEmpty();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static LdAnalyticsSdkMgr getInstance() {
        if (instance == null) {
            instance = new LdAnalyticsSdkMgr();
        }
        return instance;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public Context getContext() {
        return mContext;
    }

    public String getLanguage(){
        return mLanguage;
    }

    /**
     * 初始化神策sdk
     *
     * @param application 上下文
     * @param info        初始化信息
     */
    public void initSdk(final Application application, final AnalyticsInitInfo info) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                //OAID 未就绪时每50毫秒重试，最多20次
                if (!DeviceUtils.isFileExists() && !SASpUtils.checkOaidExist(application) && mCount < 20) {
                    // Re-posts this same runnable. With the 20-try limit the wait lasts at most
                    // about 20 × 50 = 1000 ms, and after that init proceeds even without an
                    // identifier.
                    handler.postDelayed(this, 50);
                    mCount++;
                    return;
                }

                isAbroad = info.isAbroad;
                isTest = info.isTest;
                isApp = info.isApp;

                SAConfigOptions options = new SAConfigOptions(SA_SERVER_URL);
                options.setAutoTrackEventType(3);
                options.enableTrackAppCrash();
                options.setFlushInterval(3000);
                options.setFlushBulkSize(5);
                SensorsDataAPI.startWithConfigOptions(application, options);
                // Keeps the application context rather than the passed object, so the singleton
                // holds no shorter-lived context.
                mContext = application.getApplicationContext();
                //获取服务端配置
                LdApiManager.getInstance().getServerConfig(info.gameId,info.channelId,info.sunChannelId);
                mPackageName = application.getPackageName();
                try {
                    ApplicationInfo ai = application.getApplicationInfo();
                    // Reads the debuggable bit from ApplicationInfo.flags. If this throws, isDebug
                    // keeps its default of false.
                    isDebug = (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // com.android.flysilkworm 不用
                if (!mPackageName.equals("com.android.flysilkworm") && info.isReportActive) {
                    // Runs while isLoaded is still false. When no file exists, this app_active
                    // event therefore goes into the cache and is sent by the replay below. In the
                    // delayed branch, isLoaded is true by the time the event is tracked.
                    onReportedActive("桌面图标启动");
                }
                // Must be set before the replay loop. Otherwise onReportedData would put each
                // replayed entry back into the map being iterated.
                isLoaded = true;

                //sdk初始化前，先缓存数据，在sdk初始化完成后在上报
                if (mCacheDataMap != null && !mCacheDataMap.isEmpty()) {
                    for (Map.Entry entry : mCacheDataMap.entrySet()) {
                        String resultKey = (String) entry.getKey();
                        JSONObject resultValue = (JSONObject) entry.getValue();
                        onReportedData(resultKey, resultValue);
                    }
                    // Clears the map after replay so cached events are not sent again on a later
                    // init.
                    mCacheDataMap.clear();
                }
            }
        });
    }

    public boolean isAbroad() {
        return isAbroad;
    }

    public boolean isApp() {
        return isApp;
    }

    public boolean isDebug() {
        return isDebug;
    }


    public void setShowLog(boolean isShow){
        isShowLog = isShow;
    }

    public boolean isTest() {
        return isTest;
    }

    /**
     * Tracks immediately and skips the isLoaded check, the cache and the _identifier field.
     * onPageHide behaves the same way.
     */
    public void onPageExposure(String eventName,JSONObject jsonObject){
        try {
            if (checkEventName(eventName)) {
                SensorsDataAPI.sharedInstance().track(eventName,jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        }

    public void onPageHide(String eventName,JSONObject jsonObject){
        try {
            if (checkEventName(eventName)) {
                SensorsDataAPI.sharedInstance().track(eventName,jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 平台数据激活上报
     *
     * @param active_source 平台启动游戏方式
     */
    public void onReportedActive(final String active_source) {
        // The flag becomes true only inside the delayed branch, after its report runs. In the
        // direct branch it stays false.
        if (!isReportActive) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("active_source", active_source);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 先设置系统属性，延迟1.5秒后上报
            if (DeviceUtils.isFileExists()) {
                // Writes this package's receiver component name into a system property before the
                // delayed report is posted.
                DeviceUtils.setSystemProperties("com.ld.get_current_multi_count",
                        mPackageName + "/com.ld.analytics.sdk.MnqCommReceiver");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReportActive = true;
                        onReportedData("app_active", jsonObject);
                    }
                }, 1500);

            } else {
                //上报入库
                onReportedData("app_active", jsonObject);
            }
        }
    }

    /**
     * 神策数据上报
     *
     * @param eventName  事件名称
     * @param properties 扩展字段
     */
    public void onReportedData(String eventName, JSONObject properties) {
        try {
            if (isLoaded) { //初始化后上报
                if (checkEventName(eventName)) {
                    // A null property set becomes an empty object. Each tracked event then gets a
                    // fresh random UUID under _identifier, so two identical calls still send
                    // distinct property sets.
                    if (properties == null) {
                        properties = new JSONObject();
                    }
                    //去重数据制造唯一键
                    properties.put("_identifier",UUID.randomUUID());
                    SensorsDataAPI.sharedInstance().track(eventName, properties);
                }
            } else { //初始化前缓存
                if (mCacheDataMap == null) {
                    mCacheDataMap = new HashMap<>();
                }
                // Caches without checking the name. A null or empty name is stored here and later
                // dropped by checkEventName during replay.
                mCacheDataMap.put(eventName, properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a property-less event straight to the tracker, with no isLoaded check, no cache and no
     * _identifier.
     */
    public void onReportedData(String eventName) {
        try {
            if (checkEventName(eventName)) {
                SensorsDataAPI.sharedInstance().track(eventName, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前登录用户的唯一ID.
     *
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        LdApiManager.getInstance().setUserId(userId);
    }

    /**
     * 生成去掉连字符的 UUID 作为追踪ID
     *
     * @return 追踪ID，出错时为空字符串
     */
     public String traceId() {
        try {
            // A 36-character UUID string loses its four hyphens, giving 32 hex characters. The
            // empty string below is returned only if this throws.
            return UUID.randomUUID().toString().replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isShowLog() {
        return isShowLog;
    }

}
