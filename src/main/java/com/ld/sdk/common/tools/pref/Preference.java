/*
 * Wraps one named SharedPreferences file behind typed get, set, remove and clear calls, each
 * taking a Context. Every public method opens the file through getSharedPreferences, which returns
 * null for a null context. In that case reads return the caller's default and writes or removals
 * do nothing. Boolean, float, int and long writes, clearKey and clearPreference use commit, which
 * writes to disk before returning. String and string-set writes and removePre use apply, which
 * updates memory at once and writes in the background. Key-name constants for these files close
 * the class.
 */
package com.ld.sdk.common.tools.pref;

import android.content.Context;
import android.content.SharedPreferences;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Set;

public class Preference {
    private static final String TAG = "Preference";
    /**
     * Name of the preferences file; instances built with the same name share one underlying file.
     */
    private String name;

    public Preference(String name) {
        this.name = name;
    }

    /**
     * Prefers the application context and falls back to the given context when that is null; a
     * null input gives null.
     */
    private Context getSafeContext(Context context) {
        if (context == null) {
            return null;
        }
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    /**
     * Every read and write goes through here. A null context logs a warning naming the file and
     * returns null, and each caller checks for that before touching preferences. The file is
     * opened in MODE_PRIVATE.
     */
    private SharedPreferences getSharedPreferences(Context context) {
        Context safeContext = getSafeContext(context);
        if (safeContext == null) {
            SentryLogcatAdapter.w(TAG, "getSharedPreferences skipped because context is null for " + name);
            return null;
        }
        return safeContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void clearKey(Context context, String key) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // commit writes synchronously; its boolean result is not used here, so the caller is not
        // told whether the write succeeded.
        editor.commit();
    }

    public void clearPreference(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in this one file; the other named files are untouched.
        editor.clear();
        editor.commit();
    }

    public boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning the default. The default covers only a missing key or a null
        // context.
        return preferences.getBoolean(key, defaultValue);
    }

    public float getPrefFloat(Context context, String key, float defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getFloat(key, defaultValue);
    }

    public int getPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    public long getPrefLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getLong(key, defaultValue);
    }

    public String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    /**
     * Returns null both for a null context and for an absent key, so callers cannot tell those
     * cases apart. SharedPreferences owns the returned set, and it should not be modified.
     */
    public Set getPrefStringSet(Context ctx, String key) {
        SharedPreferences preferences = getSharedPreferences(ctx);
        if (preferences == null) {
            return null;
        }
        return preferences.getStringSet(key, null);
    }

    public boolean hasKey(Context context, String key) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences != null && preferences.contains(key);
    }

    public void removePre(Context context, String key) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return;
        }
        // Same effect as clearKey but through apply, so the removal is visible in memory at once
        // and written to disk later without blocking.
        preferences.edit().remove(key).apply();
    }

    public void setPrefBoolean(Context context, String key, boolean value) {
        // Only this setter catches Throwable. Any exception from opening or committing is printed
        // and swallowed, while the other setters let exceptions propagate.
        try {
            SharedPreferences preferences = getSharedPreferences(context);
            if (preferences != null) {
                preferences.edit().putBoolean(key, value).commit();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPrefFloat(Context context, String key, float value) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return;
        }
        preferences.edit().putFloat(key, value).commit();
    }

    public void setPrefInt(Context context, String key, int value) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return;
        }
        preferences.edit().putInt(key, value).commit();
    }

    public void setPrefLong(Context context, String key, long value) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return;
        }
        preferences.edit().putLong(key, value).commit();
    }

    public void setPrefString(Context context, String key, String value) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return;
        }
        // apply returns before the disk write, but a following getPrefString in this process
        // already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void setPrefStringSet(Context context, String key, Set set) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return;
        }
        preferences.edit().putStringSet(key, set).apply();
    }

    /**
     * Key names for callers; no method in this class reads these constants.
     */
    public static final String COUPON_TAG = "couponSet";//优惠信息
    public static final String GIFT_TAG = "giftSet";//礼包信息
    public static final String USER_IS_LOGIN_RECORD = "user_is_login_record";
    public static final String LOGIN_TIME = "need_alarm_login_time";//需要登录的时间
    public static final String MSG_TAG = "msgSet";//公告
    public static final String DATA_REPORT_STRATEGY = "data_report_strategy";
    public static final String MY_GIFT_TAG = "myGiftSet";//我的礼包信息
    public static final String DIALOG_COUPON_TAG = "dialogCouponSet";//弹窗优惠信息
    public static final String DIALOG_MSG_TAG = "dialogMsgSet";//弹窗公告
    public static final String DIALOG_ERERYDAY_MSG_TAG = "dialogEveryDayMsgSet";
    public static final String PHONE_STATE_PERMISSION = "phone_state_permission";//是否获取过设备ID权限
    public static final String INVISIBLE_USERINFO = "Invisible_UserInfo";//隐藏个人信息
}
