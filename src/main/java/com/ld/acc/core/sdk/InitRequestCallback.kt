/*
 * On a successful init result, it marks UserSdkManager initialized, notifies onInitialized and
 * runs checkEnvAvailableAndAccelerate. It then launches a coroutine on UserSdkManager that runs
 * autoLogin and reports the outcome to onAutoLogined on Dispatchers.IO. A failed init result does
 * nothing, so neither callback runs.
 */
package com.ld.acc.core.sdk

import android.content.Context

import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZRequestCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SDK 初始化回调包装类
 * 
 * <p>处理初始化成功的回调，并在主线程协程中自动执行静默登录流程。
 * 
 * @param onInitialized 初始化成功回调
 * @param context 上下文
 * @param onAutoLogined 静默登录完成回调
 */
class InitRequestCallback(
    private val onInitialized: (() -> Unit)?,
    private val context: Context,
    private val onAutoLogined: (suspend (Boolean, SdkUser?) -> Unit)?
) : CZRequestCallback {
    
    override fun callback(result: Boolean, message: String?) {
        if (result) {
            // initialized is set before onInitialized runs, so the callback already sees the
            // manager as ready.
            UserSdkManager.initialized = true
            onInitialized?.invoke()
            
            // This catch covers only synchronous failures from checkEnvAvailableAndAccelerate and
            // from launching. Errors inside the coroutine go to the inner catch.
            try {
                // 1. 检查并启用一键登录
                UserSdkManager.checkEnvAvailableAndAccelerate(context)
                
                // 2. 执行自动登录
                UserSdkManager.launch(Dispatchers.Main.immediate) {
                    // autoLogin returns a Result, so an ordinary login failure arrives as a value.
                    // Exceptions thrown by autoLogin itself or by onAutoLogined are only logged.
                    try {
                        val loginResult = UserSdkManager.autoLogin()
                        
                        // 回调结果
                        withContext(Dispatchers.IO) {
                            if (loginResult.isSuccess) {
                                onAutoLogined?.invoke(true, loginResult.getOrNull())
                            } else {
                                // A failed login drops its exception and reports just false with a
                                // null user.
                                onAutoLogined?.invoke(false, null)
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e("UserSdkManager", "init autoLogin error: ${e.message}", e)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("UserSdkManager", "init callback error: ${e.message}", e)
            }
        }
    }
}
