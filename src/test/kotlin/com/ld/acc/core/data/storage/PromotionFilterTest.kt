package com.ld.acc.core.data.storage

import com.ld.acc.core.data.module.BannerItem
import com.ld.acc.core.data.module.SpaceBannerPromotedModule
import com.ld.acc.core.data.module.SpaceEmptyModule
import com.ld.acc.core.data.module.SpaceGameListPromotedModule
import com.ld.acc.core.data.module.SpacePromotedGameItem
import com.ld.acc.core.data.storage.PromotionStorage.FloatingDisplayRecord
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Job 30's promotion rules: closed and taken-down promotions go, a floating one follows its show rate (once a day,
 * once ever), and a module left empty is dropped.
 */
class PromotionFilterTest {
    // 2023-11-14 12:00 server time (UTC+8)
    private val now = 1_699_934_400_000L
    private val day = 24 * 3600_000L

    @Test
    fun closedTakenDownAndAlreadyShownPromotionsAreDropped() {
        val modules = listOf(
            SpaceBannerPromotedModule(banners = listOf(
                BannerItem(bannerId = 1, gameInfo = null),
                BannerItem(bannerId = 2, gameInfo = null),
                BannerItem(bannerId = 3, gameInfo = null, takeDownDate = now),
            )),
            SpaceGameListPromotedModule(gameListRes = listOf(
                SpacePromotedGameItem(bannerId = 10),
                SpacePromotedGameItem(bannerId = 11, pop = 1, showRate = 1),
                SpacePromotedGameItem(bannerId = 12, pop = 1, showRate = 1),
                SpacePromotedGameItem(bannerId = 13, pop = 1, showRate = 2),
                SpacePromotedGameItem(bannerId = 14, takeDownDate = now + 1),
            )),
            SpaceEmptyModule(),
            SpaceBannerPromotedModule(banners = listOf(BannerItem(bannerId = 2, gameInfo = null))),
        )
        val shown = mapOf(
            11L to FloatingDisplayRecord(11, now - 1000),
            12L to FloatingDisplayRecord(12, now - day),
            13L to FloatingDisplayRecord(13, now - 30 * day),
        )

        val result = PromotionFilter().filterPromotionModules(modules, setOf(2L), shown, now)

        assertEquals(2, result.size)
        assertEquals(listOf(1L), (result[0] as SpaceBannerPromotedModule).banners.map { it.bannerId })
        assertEquals(listOf(10L, 12L, 14L), (result[1] as SpaceGameListPromotedModule).gameListRes.map { it.bannerId })
    }
}
