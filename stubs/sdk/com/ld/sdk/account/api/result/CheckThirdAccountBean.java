// Stand-in for the account sign-in SDK's third-party account check result (sign-in service not rebuilt).
package com.ld.sdk.account.api.result;

public class CheckThirdAccountBean {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public boolean exists;
        public boolean isBindPhone;
        public String phone;
        public Boolean isMustBindPhone;
    }
}
