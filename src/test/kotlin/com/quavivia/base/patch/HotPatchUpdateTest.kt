package com.quavivia.base.patch

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.quavivia.base.AccParam
import com.quavivia.base.AccPlatform
import com.quavivia.base.QuaviViaConfig
import com.quavivia.base.QuaviViaManager
import com.quavivia.base.QuaviViaNetwork
import com.quavivia.base.QuaviViaSetting
import com.quavivia.base.internal.InitResult
import com.quavivia.base.internal.InitializationStatus
import com.quavivia.base.util.LDUtil
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 加速引擎热更新：SDK 初始化时向 api/start/checkHotUpdate 查询补丁，下载 sdk_patch.zip，下次启动时校验后选用 */
@RunWith(RobolectricTestRunner::class)
class HotPatchUpdateTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    /** 测试自己的补丁包：一个未用 SDK 密钥签名的 sdk_patch.apk */
    private val patchZip: ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("sdk_patch.apk"))
            zip.write("not a signed engine".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()

    @Before
    fun setUp() {
        server = BackendServer.start()
    }

    @After
    fun tearDown() {
        QuaviViaManager.getInstance().unInit()
        server.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** 一次 SDK 启动：热更新检查结束后引擎才初始化，回调给出初始化结果 */
    private fun startSdk(): InitResult {
        QuaviViaManager.getInstance().unInit()
        var result: InitResult? = null
        QuaviViaManager.getInstance().init(
            app,
            QuaviViaSetting.Builder().setAppId("10001").setChannelId("1").setTestMode(true).build(),
            QuaviViaConfig(listOf(AccPlatform("LD", AccParam("LD", "1.0.0", "device-1"), true))),
        ) { result = it }
        waitFor("init") { result != null }
        return result!!
    }

    @Test
    fun advertisedPatchIsDownloadedThenCheckedOnTheNextStart() {
        server.publishHotPatch(12050, patchZip)

        val first = startSdk()
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, first.adapterStatusMap[QuaviViaNetwork.LD.type])
        assertEquals(1, server.requests().count { it == "POST api/start/checkHotUpdate" })
        val zip = PatchDirs.getPatchZipFile(12050)
        waitFor("patch download") { zip.isFile && LDUtil.md5(zip) == LDUtil.md5(patchZip) }

        startSdk()
        // 下载好的补丁被选中并解压校验；它不是 SDK 签名的引擎，所以不加载任何代码
        assertEquals(12050, LDHotfixSession.targetPatchVersion)
        assertNull(LDHotfixSession.getDexClassLoader())
    }

    @Test
    fun patchNotMatchingTheAdvertisedMd5IsNeverChosen() {
        server.publishHotPatch(12060, patchZip, md5 = "0".repeat(32))

        startSdk()
        val zip = PatchDirs.getPatchZipFile(12060)
        waitFor("patch download") { zip.isFile }

        startSdk()
        assertEquals(0, LDHotfixSession.targetPatchVersion)
        assertNull(LDHotfixSession.getDexClassLoader())
    }
}
