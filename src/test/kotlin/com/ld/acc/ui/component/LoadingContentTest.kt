package com.ld.acc.ui.component

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.ld.acc.ui.HostedComposeRule
import com.ld.acc.ui.theme.NiaTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingContentTest {
    private val hosted = HostedComposeRule()
    private val compose = hosted.compose

    @get:Rule
    val rules = hosted.chain

    @Test
    fun emptyStateRendersThemeDrawableAndStrings() {
        compose.setContent {
            NiaTheme { LoadingContent(state = LoadingState.Empty(), onEmptyAction = {}) {} }
        }
        // the ic_nothing image with its string description and the default message, under NiaTheme
        compose.onNodeWithContentDescription("空状态图标").assertIsDisplayed()
        compose.onNodeWithText("暂无内容").assertIsDisplayed()
    }
}
