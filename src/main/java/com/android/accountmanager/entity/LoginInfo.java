/*
 * A serializable, mutable record of the parameters and state of one login request, whose public
 * fields callers set directly. copy() makes a field-by-field shallow copy, so the new object
 * shares string references, but reassigning its fields leaves the source untouched.
 * getCallbackPackageName() picks the package name to use for callbacks and falls back to
 * package_name.
 */
package com.android.accountmanager.entity;

import java.io.Serializable;

public class LoginInfo implements Serializable {

	/**
	 * The serial version is fixed, and changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * 游戏id
     */
    public String game_id;
    /**
     * 渠道id
     */
    public String channel_id;
    /**
     * 子渠道id
     */
    public String sun_channel_id;
    /**
     * 密钥
     */
    public String appSecret;
    /**
     *OAID
     */
    public String oaid;
    /**
     * openid
     */
    public String openId;
    /**
     *是否是测试服
     */
    public boolean isTestServer;
    /**
     * 设备token
     */
    public String deviceTokens;
    /**
     * 登录类型
     */
    public String login_type;
    /**
     * 包名
     */
    public String package_name;
    /**
     * 是否新用户
     */
    public boolean isNew;
    /**
     * 是否绑定
     */
    public boolean isBind;
    /**
     * 用户登录id
     */
    public String uid;
    /**
     * 用户登录令牌
     */
    public String token;
    /**
     * Every new instance starts with this set to true, and copy() carries the current value over.
     */
    public boolean isStartActivity = true;
    /**
     * 回调的包名，为空时使用package_name
     */
    public String callbackPackageName;
    /**
     * 宿主包名
     */
    public String hostPackageName;
    /**
     * All seventeen declared fields are copied here, so a field added later must also be copied,
     * or the copy will hold its default value.
     */
    public LoginInfo copy() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.game_id = game_id;
        loginInfo.channel_id = channel_id;
        loginInfo.sun_channel_id = sun_channel_id;
        loginInfo.appSecret = appSecret;
        loginInfo.oaid = oaid;
        loginInfo.openId = openId;
        loginInfo.isTestServer = isTestServer;
        loginInfo.deviceTokens = deviceTokens;
        loginInfo.login_type = login_type;
        loginInfo.package_name = package_name;
        loginInfo.isNew = isNew;
        loginInfo.isBind = isBind;
        loginInfo.uid = uid;
        loginInfo.token = token;
        loginInfo.isStartActivity = isStartActivity;
        loginInfo.callbackPackageName = callbackPackageName;
        loginInfo.hostPackageName = hostPackageName;
        return loginInfo;
    }

    public String getCallbackPackageName() {
        // A blank value counts as unset: "  " trims to empty, so package_name is returned, and if
        // package_name is null the result is null too.
        if (callbackPackageName == null || callbackPackageName.trim().isEmpty()) {
            return package_name;
        } else {
            return callbackPackageName;
        }
    }

}
