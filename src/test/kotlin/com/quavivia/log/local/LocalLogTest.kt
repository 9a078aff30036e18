package com.quavivia.log.local

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quavivia.base.LDLogManager
import com.quavivia.base.QuaviVia
import com.quavivia.base.QuaviViaSetting
import com.quavivia.base.util.LDLog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** SDK 本地日志：初始化后 LDLog 经本地 logger 写入日志文件，可列出、可清空 */
@RunWith(RobolectricTestRunner::class)
class LocalLogTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        QuaviVia.resetForUnInit()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            LDLogManager.flush()
            Thread.sleep(20)
        }
    }

    @Test
    fun sdkLogLinesReachTheAcceleratorLogFileAndCanBeCleared() {
        QuaviVia.sdkInitialized(app, QuaviViaSetting.Builder().setAppId("10001").setChannelId("1").build())
        LDLog.e("加速失败 code=10005")

        // 清空时文件会被删除再建，读不到按空内容算
        val text: () -> String = { QuaviVia.getLogFile()?.let { runCatching { it.readText() }.getOrNull() }.orEmpty() }
        waitFor("log line") { text().contains("加速失败 code=10005") }
        val line = text().lines().first { it.contains("code=10005") }
        assertTrue(line, line.contains(" E/LD_LOG: "))

        QuaviVia.deleteLogFile()
        waitFor("cleared") { !text().contains("code=10005") }
    }

    @Test
    fun debugModeSendsInfoLinesToTheSystemLog() {
        QuaviVia.sdkInitialized(app, QuaviViaSetting.Builder().setAppId("10001").setChannelId("1").setDebugMode(true).build())
        LDLog.i("开始加速 code=10006")

        assertTrue(ShadowLog.getLogsForTag("LD_LOG").any { it.type == android.util.Log.INFO && it.msg == "开始加速 code=10006" })
    }
}
