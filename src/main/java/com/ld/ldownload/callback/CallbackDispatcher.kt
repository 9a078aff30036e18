/*
 * Routes download and APK lifecycle events to the callback held in a DownloadCallbackConfig. Each
 * public dispatch method wraps one callback call in a lambda and hands it to dispatchCallback.
 * dispatchCallback wraps that lambda in ExecuteAction, then either runs it on the calling thread
 * or posts it to the main looper. ExecuteAction applies the exception-protection setting, read
 * from the same config, at the moment the callback actually runs.
 */
package com.ld.ldownload.callback

import android.os.Handler
import android.os.Looper
import com.ld.ldownload.Progress
import com.ld.ldownload.core.DownloadParam
import com.ld.ldownload.utils.log

/**
 * 回调分发器
 * 负责协调线程并应用安全保护机制
 */
class CallbackDispatcher(private val config: DownloadCallbackConfig) {
    
    /**
     * Created lazily, so a main-looper Handler exists only once the first callback has to be
     * posted from a background thread.
     */
    private val mainHandler by lazy { createMainHandler() }
    
    /**
     * 创建主线程Handler
     */
    companion object {
        private fun createMainHandler() = Handler(Looper.getMainLooper())
    }
    
    /**
     * 分发下载开始回调
     */
    fun dispatchDownloadStarted(param: DownloadParam, progress: Progress) {
        // There is no early null check here, but dispatchCallback still returns without doing
        // anything when no callback is configured.
        dispatchCallback { callback ->
            callback.onDownloadStarted(param, progress)
        }
    }
    
    /**
     * 分发下载完成回调
     */
    fun dispatchDownloadCompleted(param: DownloadParam, progress: Progress, filePath: String) {
        // Returns before the lambda is built when no callback is set; dispatchCallback performs
        // the same check again.
        if (config.downloadCallback == null) return
        dispatchCallback { callback ->
            callback.onDownloadCompleted(param, progress, filePath)
        }
    }
    
    /**
     * 分发下载失败回调
     */
    fun dispatchDownloadFailed(param: DownloadParam, progress: Progress, error: Throwable) {
        if (config.downloadCallback == null) return
        dispatchCallback { callback ->
            callback.onDownloadFailed(param, progress, error)
        }
    }
    
    /**
     * 分发下载暂停回调
     */
    fun dispatchDownloadPaused(param: DownloadParam, progress: Progress) {
        if (config.downloadCallback == null) return
        dispatchCallback { callback ->
            callback.onDownloadPaused(param, progress)
        }
    }
    
    /**
     * 分发下载恢复回调
     */
    fun dispatchDownloadResumed(param: DownloadParam, progress: Progress) {
        if (config.downloadCallback == null) return
        dispatchCallback { callback ->
            callback.onDownloadResumed(param, progress)
        }
    }
    
    /**
     * 分发下载移除回调
     */
    fun dispatchDownloadRemoved(param: DownloadParam) {
        if (config.downloadCallback == null) return
        dispatchCallback { callback ->
            callback.onDownloadRemoved(param)
        }
    }
    
    /**
     * 分发APK安装开始回调
     */
    fun dispatchInstallStarted(param: DownloadParam, filePath: String) {
        if (config.downloadCallback == null) return
        // The safe cast means a callback that implements only DownloadCallback gets no APK events,
        // and nothing is reported for the skipped event.
        val apkCallback = config.downloadCallback as? ApkDownloadCallback ?: return
        dispatchCallback { 
            apkCallback.onInstallStarted(param, filePath)
        }
    }
    
    /**
     * 分发APK安装完成回调
     */
    fun dispatchInstallCompleted(param: DownloadParam, success: Boolean) {
        if (config.downloadCallback == null) return
        val apkCallback = config.downloadCallback as? ApkDownloadCallback ?: return
        dispatchCallback { 
            apkCallback.onInstallCompleted(param, success)
        }
    }
    
    /**
     * 分发应用更新可用回调
     */
    fun dispatchAppUpdateAvailable(param: DownloadParam, currentVersion: String?, newVersion: String?) {
        if (config.downloadCallback == null) return
        val apkCallback = config.downloadCallback as? ApkDownloadCallback ?: return
        dispatchCallback { 
            apkCallback.onAppUpdateAvailable(param, currentVersion, newVersion)
        }
    }
    
    /**
     * 分发应用启动回调
     */
    fun dispatchAppLaunched(param: DownloadParam) {
        if (config.downloadCallback == null) return
        val apkCallback = config.downloadCallback as? ApkDownloadCallback ?: return
        dispatchCallback { 
            apkCallback.onAppLaunched(param)
        }
    }
    
    /**
     * 通用回调分发方法
     */
    private fun dispatchCallback(action: (DownloadCallback) -> Unit) {
        // The callback is read once into a local, and the posted action uses that instance even if
        // it runs later.
        val callback = config.downloadCallback ?: return
        
        val executeAction = ExecuteAction(this, callback, action)
        
        // 根据配置决定是否在主线程执行
        if (config.executeOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            // SafeExecuteRunnable only adapts the function type to Runnable; any exception
            // catching comes from ExecuteAction.
            mainHandler.post(SafeExecuteRunnable(executeAction))
        } else {
            executeAction()
        }
    }
    
    /**
     * 安全的Runnable包装类
     */
    private class SafeExecuteRunnable(private val executeAction: () -> Unit) : Runnable {
        override fun run() = executeAction()
    }
    
    /**
     * 执行动作处理类
     */
    private class ExecuteAction(
        private val dispatcher: CallbackDispatcher,
        private val callback: DownloadCallback,
        private val action: (DownloadCallback) -> Unit
    ) : () -> Unit {
        
        override fun invoke() {
            // 根据配置决定是否进行异常保护
            if (dispatcher.config.enableExceptionProtection) {
                // Only Exception subclasses are caught and logged by their message. Errors and
                // other non-Exception Throwables still propagate, and on the posted path they
                // propagate on the main thread.
                try {
                    action(callback)
                } catch (e: Exception) {
                    "Download callback error: ${e.message}".log()
                }
            } else {
                // With protection off, a throwing callback surfaces to whoever ran the action: the
                // dispatch caller, or the main looper when the action was posted.
                action(callback)
            }
        }
    }
}
