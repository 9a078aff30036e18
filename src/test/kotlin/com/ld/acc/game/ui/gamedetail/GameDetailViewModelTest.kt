package com.ld.acc.game.ui.gamedetail

import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import com.ld.acc.base.navigation.ShopDetailEntrySource
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 16: a game's detail shows that game with its acceleration servers and its assistants, which open the store page
 * or the QQ group.
 */
@RunWith(RobolectricTestRunner::class)
class GameDetailViewModelTest {
    @get:Rule
    val backend = GameBackendRule()
    private lateinit var viewModel: GameDetailViewModel
    private lateinit var wiring: GameUiTestWiring

    @Before
    fun setUp() {
        wiring = GameUiTestWiring()
        viewModel = wiring.inject(
            GameDetailViewModel(wiring.repository, wiring.config, wiring.startAcceleration, wiring.settings)
        )
    }

    @Test
    fun detailCarriesTheGameServersAndAssistants() = runBlocking {
        viewModel.loadGameDetail(1001)
        val state = withTimeout(10_000) { viewModel.uiState.first { it.gameDetail != null } }
        val detail = state.gameDetail!!
        assertEquals("星海远征", detail.gameName)
        assertEquals(listOf("国服", "亚服", "美服"), detail.gameServers.map { it.regionName })
        // In-app download alone is no download guide, so only the game's own assistants show.
        assertEquals(listOf("趣氪8", "进群交流"), state.shownGameAssistants.map { it.title })

        // The store assistant opens its store page; the group one asks QQ to join the group
        val (store, group) = state.shownGameAssistants
        viewModel.onGameAssistantClick(store)
        assertEquals("navigateToShopDetail" to listOf(store.actionValue, false, ShopDetailEntrySource.GameHelper.source), wiring.navigatorCalls.last())
        viewModel.onGameAssistantClick(group)
        val joined = shadowOf(wiring.context as android.app.Application).nextStartedActivity
        assertTrue(joined.dataString!!.endsWith("k%3D${group.actionValue}"))
    }
}
