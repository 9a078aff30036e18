/*
 * Callback-based replacement for startActivityForResult: the caller starts an activity or an
 * intent sender with a request code and a callback that receives that request's outcome.
 */
package com.quavivia.base.result;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 监听Activity的返回结果
 *
 * 用法：
 * startActivityForResult();
 * ⬇️替换
 * listenActivityResult(this)
 *      .startActivity(intent, requestCode, callback);
 * ⬇️或者替换
 * listenActivityResult(this)
 *      .startIntentSender(intentSender, requestCode, ..., callback);
 *
 */
public interface ListenActivityResultRequest {

    /**
     * Gets only the result code and data, because the request code has already been used to choose
     * which callback runs.
     */
    interface OnActivityResultCallBack{
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Registering a second callback under the same request code replaces the first one.
     */
    void startActivity(Intent intent, int requestCode,OnActivityResultCallBack callback);

    void startIntentSender(IntentSender intentSender,
            int requestCode,
            @Nullable Intent fillInIntent,
            int flagsMask,
            int flagsValues,
            int extraFlags,
            @Nullable Bundle options,
            OnActivityResultCallBack callback) throws IntentSender.SendIntentException;
}
