package com.ld.acc.core.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.ld.acc.core.net.host.Host

/**
 * Toast 工具，任意线程可调用，空文本不显示
 */
object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun showShortToast(message: String?) = show(message, Toast.LENGTH_SHORT)

    fun showLongToast(message: String?) = show(message, Toast.LENGTH_LONG)

    /** 仅开发环境显示 */
    fun showDebugToast(message: String?) {
        if (Host.isBuildDebug()) show(message, Toast.LENGTH_SHORT)
    }

    private fun show(message: String?, duration: Int) {
        if (message.isNullOrBlank()) return
        val showToast = { Toast.makeText(context ?: getAppContext(), message, duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) showToast() else mainHandler.post(showToast)
    }
}
