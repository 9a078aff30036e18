/*
 * Clears WebView session data on the main dispatcher. Cookie removal is awaited by suspending
 * until its asynchronous callback fires. Cookies are then flushed, web storage and saved HTTP auth
 * credentials are deleted, and cookies are flushed again. Any failure is logged and returned as a
 * failed Result instead of being thrown.
 */
package com.ld.acc.core.widget

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebViewDatabase
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@Singleton
class WebSessionCleaner
    @Inject
    constructor(
        @ApplicationContext
        private val context: Context,
    ) {
        private val tag = "WebSessionCleaner"

        private suspend fun removeAllCookies(cookieManager: CookieManager) {
            suspendCancellableCoroutine<Unit> { continuation ->
                try {
                    cookieManager.removeAllCookies(RemoveCookiesCallback(continuation = continuation))
                } catch (e: Throwable) {
                    LogUtils.e(tag, "removeAllCookies failed", e)
                    // If the removal call throws, the coroutine is still resumed so clearAll does
                    // not stay suspended.
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }
            }
        }

        suspend fun clearAll(): Result<Unit> =
            withContext(Dispatchers.Main.immediate) {
                val cookieManager = CookieManager.getInstance()
                runCatching {
                    removeAllCookies(cookieManager = cookieManager)
                    cookieManager.flush()
                    WebStorage.getInstance().deleteAllData()
                    WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
                    // The second flush persists the cookie store again after the storage and
                    // credential deletions.
                    cookieManager.flush()
                }.onFailure { throwable ->
                    LogUtils.e(tag, "clearAll failed", throwable)
                }
            }
    }
