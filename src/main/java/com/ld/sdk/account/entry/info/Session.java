/*
 * Holds one account's login state as a Serializable bag of public fields: credentials, identity
 * and verification flags, third-party login data and the last error shown to the user. getSession
 * looks a session up by user name through UserDataBase and falls back to an empty instance. The
 * copy constructor builds a separate snapshot of another session. Callers read and write the
 * fields directly, and nothing here validates or synchronizes them.
 */
package com.ld.sdk.account.entry.info;

import android.content.Context;

import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.db.UserDataBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录会话信息
 */
public class Session implements Serializable {
    /**
     * Java serialization checks this value, so changing it makes Session data serialized under the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    /**
     * 自动登录
     */
    public static final int AUTO_LOGIN = 0x00001;
    /**
     * 当前是否已登录
     */
    public boolean isLogin = false;
    /**
     * 是否必须绑定手机
     */
    public boolean mustBindPhone = false;
    /**
     * session ID
     */
    public String sessionId;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 用户密码
     */
    public String password;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 是否自动登录
     */
    public int autoLogin;
    public String timestamp;
    public String key;
    public String sign;
    public int hideBindPhone;
    public long lastLoginTime;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 是否强制验证身份证
     */
    public boolean isForceVerifyCardId;
    /**
     * 是否显示通告
     */
    public boolean isShowNotice;
    public String avatarUrl;
    public double money;
    public String ldbit;
    public String realName;
    public String nickName;

    /**
     * 是否是成年人
     */
    public boolean isAdult;
    public String cardId;
    /**
     * 是否验证手机
     */
    public boolean isVerifyPhone;

    /**
     * 登录类型
     */
    public int loginWay;
    public boolean hasPhone;
    /**
     * 登录信息
     */
    public String loginInfo;

    public boolean isRegister;
    public boolean firstlogin;
    /**
     * 实名认证状态
     */
    public int authstatus;
    /**
     * 是否已绑定微信qq
     */
    public int isbindwxqq;
    /**
     * 用户在当前登录游戏玩的次数
     */
    public int gametimes;
    /**
     * 账号的注册时间
     */
    public String createTime;
    /**
     * 是否二次验证
     */
    public int ldYunVerify;
    /**
     * vip用户等级
     */
    public String vipLevel;

    /**
     * 强制验证手机号
     */
    public String popupsType;
    /**
     * 游戏侧传输的device
     */
    public String deviceId;
    /**
     * 服务器的sessionID
     */
    public String sid;
    /**
     * 用户是否分享过账户
     */
    public boolean isSharedAccount;
    /**
     * 密保卡信息
     */
    public List<AccountMsgInfo> notice;

    /**
     * 错误信息
     */
    public String errorMessage;
    public String errorType;
    public String errorTitle;
    public String newPassword;
    /**
     * 账号是否未设置过密码
     */
    public boolean unsetPassword;
    /**
     * 第三方登录返回信息
     */
    public List<LoginResultInfo.DataBean.ThirdAccount> thirdAccountList;
    public String thirdAccountOpenId;
    public String thirdAccountUnionId;
    public String thirdAccountAccessToken;
    public String thirdPlatformRefreshToken;
    //字段是用于标识一个当前登录的账号是否需要验证人脸
    public boolean requiredFaceAuth;

    /**
     * Never returns null: when the database lookup finds no session for userName (it returns
     * null), a new empty Session is returned instead. That session has isLogin false and a null
     * sessionId, so callers must check isLogin rather than null.
     */
    public static Session getSession(Context context, String userName) {
        Session session = UserDataBase.getInstance(context).getSessionByUserName(userName);
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    /**
     * Fields keep Java defaults: booleans false, numbers zero, and strings and lists null.
     * getSession returns such an instance when no stored session exists.
     */
    public Session() {
    }

    /**
     * Copies the source's fields one by one, so a field added to the class stays at its default in
     * copies unless it is also assigned here.
     */
    public Session(Session info) {
        // A null source gives the same all-default session as the no-arg constructor.
        if (info != null) {
            this.vipLevel = info.vipLevel;
            this.isLogin = info.isLogin;
            this.sessionId = info.sessionId;
            this.userName = info.userName;
            this.password = info.password;
            this.email = info.email;
            this.autoLogin = info.autoLogin;
            this.hideBindPhone = info.hideBindPhone;
            this.timestamp = info.timestamp;
            this.key = info.key;
            this.sign = info.sign;
            this.lastLoginTime = info.lastLoginTime;
            this.mobile = info.mobile;
            this.isForceVerifyCardId = info.isForceVerifyCardId;
            this.isShowNotice = info.isShowNotice;
            this.realName = info.realName;
            this.cardId = info.cardId;
            this.nickName = info.nickName;
            this.avatarUrl = info.avatarUrl;
            this.money = info.money;
            this.isVerifyPhone = info.isVerifyPhone;
            this.ldbit = info.ldbit;
            this.hasPhone = info.hasPhone;
            this.loginWay = info.loginWay;
            this.loginInfo = info.loginInfo;
            this.isAdult = info.isAdult;

            this.isRegister = info.isRegister;
            this.firstlogin = info.firstlogin;
            this.authstatus = info.authstatus;
            this.isbindwxqq = info.isbindwxqq;
            this.gametimes = info.gametimes;
            this.createTime = info.createTime;
            this.ldYunVerify = info.ldYunVerify;
            this.mustBindPhone = info.mustBindPhone;
            this.popupsType = info.popupsType;
            this.deviceId = info.deviceId;
            this.sid = info.sid;
            this.isSharedAccount = info.isSharedAccount;
            this.newPassword = info.newPassword;
            this.errorMessage = info.errorMessage;
            this.errorType = info.errorType;
            this.errorTitle = info.errorTitle;
            this.unsetPassword = info.unsetPassword;
            this.thirdAccountAccessToken = info.thirdAccountAccessToken;
            this.thirdAccountOpenId = info.thirdAccountOpenId;
            this.thirdAccountUnionId = info.thirdAccountUnionId;
            this.thirdPlatformRefreshToken = info.thirdPlatformRefreshToken;
            this.requiredFaceAuth = info.requiredFaceAuth;
            // Both lists are copied into new ArrayLists, so adding to or removing from the copy's
            // list leaves the source's list unchanged. The element objects are still shared, and a
            // null list stays null.
            if (info.notice != null) {
                this.notice = new ArrayList<>(info.notice);
            }
            if (info.thirdAccountList != null) {
                this.thirdAccountList = new ArrayList<>(info.thirdAccountList);
            }
        }
    }


}
