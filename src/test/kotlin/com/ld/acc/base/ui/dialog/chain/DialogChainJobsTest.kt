package com.ld.acc.base.ui.dialog.chain

import com.ld.acc.appConfigRepository
import com.ld.acc.base.domain.usecase.AutoUpdateCheckUseCase
import com.ld.acc.base.domain.usecase.CheckAppUpdateUseCase
import com.ld.acc.base.domain.usecase.Inert
import com.ld.acc.base.domain.usecase.PopupManagementUseCase
import com.ld.acc.base.domain.usecase.VersionComparatorUseCase
import com.ld.acc.base.domain.usecase.writeDataStore
import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.data.storage.JsScriptStorage
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.net.download.DownloadManager
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 61–64: the start-up chain DialogChainManager builds, run against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DialogChainJobsTest {
    private val backend = MineBackend()
    private val server = backend.server
    private val app = backend.app
    private val json = backend.json

    /** AppNavigator calls, by name with their arguments; awaitNavigation runs its action at once */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val navigator = Proxy.newProxyInstance(AppNavigator::class.java.classLoader, arrayOf(AppNavigator::class.java)) { proxy, method, args ->
        calls += method.name to args.orEmpty().toList()
        @Suppress("UNCHECKED_CAST")
        when {
            method.name == "awaitNavigation" -> (args[1] as (AppNavigator) -> Any?).invoke(proxy as AppNavigator)
            method.returnType == java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as AppNavigator
    private val config = appConfigRepository(app, json) { backend.api }
    private val manager = DialogChainManager(
        navigator, AutoUpdateCheckUseCase(app, CheckAppUpdateUseCase(backend.repository, VersionComparatorUseCase())),
        PopupManagementUseCase(backend.repository, config), config, app, Inert().of(),
        DownloadManager(NetworkModule.provideDownloadService(ConcurrentHashMap())), backend.repository,
    )
    private val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)

    // Pop-up display records live in the process-wide preferences store: start and end with none
    init {
        clearPopupRecords()
    }

    private fun clearPopupRecords() = writeDataStore { DataStoreUtils.put(app, "popup_display_records", "") }

    @After
    fun tearDown() {
        setChannel(null)
        clearPopupRecords()
        backend.stop()
    }

    private fun runChain() = await("chain") { manager.startChain(manager.createFullChain()) }

    private fun names() = calls.map { it.first }

    /** Job 61: a newer version on the server opens the (dismissable) update dialog, and the chain waits for it. */
    @Test
    fun newerVersionOpensTheUpdateDialog() {
        packageInfo.versionName = "1.0.0"
        packageInfo.longVersionCode = 1
        server.publishVersion("1.1.0", 2)

        runChain()

        assertEquals(listOf("navigateToCustomDialog"), names())
        assertEquals(true, calls.single().second[0])
        assertFalse(server.requests().any { it.contains("resourceSlots") })
    }

    /** Job 62: with no update, the operational pop-up from the resource slots opens next. */
    @Test
    fun operationalPopupOpensWhenThereIsNoUpdate() {
        runChain()

        assertTrue("GET api/start/version" in server.requests())
        assertTrue(server.requests().any { it.contains("api/resourceSlots/getResourceSlots") })
        assertEquals(listOf("navigateToCustomDialog"), names())
    }

    /** Job 63: a channel package's game id lands on that game's detail page, once. */
    @Test
    fun channelGameIdOpensTheGameOnce() {
        runBlocking { config.recordPopupDisplayed(1) }
        setChannel("""{"channelId":"7","channelName":"partner","gameId":"1001"}""")

        runChain()
        assertEquals(listOf(listOf(1001L, null, null)), calls.filter { it.first == "navigateToGameDetail" }.map { it.second })

        calls.clear()
        runChain()
        assertFalse("navigateToGameDetail" in names())
    }

    /** Job 64: the chain's last step downloads the newer web-injection script and stores it with its version. */
    @Test
    fun newerScriptIsDownloadedAndStored() {
        runBlocking { config.recordPopupDisplayed(1) }

        runChain()

        val storage = JsScriptStorage(app)
        assertEquals("1", runBlocking { storage.getScriptVersion(JsScriptType.APKPURE) })
        assertTrue(storage.readScriptContent(JsScriptType.APKPURE)!!.contains("data-ld"))
    }

    /** Points the app's own APK at one whose comment carries [channel] (null: back to none), as a channel package would. */
    private fun setChannel(channel: String?) {
        if (channel != null) {
            val apk = File(app.cacheDir, "channel.apk")
            ZipOutputStream(apk.outputStream()).use { it.setComment(channel); it.putNextEntry(ZipEntry("AndroidManifest.xml")); it.closeEntry() }
            packageInfo.applicationInfo!!.sourceDir = apk.path
        }
        // The reader keeps what it read for the life of the process
        LDChannelReader::class.java.getDeclaredField("cachedChannelInfo").apply { isAccessible = true }.set(LDChannelReader, null)
    }
}
