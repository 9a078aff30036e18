/*
 * Lays out the redeem screen body as a top-aligned column: a white, rounded input surface, a 24dp
 * gap, then a full-width green redeem button. The text field and the button share one uiState and
 * one viewModel. Typing updates inputCode through onCodeChange, and a click sends onRedeemClick.
 * The button's label and enabled flag both follow isLoading.
 */
package com.ld.acc.mine.ui.redeem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * uiState is passed as State rather than as a plain value, so each child reads .value itself and
 * recomposes on its own changes.
 */
@Composable
fun RedeemCodeScreenContent(
    padding: PaddingValues,
    viewModel: RedeemCodeViewModel,
    uiState: State<RedeemCodeUiState>
) {
    // Modifier order matters here: the caller's padding is applied first, then the extra 20dp top
    // and 16dp side insets stack inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(top = 20.dp) // 距顶部20dp
            .padding(horizontal = 16.dp), // 左右各16dp
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 输入框：宽度填满，高48dp，白色背景，圆角10dp
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(10.dp),
            color = Color.White,
        ) {
            // The field fills this 48dp surface, so its own horizontal padding sets the text inset
            // from the rounded edges.
            RedeemCodeSurfaceContent(viewModel, uiState)
        }

        // The button below is enabled only when inputCode is non-empty and nothing is loading. For
        // example, typing one character while idle enables it. During loading it is disabled and
        // drawn in the same green at half alpha.
        Spacer(modifier = Modifier.height(24.dp))

        // 兑换按钮：宽度填满，高48dp
        NiaButton(
            onClick = { viewModel.onRedeemClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            enabled = uiState.value.inputCode.isNotEmpty() && !uiState.value.isLoading,
            shape = LDRoundedParallelogramShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(color = 0xFF16D998),
                disabledContainerColor = Color(0xFF16D998).copy(alpha = 0.5f)
            ),
            text = {
                RedeemCodeButtonLabel(uiState)
            }
        )
    }
}
