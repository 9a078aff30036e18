// Stand-in for the account sign-in SDK's configuration (sign-in service not rebuilt): only where the shared account file lives.
package com.ld.sdk.account.api;

public class ApiConfig {
    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    /** 共享账号文件，相对外部存储根目录 */
    public String getAccountFilePath() {
        return "/ld/account/user.dat";
    }
}
