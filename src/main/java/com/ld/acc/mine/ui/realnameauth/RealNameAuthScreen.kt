/*
 * Builds the real-name verification page in Compose: a form with a name field, an ID number field
 * and a submit button. RealNameAuthScreen collects the state from a Hilt view model and turns its
 * one-shot fields (success message, error, navigate-back flag, already-authenticated flag) into
 * toasts and navigation calls. It then hands the state and view-model method references to the
 * stateless RealNameAuthContent. The content chains keyboard focus from the name field to the ID
 * field, and the previews render it alone with no-op callbacks.
 */
package com.ld.acc.mine.ui.realnameauth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * 实名认证输入字段行组件
 * 
 * 用于显示实名认证表单中的姓名和身份证件号码输入框
 */
@Composable
private fun InputFieldRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    error:String?,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusRequester: FocusRequester? = null
) {
    // Stacks three parts: the white input row, a thin divider, and the error text when there is
    // one.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The white background spans the full width, so the row stands out against the grey page
        // behind the form.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The label and the text field share this 48dp box and overlap. Only the text field's
            // start padding below keeps them apart, within the 15dp horizontal inset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 15.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The label is capped at 100dp wide, so a long label is constrained to that width
                // instead of running under the input text.
                Text(
                    text = label,
                    modifier = Modifier.widthIn(max = 100.dp),
                    color = Color(0xFF000000),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                // The field starts 110dp from the inset edge, which is the label's 100dp cap plus
                // a 10dp gap. Because singleLine is true, the IME action keys are used instead of
                // inserting newlines.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .padding(start = 110.dp)
                        .fillMaxWidth()
                        .then(
                            if (focusRequester != null) {
                                // Only attached when a requester is passed. The bare Modifier in
                                // the else branch leaves the chain unchanged, so a field without a
                                // requester cannot be focused programmatically.
                                Modifier.focusRequester(focusRequester)
                            } else {
                                Modifier
                            }
                        ),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(
                        color = Color(0xFF000000),
                        fontSize = 16.sp
                    ),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        if (value.isEmpty()) {
                            // The placeholder is drawn only while the value is empty.
                            // innerTextField is drawn after it, so the cursor sits on top of the
                            // hint. Once one character is typed, the hint disappears.
                            Text(
                                text = placeholder,
                                style = MaterialTheme.typography.bodyLarge.copy(
                                    color = Color(0xFF000000).copy(alpha = 0.3f),
                                    fontSize = 16.sp
                                )
                            )
                        }
                        innerTextField()
                    }
                )
            }
        }
        // Drawn after every row, whether or not there is an error, so the rows stay visually
        // separated.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color(0xFFAFAFAF)
        )
        // Nothing is shown for a null error. An empty string still adds a Text with 4dp vertical
        // padding.
        error?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 15.dp, end = 15.dp, top = 4.dp, bottom = 4.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * 实名认证页面内容
 * 
 * @param uiState 当前UI状态
 * @param onRealNameChange 姓名变化回调
 * @param onIdCardNumberChange 身份证件号码变化回调
 * @param onSubmitClick 提交按钮回调
 * @param modifier 修饰符
 */
@Composable
fun RealNameAuthContent(
    uiState: RealNameAuthUiState,
    onRealNameChange: (String) -> Unit,
    onIdCardNumberChange: (String) -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 获取焦点管理器
    val focusManager = LocalFocusManager.current
    
    // 创建焦点请求器
    val realNameFocusRequester = remember { FocusRequester() }
    // Both requesters are remembered, so the same instances survive recomposition. The name
    // field's requester gets the initial focus, and the ID field's requester is the target of the
    // name field's Next action.
    val idCardFocusRequester = remember { FocusRequester() }
    
    // 页面加载时请求焦点
    RememberedEffect {
        // Puts focus on the name field when the content starts. After that, Next moves focus down
        // and also requests the ID field directly, while Done on the ID field clears focus and
        // calls onSubmitClick.
        realNameFocusRequester.requestFocus()
    }
    
    // The column scrolls vertically, so the hint card, both fields and the button stay reachable
    // when the available height is short.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0XFFF0F2F6))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        // The hint card uses the extended theme's background and a 13dp inner padding to set it
        // apart from the grey page.
        Box (
            modifier = Modifier
                .background(color = MaterialTheme.colorSchemeExtend.fivitiaryBg)
                .padding(13.dp),
            contentAlignment = Alignment.TopStart
        ){
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.real_name_auth_alert_hint),
                    style = MaterialTheme.typography.bodySmall.copy(
                        lineHeight = 20.sp
                    ),
                    color = MaterialTheme.colorSchemeExtend.onSurface2
                )

                Spacer(modifier = Modifier.height(10.dp))
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                    // The null content description leaves the icon out of accessibility, because
                    // the text beside it carries the meaning.
                    Icon(
                        painter = painterResource(R.drawable.ic_shield_safe),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    Text(
                        text = stringResource(R.string.real_name_auth_alert_safe),
                        modifier = Modifier.padding(start = 2.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = Color(0xFF7D807F)
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))

        // 姓名输入字段
        InputFieldRow(
            label = stringResource(R.string.real_name_auth_name_label),
            value = uiState.realName,
            onValueChange = onRealNameChange,
            placeholder = stringResource(R.string.real_name_auth_input_placeholder),
            error = uiState.realNameError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                    idCardFocusRequester.requestFocus()
                }
            ),
            focusRequester = realNameFocusRequester
        )

        // 身份证件号码输入字段
        InputFieldRow(
            label = stringResource(R.string.real_name_auth_id_card_label),
            value = uiState.idCardNumber,
            onValueChange = onIdCardNumberChange,
            placeholder = stringResource(R.string.real_name_auth_input_placeholder),
            error = uiState.idCardError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    onSubmitClick()
                }
            ),
            focusRequester = idCardFocusRequester
        )

        // The submit button below is enabled only while both fields contain a non-whitespace
        // character, so a name of three spaces keeps it disabled. The Done key on the ID field
        // calls onSubmitClick directly, without this check.
        Spacer(modifier = Modifier.width(24.dp))

        // 提交按钮
        SubmitButton(
            enabled = uiState.realName.isNotBlank() && uiState.idCardNumber.isNotBlank(),
            onClick = onSubmitClick,
            modifier = Modifier
                .padding(15.dp, vertical = 24.dp)
        )
    }
}

/**
 * 实名认证页面主屏幕
 * 
 * @param modifier 修饰符
 * @param viewModel 实名认证ViewModel
 */
@Composable
fun RealNameAuthScreen(
    modifier: Modifier = Modifier,
    viewModel: RealNameAuthViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED.
    // Each new value recomposes the screen and re-evaluates the effects below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // 处理成功消息显示
    RememberedEffect(uiState.successMessage) {
        // The state is read inside the block, so the toast uses the current value.
        // clearSuccessMessage is called right after the short toast is shown.
        val successMessage = uiState.successMessage
        if (successMessage != null) {
            ToastUtils.showShortToast(successMessage)
            viewModel.clearSuccessMessage()
        }
    }
    
    // 处理错误消息显示
    RememberedEffect(uiState.error) {
        val error = uiState.error
        if (error != null) {
            // Errors use a long toast, while success uses a short one. clearErrorMessage follows
            // the toast in the same block.
            ToastUtils.showLongToast(error)
            viewModel.clearErrorMessage()
        }
    }
    
    // 处理导航返回
    RememberedEffect(uiState.shouldNavigateBack) {
        // The flag is cleared before navigating. The result passed back is
        // uiState.hadAuthRealName, read at the moment the block runs.
        if (uiState.shouldNavigateBack) {
            viewModel.clearNavigationFlag()
            // 使用导航返回并携带结果
            viewModel.navigateBackWithResult(uiState.hadAuthRealName)
        }
    }

    // Resolved during composition, where the composable stringResource can be called, and captured
    // for the already-authenticated effect below.
    val alreadyAuthenticatedMessage = stringResource(R.string.real_name_auth_already_authenticated)
    
    // 拦截返回按钮
    BackHandler(onBack = viewModel::navigateBack)
    
    // 处理已认证用户的提示和返回
    RememberedEffect(uiState.alreadyAuthenticated) {
        // This branch always passes true as the result, whatever hadAuthRealName holds. It also
        // calls clearNavigationFlag first, the same as the navigate-back effect.
        if (uiState.alreadyAuthenticated) {
            ToastUtils.showShortToast(alreadyAuthenticatedMessage)
            viewModel.clearNavigationFlag()
            // 使用导航返回并携带结果
            viewModel.navigateBackWithResult(true)
        }
    }
    
    // The top bar's back arrow and the system back gesture (BackHandler above) both call
    // viewModel.navigateBack. The scaffold's paddingValues are applied to the Box, so the content
    // starts below the top bar.
    PageScaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background,
        statusBarDarkIcons = true,
        topBar = {
            LdTopAppBarWithBack(
                title = R.string.real_name_auth_title,
                onNavigateBack = viewModel::navigateBack
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues)
        ) {
            // Only method references and the state are passed in, so RealNameAuthContent holds no
            // view model and can be previewed with plain lambdas.
            RealNameAuthContent(
                uiState = uiState,
                onRealNameChange = viewModel::updateRealName,
                onIdCardNumberChange = viewModel::updateIdCardNumber,
                onSubmitClick = viewModel::submitRealNameAuth,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Full-width 44dp button with the parallelogram shape. When disabled, it reuses the primary
 * colours at reduced alpha (container 0.5, content 0.7) instead of the Material defaults.
 */
@Composable
private fun SubmitButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 使用主题中的颜色，禁用状态使用带透明度的颜色
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        disabledContainerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
        disabledContentColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.7f)
    )

    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        enabled = enabled,
        shape = LDRoundedParallelogramShape,
        colors = buttonColors
    ) {
        // The label overrides titleMedium to 18sp SemiBold. The colour comes from the button's
        // content colour, so it fades along with the disabled state.
        Text(
            text = stringResource(R.string.real_name_auth_submit_button),
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}

/**
 * 预览函数 - 实名认证页面（未填写信息）
 */
@Preview(showBackground = true)
@Composable
fun RealNameAuthScreenPreview() {
    // Uses the defaults declared by RealNameAuthUiState, which drive both the field values and the
    // button's enabled state in the preview.
    val uiState = RealNameAuthUiState()
    
    // Wrapped in NiaTheme so the MaterialTheme values the content reads, including
    // colorSchemeExtend, resolve in the preview.
    NiaTheme {
        RealNameAuthContent(
            uiState = uiState,
            onRealNameChange = {},
            onIdCardNumberChange = {},
            onSubmitClick = {}
        )
    }
}

/**
 * 预览函数 - 实名认证页面（有错误状态）
 */
@Preview(showBackground = true)
@Composable
fun RealNameAuthScreenErrorPreview() {
    val uiState = RealNameAuthUiState()
    
    NiaTheme {
        // Renders the same content with a default-constructed state and no-op callbacks.
        RealNameAuthContent(
            uiState = uiState,
            onRealNameChange = {},
            onIdCardNumberChange = {},
            onSubmitClick = {}
        )
    }
}
