/*
 * Renders a nickname-editing page that reads NickNameViewModel's uiState as Compose state and
 * sends edits, clears and submissions back to the model. NickNameScreen collects the state once
 * and passes the same State object to the content and to two message helpers, so each part reads
 * the value current when it runs. Success and error messages are shown as toasts and then cleared
 * in the model, so each message is handled as a one-time event. The text field and the confirm
 * button both follow isSubmitting: the field is disabled and the button shows a spinner while a
 * submit runs.
 */
package com.ld.acc.mine.ui.nickname

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ClearTextField
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend

@Composable
fun NickNameScreen(
    modifier: Modifier = Modifier,
    model: NickNameViewModel = hiltViewModel(),
) {
    // The State holder is passed around rather than its value, so helpers and lambdas read
    // state.value at call time instead of a copy taken during this composition.
    val state = model.uiState.collectAsState()

    // Keyed on the current successMessage; when it is null the helper finds nothing and does
    // nothing.
    RememberedEffect(state.value.successMessage) {
        onSuccessMessageShown(state, model)
    }
    RememberedEffect(state.value.error) {
        onErrorMessageShown(state, model)
    }

    // The fixed grey is applied through the modifier, while containerColor takes the theme
    // background; content and topBar are lambdas over the shared state and model.
    PageScaffold(
        modifier = modifier.background(Color(0xFFF0F2F6)),
        containerColor = MaterialTheme.colorScheme.background,
        statusBarDarkIcons = true,
        content = { paddingValues -> screenContent(paddingValues, state, model) },
        topBar = { topBarContent(model) },
    )
}

/**
 * Shows the message as a short toast, then asks the model to clear it so the same text is not
 * shown again from a later read of the state. A null message is skipped.
 */
internal fun onSuccessMessageShown(
    state: State<NickNameUiState>,
    model: NickNameViewModel,
) {
    state.value.successMessage?.let {
        ToastUtils.showShortToast(it)
        model.clearSuccessMessage()
    }
}

/**
 * Same pattern as the success case, but errors use a long toast.
 */
internal fun onErrorMessageShown(
    state: State<NickNameUiState>,
    model: NickNameViewModel,
) {
    state.value.error?.let {
        ToastUtils.showLongToast(it)
        model.clearErrorMessage()
    }
}

@Composable
private fun topBarContent(model: NickNameViewModel) {
    // Back navigation goes through the model's navigator, not a callback from the caller.
    LdTopAppBarWithBack(
        title = R.string.nickname_edit_title,
        onNavigateBack = { model.navigator.navigateBack() },
    )
}

@Composable
private fun screenContent(
    paddingValues: PaddingValues,
    state: State<NickNameUiState>,
    model: NickNameViewModel,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every keystroke goes to updateNickname, and the clear action reuses that same call with
        // an empty string rather than a separate method. Container and indicator colors are
        // transparent, so only the surfaceVariant background from the modifier shows.
        ClearTextField(
            value = state.value.currentNickname,
            onValueChange = { model.updateNickname(it) },
            onClear = { model.updateNickname("") },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .height(58.dp)
                    .padding(PaddingValues(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)),
            isEnabled = !state.value.isSubmitting,
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground),
            placeholder = {},
            colors =
                TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
        )

        Text(
            text = stringResource(R.string.nickname_requirement_hint),
            color = MaterialTheme.colorSchemeExtend.onBackground2,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(horizontal = 12.dp),
        )

        // The model decides enablement from the whole state, and this is recomputed on each
        // recomposition.
        val isButtonEnabled = model.isConfirmButtonEnabled(state.value)
        Button(
            onClick = { model.submitNickname() },
            enabled = isButtonEnabled,
            shape = LDRoundedParallelogramShape,
            modifier =
                Modifier
                    .height(44.dp)
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF16D998),
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFFCCCCCC),
                    disabledContentColor = Color.White,
                ),
        ) {
            // While submitting, a 20dp spinner replaces the label, which fits inside the 44dp
            // button.
            if (state.value.isSubmitting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(text = stringResource(R.string.nickname_confirm_button))
            }
        }
    }
}

/**
 * Wraps the screen in NiaTheme so the MaterialTheme colors and typography it reads come from the
 * app theme.
 */
@Preview(name = "昵称编辑屏幕 - 默认状态")
@Composable
fun NickNameScreenPreview() {
    NiaTheme {
        NickNameScreen()
    }
}
