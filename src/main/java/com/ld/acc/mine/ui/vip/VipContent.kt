/*
 * Draws the VIP page body as stacked layers: a hybrid-enabled WebView loading finalUrl, an error
 * screen over it when loading failed, and on top a top bar and a thin progress bar. The bar's
 * background opacity comes from topAppBarAlpha, and its actions come from VipTopBarActions. The
 * progress bar shows only while the WebViewControl reports partial progress and no error.
 */
package com.ld.acc.mine.ui.vip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ld.acc.core.widget.WebView
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.ui.component.LdTopAppBarWithBackEnhanced
import com.ld.acc.ui.component.LoadingState
import kotlinx.coroutines.CoroutineScope

internal class VipContent(
    private val finalUrl: String,
    private val control: WebViewControl,
    private val loadingState: LoadingState,
    private val navigateBack: () -> Unit,
    private val barTextColor: Color,
    private val currentTitle: MutableState<String>,
    private val topAppBarAlpha: State<Float>,
    private val viewModel: VipViewModel,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val sheetValue: MutableState<SheetValue>,
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The outer layer fills the screen and stays above the navigation bar inset.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
        ) {
            // A Box stacks its children in order, so anything declared after the WebView is drawn
            // over it.
            Box {
                // The URL-change callback is a remembered no-op, so the same lambda instance is
                // passed on every recomposition.
                WebView(
                    url = finalUrl,
                    control = control,
                    modifier = Modifier.fillMaxSize(),
                    onUrlChange = remember<(String) -> Unit> { {} },
                    hybridEnabled = true,
                )

                // Because loadingState is a private val, Kotlin smart-casts it to
                // LoadingState.Error for the error argument below.
                if (loadingState is LoadingState.Error) {
                    // The white background hides the web page completely. Retry reloads through
                    // the same control, and the remembered lambda is rebuilt only when control
                    // changes.
                    DefaultErrorContent(
                        error = loadingState,
                        onRetry = remember(control) { { control.reload() } },
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                    )
                }
            }

            // Declared after the web layer, so the bar and progress indicator sit on top of the
            // page rather than pushing it down.
            Column {
                // With topAppBarAlpha at 0 the bar is transparent over the page; at 1 it is solid
                // white.
                LdTopAppBarWithBackEnhanced(
                    title = currentTitle.value,
                    onNavigateBack = navigateBack,
                    containerColor = Color.White.copy(
                        alpha = topAppBarAlpha.value,
                    ),
                    titleColor = barTextColor,
                    actions = {
                        with(
                            VipTopBarActions(
                                viewModel,
                                control,
                                scope,
                                bottomSheetState,
                                barTextColor,
                                sheetValue,
                            )
                        ) { Content() }
                    },
                )

                // Shown only for progress strictly between 0 and 1 with no error. For example, 0.4
                // shows it, while 0, 1 or any error hides it.
                AnimatedVisibility(
                    visible = control.progress > 0f &&
                            control.progress < 1f &&
                            control.error == null,
                ) {
                    // The with block supplies this AnimatedVisibilityScope as the receiver that
                    // VipLinearProgress needs.
                    with(VipLinearProgress(control)) { invoke() }
                }
            }
        }
    }
}
