// Stand-in for the account sign-in SDK's local user database (sign-in service not rebuilt): it knows the session signed in through CZLoginPayMgr.
package com.ld.sdk.account.db;

import android.content.Context;

import com.ld.sdk.account.CZLoginPayMgr;
import com.ld.sdk.account.entry.info.Session;

public class UserDataBase {
    private static final UserDataBase INSTANCE = new UserDataBase();

    public static UserDataBase getInstance(Context context) {
        return INSTANCE;
    }

    /** 按用户名查找已登录的会话，没有时返回 null */
    public Session getSessionByUserName(String userName) {
        Session session = CZLoginPayMgr.getInstance().getCurSession();
        if (session == null || userName == null || !userName.equals(session.userName)) {
            return null;
        }
        return session;
    }
}
