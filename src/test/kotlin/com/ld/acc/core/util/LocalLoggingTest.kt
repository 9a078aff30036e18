package com.ld.acc.core.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 71: LogUtils writes through XLogUtils (Mars xlog) into the log folder it was given, and the log
 * export packs that folder's files into a zip in the cache folder.
 */
@RunWith(RobolectricTestRunner::class)
class LocalLoggingTest {

    @Test
    fun loggedLineLandsInTheLogFileAndTheExport() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dir = File(context.filesDir, "xlog")
        LogUtils.init(dir.path)
        LogUtils.w("Boost", "加速失败 code=10001")
        LogUtils.flushSync()

        val file = dir.listFiles { f -> f.name.endsWith(".xlog") }!!.single()
        val text = file.readText()
        assertTrue(text, text.contains("[W]") && text.contains("[LDBoost:Boost] 加速失败 code=10001"))

        val zip = LogExportUtils.exportAcceleratorSdkLogsToZip(context, dir.path).getOrThrow()
        assertTrue(zip.parentFile == context.cacheDir)
        ZipFile(zip).use { assertNotNull(it.getEntry("accelerator_logs/${file.name}")) }
    }
}
