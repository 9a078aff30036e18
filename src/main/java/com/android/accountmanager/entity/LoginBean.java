/*
 * Public-field holder for login results, passed to LoginCallback.loginSuccess on success.
 */
package com.android.accountmanager.entity;

public class LoginBean {
   public String loginType;//登录类型
    public String openId;
    public String authCode ;//授权码
    public String nikeName;//昵称
    public String appId;
    public String portraiturl;//头像
}
