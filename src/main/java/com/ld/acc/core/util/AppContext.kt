package com.ld.acc.core.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/**
 * 进程内的 Application Context
 *
 * 每次都从 ActivityThread 读取当前 Application，无需事先注入或初始化。
 */
val appContext: Context
    @JvmName("appContextValue") get() = getAppContext()

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
fun getAppContext(): Context {
    val application = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication")
        .invoke(null) as Application?
    return checkNotNull(application) { "Application 尚未创建" }
}
