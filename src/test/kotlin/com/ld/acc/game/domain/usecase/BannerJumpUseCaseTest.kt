package com.ld.acc.game.domain.usecase

import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.game.domain.usecase.BannerJumpResult.Error
import com.ld.acc.game.domain.usecase.BannerJumpResult.Loading
import com.ld.acc.game.domain.usecase.BannerJumpResult.Success
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Banner jumps: only a game detail opens a screen; every invalid jump ends with its own error and navigates nowhere.
 */
class BannerJumpUseCaseTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    private val navigator = Proxy.newProxyInstance(
        AppNavigator::class.java.classLoader,
        arrayOf(AppNavigator::class.java),
    ) { _, method, args ->
        calls += method.name to args.orEmpty().toList()
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as AppNavigator

    private val useCase = BannerJumpUseCase(navigator)

    @Test
    fun onlyGameDetailNavigates() = runTest {
        val detail = BannerJumpType.GameDetail(42)
        assertEquals(listOf(Loading, Success(detail)), useCase.executeJumpType(detail).toList())
        assertEquals(listOf("navigateToGameDetail" to listOf<Any?>(42L, null, null)), calls)

        calls.clear()
        listOf(
            BannerJumpType.GameList(7, "热门"),
            BannerJumpType.H5Internal("https://page.example/a"),
            BannerJumpType.ExternalLink("http://page.example/b"),
        ).forEach { jump ->
            assertEquals(listOf(Loading, Success(jump)), useCase.executeJumpType(jump).toList())
        }
        assertTrue(calls.isEmpty())
    }

    @Test
    fun invalidJumpsEndWithTheirErrorAndNoNavigation() = runTest {
        mapOf(
            BannerJumpType.GameDetail(0) to "游戏ID无效",
            BannerJumpType.H5Internal(" ") to "H5链接不能为空",
            BannerJumpType.H5Internal("ftp://page.example") to "H5链接格式无效",
            BannerJumpType.ExternalLink("") to "外部链接不能为空",
            BannerJumpType.ExternalLink("page.example") to "外部链接格式无效",
            BannerJumpType.None to "无跳转配置",
        ).forEach { (jump, message) ->
            assertEquals(listOf(Loading, Error(message)), useCase.executeJumpType(jump).toList())
        }
        assertTrue(calls.isEmpty())
    }
}
