/*
 * Callback that receives one URL string when a request finishes.
 */
package com.android.accountmanager.listener;

public interface ApiCallBack {
    void onFinish(String  url);
}
