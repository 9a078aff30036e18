package com.ld.acc.game.ui.gameguide

import android.content.Intent
import com.ld.acc.core.data.module.DownloadGuide
import com.ld.acc.core.data.module.DownloadWay
import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.acc.ui.component.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 19: a game's download guide comes from the server, and each guide opens where its way says: an app link in the
 * app, a QQ group or an official site outside, an in-app official page in the web view.
 */
@RunWith(RobolectricTestRunner::class)
class GameGuideViewModelTest {
    @get:Rule
    val backend = GameBackendRule()

    @Test
    fun guideLoadsAndEachWayOpensWhereItSays() {
        val wiring = GameUiTestWiring()
        val viewModel = wiring.inject(GameGuideViewModel(wiring.repository))
        viewModel.loadGameGuide(1002, "龙骨传说")
        wiring.await("guide") { viewModel.uiState.value.run { loadingState == LoadingState.Success && !isRefreshing } }
        val guide = viewModel.uiState.value.gameGuide!!
        assertTrue(guide.hasDownloadGuide())
        assertEquals(listOf("官网下载", "加入QQ群"), guide.downloadGuide.map { it.title })

        val (official, group) = guide.downloadGuide
        viewModel.onClickDownloadGuide(official)
        val started = shadowOf(wiring.context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(official.url, started.dataString)

        viewModel.onClickDownloadGuide(group)
        viewModel.onClickDownloadGuide(DownloadGuide(DownloadWay.OfficialInternal.value, title = "官网", url = "https://racer.example/"))
        viewModel.onClickDownloadGuide(DownloadGuide(DownloadWay.DownloadSite.value, title = "详情", url = "ldboost://game/detail?gameId=1002"))
        assertEquals(
            listOf(
                "navigateToWeb" to listOf(group.url, null, true, true),
                "navigateToWeb" to listOf("https://racer.example/", null, true, false),
                "navigateToDeepLink" to "ldboost://game/detail?gameId=1002",
            ),
            wiring.navigatorCalls.map { (name, args) -> name to if (name == "navigateToDeepLink") args.first() else args },
        )
    }
}
