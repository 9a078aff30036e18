/*
 * Contract for one platform adapter: it reports its SDK and adapter versions, initializes with
 * parameters and a Context, answers through OnCompletionListener, and is torn down with onDestroy.
 */
package com.quavivia.base.adapter

import android.content.Context

import com.quavivia.base.adapter.parameters.QuaviViaAdapterInitializeParameters
import com.quavivia.base.internal.InitializationStatus

interface QuaviViaAdapter {
    /**
     * initialize 返回值
     */
    interface OnCompletionListener {
        fun onCompletion(status: InitializationStatus, msg: String?)
    }

    val sdkVersion: String
    val adapterVersion: String
    fun initialize(
        params: QuaviViaAdapterInitializeParameters,
        context: Context,
        listener: OnCompletionListener
    )
    fun onDestroy()
}
