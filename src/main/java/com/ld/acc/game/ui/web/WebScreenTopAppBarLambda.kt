/*
 * Picks one of two top bars for the web screen, and both show the same title and call the same
 * back action. With a WebTopAppBarConfig, the enhanced bar takes its colors, image, fade alpha and
 * config-aware actions from that config. Without one, the plain back-button bar shows refresh and,
 * in debug builds, the sheet toggle. Both action sets use the same WebViewControl, coroutine scope
 * and sheet state, so either bar controls the same page and bottom sheet.
 */
package com.ld.acc.game.ui.web

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.ui.component.LdTopAppBarWithBackEnhanced
import com.ld.acc.ui.component.LdTopAppBarWithBack
import kotlinx.coroutines.CoroutineScope

/**
 * 顶部栏：有配置时使用增强版顶部栏，否则使用带返回按钮的默认顶部栏
 *
 * @param topAppBarConfig WebTopAppBarConfig?
 * @param navigateBack () -> Unit
 * @param currentTitle MutableState<String>
 * @param topAppBarAlpha State<Float>
 * @param control WebViewControl
 * @param scope CoroutineScope
 * @param bottomSheetState SheetState
 * @param refreshContentDesc String
 * @param sheetValue MutableState<SheetValue>
 */
internal class WebScreenTopAppBarLambda(
    private val topAppBarConfig: WebTopAppBarConfig?,
    private val navigateBack: () -> Unit,
    private val currentTitle: MutableState<String>,
    private val topAppBarAlpha: State<Float>,
    private val control: WebViewControl,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val refreshContentDesc: String,
    private val sheetValue: MutableState<SheetValue>
) {
    @Composable
    operator fun invoke() {
        // Reading currentTitle.value in this composable makes the bar recompose when the title
        // changes.
        val title = currentTitle.value
        
        if (topAppBarConfig != null) {
            // Each optional config field maps null to null and otherwise converts it with toInt().
            // backgroundColor and contentColor become Color values, and backgroundImage is loaded
            // as a painter resource id. The alpha reads topAppBarAlpha.value, so changing that
            // state recomposes the bar with the new opacity.
            LdTopAppBarWithBackEnhanced(
                title = title,
                onNavigateBack = navigateBack,
                containerColor = topAppBarConfig.backgroundColor?.let { Color(it.toInt()) },
                backgroundImage = topAppBarConfig.backgroundImage?.let { painterResource(it.toInt()) },
                titleColor = topAppBarConfig.contentColor?.let { Color(it.toInt()) },
                alpha = topAppBarAlpha.value,
                actions = {
                    WebScreenTopBarActions(
                        control = control,
                        scope = scope,
                        bottomSheetState = bottomSheetState,
                        refreshContentDesc = refreshContentDesc,
                        topAppBarConfig = topAppBarConfig,
                        sheetValue = sheetValue
                    ).invoke(this)
                }
            )
        } else {
            // In this branch no config exists, so no custom colors, background image or alpha are
            // applied; the bar keeps its default look.
            LdTopAppBarWithBack(
                title = title,
                onNavigateBack = navigateBack,
                actions = {
                    // 刷新按钮，调试包额外显示底部面板按钮
                    WebScreenNavIconLambda(control, scope, bottomSheetState,
                        refreshContentDesc, sheetValue).invoke(this)
                }
            )
        }
    }

}
