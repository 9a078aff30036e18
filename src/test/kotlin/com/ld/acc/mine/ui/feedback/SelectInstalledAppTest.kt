package com.ld.acc.mine.ui.feedback

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 53, the app a report is about: SelectInstalledAppViewModel lists the launchable apps, keeps the one
 * the page was opened with selected, searches them, and hands the chosen one back to the feedback page.
 */
@RunWith(RobolectricTestRunner::class)
class SelectInstalledAppTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
    }

    @After
    fun tearDown() = backend.stop()

    private fun install(packageName: String, label: String) {
        val app = ApplicationInfo().apply {
            this.packageName = packageName
            nonLocalizedLabel = label
            sourceDir = "/data/app/$packageName/base.apk"
        }
        shadowOf(backend.app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            versionName = "1.0"
            applicationInfo = app
        })
        shadowOf(backend.app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main"; applicationInfo = app } }
        )
    }

    @Test
    fun installedAppsAreListedSearchedAndChosen() {
        install("com.example.starsea", "星海远征")
        install("com.example.dragonbone", "龙骨传说")

        val viewModel = backend.inject(SelectInstalledAppViewModel(backend.app))
        viewModel.setCurrentPackageName("com.example.dragonbone")
        awaitUntil("apps") { !viewModel.uiState.value.isLoading && viewModel.uiState.value.installedApps.isNotEmpty() }
        assertEquals(setOf("星海远征", "龙骨传说"), viewModel.uiState.value.installedApps.map { it.appName }.toSet())
        assertEquals("com.example.dragonbone", viewModel.uiState.value.selectedApp?.packageName)

        viewModel.updateSearchQuery("STARSEA")
        val starSea = viewModel.uiState.value.filteredApps.single()
        viewModel.selectApp(starSea)
        assertEquals(listOf<Any?>(SelectInstalledAppViewModel.RESULT_KEY_SELECTED_APP, starSea), backend.lastCall("setNavigationResult"))
        assertEquals("navigateBack", backend.navigatorCalls.last())
    }
}
