/*
 * Builds and parses the intents that start LoginActivity. createIntent packs a copy of a LoginInfo
 * with an entry mode. readLoginInfo prefers that serialized copy and otherwise rebuilds a
 * LoginInfo from loose extras, accepting snake_case and camelCase spellings of each key.
 * isActivityManaged decides whether LoginActivity reports the result itself.
 */
package com.android.accountmanager;

import android.content.Context;
import android.content.Intent;

import com.android.accountmanager.entity.LoginInfo;

import java.io.Serializable;

public final class LoginRequestHelper {

    public static final String ACTION_LOGIN = "com.android.accountmanager.action.LOGIN";

    public static final String EXTRA_LOGIN_INFO = "ld.extra.LOGIN_INFO";
    public static final String EXTRA_ENTRY_MODE = "ld.extra.ENTRY_MODE";

    public static final String ENTRY_MODE_SDK = "sdk_managed";
    public static final String ENTRY_MODE_ACTIVITY = "activity_managed";

    private LoginRequestHelper() {
    }

    public static Intent createIntent(Context context, LoginInfo loginInfo, String entryMode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction(ACTION_LOGIN);
        // A copy is stored, not the caller's object. A null LoginInfo stores a null extra, which
        // readLoginInfo treats as absent, so it falls back to loose extras.
        intent.putExtra(EXTRA_LOGIN_INFO, loginInfo == null ? null : loginInfo.copy());
        intent.putExtra(EXTRA_ENTRY_MODE, entryMode);
        return intent;
    }

    /**
     * Returns the first value that is non-null and not blank, untrimmed, or null if there is none.
     * For example, (" ", "42") gives "42".
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    public static boolean isActivityManaged(Intent intent) {
        if (intent == null) {
            return false;
        }
        // An explicit activity mode wins. Otherwise any of the four loose keys makes the request
        // activity-managed, even when the mode extra says sdk_managed.
        if (ENTRY_MODE_ACTIVITY.equals(intent.getStringExtra(EXTRA_ENTRY_MODE))) {
            return true;
        }
        return intent.hasExtra("game_id")
                || intent.hasExtra("gameId")
                || intent.hasExtra("login_type")
                || intent.hasExtra("loginType");
    }

    public static LoginInfo readLoginInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        // instanceof rejects both a missing extra and one of another type.
        Serializable serializable = intent.getSerializableExtra(EXTRA_LOGIN_INFO);
        if (serializable instanceof LoginInfo) {
            return ((LoginInfo) serializable).copy();
        }

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.game_id = firstNonEmpty(
                intent.getStringExtra("game_id"),
                intent.getStringExtra("gameId"));
        loginInfo.channel_id = firstNonEmpty(
                intent.getStringExtra("channel_id"),
                intent.getStringExtra("channelId"));
        loginInfo.sun_channel_id = firstNonEmpty(
                intent.getStringExtra("sun_channel_id"),
                intent.getStringExtra("sunChannelId"));
        loginInfo.appSecret = firstNonEmpty(
                intent.getStringExtra("appSecret"),
                intent.getStringExtra("app_secret"));
        // Three spellings are checked in this order.
        loginInfo.callbackPackageName = firstNonEmpty(
                intent.getStringExtra("callbackPackageName"),
                intent.getStringExtra("callback_package_name"),
                intent.getStringExtra("resultPackageName"));
        loginInfo.hostPackageName = firstNonEmpty(
                intent.getStringExtra("hostPackageName"),
                intent.getStringExtra("host_package_name"));
        loginInfo.package_name = firstNonEmpty(
                intent.getStringExtra("packageName"),
                intent.getStringExtra("package_name"));
        loginInfo.login_type = firstNonEmpty(
                intent.getStringExtra("login_type"),
                intent.getStringExtra("loginType"));
        loginInfo.oaid = intent.getStringExtra("oaid");
        loginInfo.openId = intent.getStringExtra("openid");
        loginInfo.deviceTokens = intent.getStringExtra("deviceTokens");
        loginInfo.isTestServer = intent.getBooleanExtra("isTestServer", false);
        loginInfo.isNew = intent.getBooleanExtra("isNew", false);
        // Stored inverted: a missing isLogin reads as false, so isBind becomes true.
        loginInfo.isBind = !intent.getBooleanExtra("isLogin", false);
        loginInfo.uid = intent.getStringExtra("uid");
        loginInfo.token = intent.getStringExtra("token");
        loginInfo.isStartActivity = false;
        // Needs at least a game id or a login type. Otherwise it returns null, and LoginActivity
        // logs the request and skips the sync.
        if (loginInfo.game_id == null && loginInfo.login_type == null) {
            return null;
        }
        return loginInfo;
    }
}
