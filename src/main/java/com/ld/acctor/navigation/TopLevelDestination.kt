package com.ld.acctor.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ld.acc.core.data.module.AppProp
import com.ld.acc.core.data.module.TabType
import com.ld.acc.game.navigation.GameRoute
import com.ld.acc.game.navigation.ShopRoute
import com.ld.acc.mine.navigation.MineRoute
import com.ld.acc.space.navigation.SpaceRoute
import com.ld.acc.ui.R
import kotlin.reflect.KClass

/**
 * The Home screen's tabs, in bar order. A tab with a [tabType] shows while the app's configuration
 * lists a tab of that type (its name may replace [titleTextId]); Mine always shows.
 */
enum class TopLevelDestination(
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val unselectedIcon: Int,
    @StringRes val iconTextId: Int,
    @StringRes val titleTextId: Int,
    val tabType: TabType?,
    val baseRoute: KClass<*>,
) {
    GAME(R.drawable.ic_tab_game_selected, R.drawable.ic_tab_game_unselected, R.string.tab_game, R.string.tab_game, TabType.MAIN_TAB_GAME, GameRoute::class),
    SHOP(R.drawable.ic_tab_shop_selected, R.drawable.ic_tab_shop_unselected, R.string.tab_shop, R.string.tab_shop, TabType.MAIN_TAB_SHOP, ShopRoute::class),
    SPACE(R.drawable.ic_tab_space_selected, R.drawable.ic_tab_space_unselected, R.string.tab_space, R.string.tab_space, TabType.MAIN_TAB_BOOST, SpaceRoute::class),
    MINE(R.drawable.ic_tab_mine_selected, R.drawable.ic_tab_mine_unselected, R.string.tab_mine, R.string.tab_mine, null, MineRoute::class);

    fun isVisible(appProp: AppProp): Boolean = tabType == null || appProp.tabs.any { it.typeEnum == tabType }
}
