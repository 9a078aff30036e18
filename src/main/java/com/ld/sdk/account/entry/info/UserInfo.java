/*
 * Stores a saved account's name, password, phone and login count with bean-style accessors. toJson
 * renders only name, password and loginTimes as JSON-like text, which UserInfoList joins into a
 * list.
 */
package com.ld.sdk.account.entry.info;

public class UserInfo {

    public String userName;
    public String password;
    public String phone;
    public String postUrl;
    public String sign;
    public String hasCount;
    public String hasPhone;
    public boolean isHideBindPhone;
    public long loginTimes;
    public String lastTime;
    public int uid;


    public UserInfo() {
    }

    public long getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(long loginTimes) {
        this.loginTimes = loginTimes;
    }

    public UserInfo(String name, String password) {
        this.userName = name;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return password;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public void setUserPassword(String password) {
        this.password = password;
    }


    /**
     * Keys are unquoted, so the output is not strict JSON, and loginTimes is written as a quoted
     * string. A null name or password becomes the text null inside quotes. Example: userName a"b,
     * null password and 3 logins give {userName:"a\"b",password:"null",times:"3"}.
     */
    public String toJson() {
        return "{userName:" + "\"" + escape(userName) + "\"" + ",password:"
                + "\"" + escape(password) + "\"" + ",times:" + "\"" + loginTimes
                + "\"" + "}";
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added for a quote is not
     * doubled again. Example: x" becomes x\". The other order would give x\\".
     */
    private static String escape(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
