// Stand-in for the account sign-in SDK's login result (sign-in service not rebuilt): only the third-party account entry a Session lists.
package com.ld.sdk.account.api.result;

import java.io.Serializable;

public class LoginResultInfo {
    public static class DataBean {
        public static class ThirdAccount implements Serializable {
            /** 第三方账号类型（wx / qq） */
            public String thirdAccountType;
            public String thirdAccountNickName;
            public String thirdAccountPortrait;
        }
    }
}
