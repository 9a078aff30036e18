/*
 * Lays out the VIP page as a bottom-sheet scaffold. The sheet slot gets a BottomSheetContent and
 * the body gets a VipContent. The same WebViewControl, CoroutineScope and SheetState go to both,
 * so the sheet and the page body work on one web view and one sheet state. Nothing is stored
 * beyond the constructor values, and each composition builds fresh wrapper objects from them.
 */
package com.ld.acc.mine.ui.vip

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.ui.component.PageBottomSheetScaffold
import com.ld.acc.ui.component.LoadingState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the inputs for both the sheet and the page body; state holders such as currentTitle and
 * sheetValue are passed on without being read here.
 */
internal class VipBottomSheetContent(
    private val modifier: Modifier,
    private val scaffoldState: BottomSheetScaffoldState,
    private val topAppBarAlpha: State<Float>,
    private val control: WebViewControl,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val finalUrl: String,
    private val loadingState: LoadingState,
    private val navigateBack: () -> Unit,
    private val barTextColor: Color,
    private val currentTitle: MutableState<String>,
    private val viewModel: VipViewModel,
    private val sheetValue: MutableState<SheetValue>,
) {

    /**
     * The BoxScope receiver means this must be invoked from inside a Box's content.
     */
    @Composable
    operator fun BoxScope.invoke() {
        // Reading topAppBarAlpha.value here ties the status-bar spacer to the bar's opacity: at
        // 0.3 no spacer is added, at 0.6 one is. Swiping is off and no drag handle is passed, with
        // an 8dp peek height.
        PageBottomSheetScaffold(
            sheetContent = { with(BottomSheetContent(control, scope, bottomSheetState)) { Content() } },
            sheetTonalElevation = 0.dp,
            modifier = modifier,
            addStatusBarSpacer = topAppBarAlpha.value > 0.5f,
            scaffoldState = scaffoldState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            sheetPeekHeight = 8.dp,
            sheetDragHandle = null,
            sheetSwipeEnabled = false,
        ) { paddingValues ->
            VipContent(
                finalUrl,
                control,
                loadingState,
                navigateBack,
                barTextColor,
                currentTitle,
                topAppBarAlpha,
                viewModel,
                scope,
                bottomSheetState,
                sheetValue,
            )(paddingValues)
        }
    }
}
