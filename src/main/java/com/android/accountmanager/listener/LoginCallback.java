/*
 * Reports a login outcome: a LoginBean on success, a message on failure.
 */
package com.android.accountmanager.listener;

import com.android.accountmanager.entity.LoginBean;

public interface LoginCallback {
    void loginSuccess(LoginBean loginBean);
    void loginFail(String msg);
}
