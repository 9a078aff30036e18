/*
 * Routes a click to one of two OneKeyLoginViewDelegate actions chosen by mode, passing the auth
 * helper, the stored view and the shared flag.
 */
package com.ld.acc.core.sdk

import android.view.View
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import kotlin.jvm.internal.Ref

class OneKeyLoginClickListener(
    private val authHelper: PhoneNumberAuthHelper,
    private val callback: Function1<*, *>,
    private val clickView: View,
    private val loginFlag: Ref.BooleanRef,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Mode 0 casts the callback to take a Boolean and any other mode casts it to take a
        // function, so the callback supplied must match the mode.
        when (mode) {
            0 -> OneKeyLoginViewDelegate.switchToPhoneLogin(clickView, authHelper, callback as (Boolean) -> Unit, loginFlag)
            else -> OneKeyLoginViewDelegate.triggerLoginIfChecked(clickView, authHelper, callback as (() -> Unit) -> Unit, loginFlag)
        }
    }
}
