// Stand-in for the account sign-in SDK's SMS code purposes (sign-in service not rebuilt).
package com.ld.sdk.account.entry;

public enum VerifyCodeType {
    TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS("login"),
    TYPE_BANG_PHONE_CODE("bind"),
    TYPE_UNBIND_PHONE_CODE("unbind"),
    TYPE_LOGOFF_ACCOUNT("logoff");

    public final String value;

    VerifyCodeType(String value) {
        this.value = value;
    }
}
