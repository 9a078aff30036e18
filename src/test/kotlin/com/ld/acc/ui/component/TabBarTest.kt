package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ld.acc.ui.HostedComposeRule
import com.ld.acc.ui.theme.NiaTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabBarTest {
    private val hosted = HostedComposeRule()
    private val compose = hosted.compose

    @get:Rule
    val rules = hosted.chain

    @Test
    fun clickReportsTheTabAndWithoutCallbackMovesThePager() {
        val clicked = mutableListOf<Int>()
        var page = -1
        compose.setContent {
            NiaTheme { Column {
                val reported = rememberPagerState { 3 }
                TabBar(listOf("全部", "可使用", "已过期"), { it }, reported, onTabSelected = { clicked += it })
                val own = rememberPagerState { 2 }
                TabBar(tabs = listOf("进行中", "已完成"), pagerState = own)
                HorizontalPager(own, Modifier.height(40.dp)) { Text("第${it}页") }
                page = own.currentPage
            } }
        }
        compose.onNodeWithText("全部").assertIsSelected()
        compose.onNodeWithText("已过期").performClick()
        assertEquals(listOf(2), clicked)
        // the caller decides: its pager stays on page 0
        compose.onNodeWithText("全部").assertIsSelected()

        compose.onNodeWithText("已完成").performClick()
        compose.waitForIdle()
        assertEquals(1, page)
        compose.onNodeWithText("已完成").assertIsSelected()
    }
}
