/*
 * Runs the boost page for one game. BoostScreen reads state from BoostViewModel and an
 * AcceleratorViewModel, and backs out at once when the accelerator's current game is not gameId,
 * unless the page is on REPORT. Otherwise it either starts a boost or syncs with an accelerator
 * that is already connecting or connected. Accelerator status changes drive a timed startup
 * transaction and the view model, while one-shot messages become toasts that are then cleared.
 * GooglePlayBoostUsageAccessDialogContent and its do-not-remind row draw the usage-access dialog
 * purely from the values and callbacks passed to them.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.ld.acc.space.ui.boost

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ld.acc.base.viewmodel.AcceleratorViewModel
import com.ld.acc.core.compose.RememberStateChange
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.util.PermissionUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.PageScaffold
import com.ld.monitor.tracker.TransactionHelper

/**
 * Asset path of the Lottie animation that loops inside the usage-access dialog.
 */
private const val GOOGLE_PLAY_USAGE_ACCESS_DIALOG_ANIMATION =
    "animations/google_play_usage_access_dialog.json"
/**
 * Ignores the start and target bounds and always animates shared bounds with a 1000 ms tween.
 */
internal val gameIconTransform = BoundsTransform { _, _ -> tween(1000) }

@SuppressLint("UnusedSharedTransitionModifierParameter")
@Composable
internal fun BoostScreen(
    gameId: Long,
    modifier: Modifier = Modifier,
    viewModel: BoostViewModel = hiltViewModel(),
    // flashAccelerationViewModel 可以从外部注入，也可以使用本地创建
    flashAccelerationViewModel: AcceleratorViewModel = hiltViewModel()
) {
    // One key per game, for example gameId 42 gives "boost_startup_42", so the start, finish and
    // discard calls below all target the same transaction.
    val boostStartupTransactionKey = remember(gameId) { "boost_startup_$gameId" }
    // 收集UI状态
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // 闪电加速的状态
    val accelerationUiState by flashAccelerationViewModel.uiState.collectAsStateWithLifecycle()
    val currentGameInfo by flashAccelerationViewModel.currentGameInfo.collectAsStateWithLifecycle()
    val buttonProgress by flashAccelerationViewModel.accelerationProgress.collectAsStateWithLifecycle()
    val timingState by flashAccelerationViewModel.timingState.collectAsStateWithLifecycle()
    val networkInfo by flashAccelerationViewModel.networkDescription.collectAsStateWithLifecycle()
    val pingTestState by flashAccelerationViewModel.pingTestState.collectAsStateWithLifecycle()
    val eventState by flashAccelerationViewModel.eventState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // 所有状态初始化完成后才能判断 gameId 有效性。
    val gameInfo = currentGameInfo
    val pageState = uiState.pageState
    // Example: gameId 7 while currentGameInfo is null or holds game 9, and the page is not REPORT,
    // so a back navigation is scheduled. The REPORT page stays visible even when the games differ.
    if (gameInfo?.gameId != gameId && pageState != BoostPageState.REPORT) {
        // Keyed on Unit, so the back navigation is launched once while this branch stays in
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.navigator.navigateBack()
        }
        return
    }

    // Keyed on gameId, this picks how the boost begins, but only after checking VPN permission.
    RememberedEffect(gameId) {
        if (PermissionUtils.hasVpnPermission(context)) {
            // 根据闪电加速的状态决定是否连接
            when (accelerationUiState.connectionStatus) {
                // NORMAL or FAILURE means nothing is connected or in progress. The timed
                // transaction opens with the entry status, and then a fresh boost starts.
                AcceleratorStatus.NORMAL,
                AcceleratorStatus.FAILURE -> {
                    TransactionHelper.startTimedTransaction(
                        key = boostStartupTransactionKey,
                        name = "boost.startup",
                        operation = "ui.action",
                        data = mapOf(
                            "game_id" to gameId,
                            "boost_engine" to currentGameInfo?.engine?.name,
                            "entry_status" to accelerationUiState.connectionStatus.name,
                        ),
                    )
                    viewModel.initializeBoost(gameId)
                }
                // 闪电加速已经连接或连接中
                else -> {
                    // The accelerator is already connecting or connected, so it is not restarted;
                    // the boost page only mirrors that status.
                    viewModel.syncWithAcceleratorState(accelerationUiState.connectionStatus)
                }
            }
        } else {
            // Without VPN permission no connection is attempted and no transaction is opened; only
            // the permission dialog is shown.
            viewModel.showVpnAllowDialog()
        }
    }

    // The lambda receives the previous and new connection status. SUCCESS closes the transaction
    // as successful and notifies the view model, FAILURE closes it as failed, and any other status
    // is ignored.
    RememberStateChange(
        accelerationUiState.connectionStatus,
        accelerationUiState.connectionStatus,
    ) { previousStatus, newStatus ->
        when (newStatus) {
            AcceleratorStatus.SUCCESS -> {
                TransactionHelper.finishTimedTransaction(
                    key = boostStartupTransactionKey,
                    isSuccess = true,
                    data = mapOf(
                        "result_status" to newStatus.name,
                        "previous_status" to previousStatus?.name,
                    ),
                )
                viewModel.onAccelerateSuccess()
            }

            AcceleratorStatus.FAILURE -> {
                TransactionHelper.finishTimedTransaction(
                    key = boostStartupTransactionKey,
                    isSuccess = false,
                    data = mapOf(
                        "result_status" to newStatus.name,
                        "previous_status" to previousStatus?.name,
                    ),
                )
            }

            else -> Unit
        }
    }

    // When the screen leaves composition, or the key changes with gameId, the transaction is
    // discarded, so a startup that never reached SUCCESS or FAILURE is not left open.
    DisposableEffect(boostStartupTransactionKey) {
        onDispose {
            TransactionHelper.discardTimedTransaction(boostStartupTransactionKey)
        }
    }

    // Reacts to each new latestEvent. Because the when checks in order, usage access is handled
    // first when both flags are set, and an event matching neither flag is ignored.
    RememberStateChange(eventState.latestEvent, eventState.latestEvent) { _, _ ->
        eventState.latestEvent?.let { event ->
            when {
                event.isGooglePlayBoostUsageAccessRequired -> {
                    viewModel.onGooglePlayBoostUsageAccessRequired(
                        eventCode = event.code,
                        gameId = gameId,
                    )
                }
                event.isVpnReject -> {
                    viewModel.showVpnAllowErrorDialog()
                }
            }
        }
    }
    // 保存游戏信息到ViewModel
    RememberedEffect(currentGameInfo) {
        // Only non-null game info is cached; a null value leaves the previous cache alone.
        currentGameInfo?.let { gameInfo ->
            viewModel.cacheGameInfo(gameInfo)
        }
    }
    // 显示成功消息
    RememberedEffect(uiState.successMessage) {
        // Clearing right after the toast sets the key back to null, so the same message is not
        // shown again on the next run.
        uiState.successMessage?.let { message ->
            ToastUtils.showShortToast(message)
            viewModel.clearSuccessMessage()
        }
    }
    // 显示错误信息
    RememberedEffect(uiState.error) {
        // Errors use the long toast and are cleared the same way, so each error is shown once.
        uiState.error?.let { message ->
            ToastUtils.showLongToast(message)
            viewModel.clearErrorMessage()
        }
    }
    // Keyed on both the flag and the event code, so a new code shows the dialog again even while
    // the flag stays true.
    RememberedEffect(
        uiState.showGooglePlayBoostUsageAccessDialog,
        uiState.googlePlayBoostUsageAccessEventCode
    ) {
        if (uiState.showGooglePlayBoostUsageAccessDialog) {
            viewModel.navigator.navigateToCustomDialog(false, false) {
                // The dialog host is built from the view model, so the dialog's checkbox and
                // buttons go back to it.
                GooglePlayBoostUsageAccessDialogHost(viewModel).run { Content() }
            }
            // Marked as shown after the navigation request, so the view model can reset the flag
            // that opened the dialog.
            viewModel.onGooglePlayBoostUsageAccessDialogShown()
        }
    }

    // 连接过程中拦截返回键
    BackHandler(enabled = accelerationUiState.isConnecting) {
    }

    // Each value is wrapped in rememberUpdatedState, so the padding content reads the latest value
    // through a State object.
    PageScaffold(
        containerColor = Color.Transparent,
        statusBarDarkIcons = false,
        navigationBarDarkIcons = false,
    ) { paddingValues ->
        BoostScreenPaddingContent(
            modifier = modifier,
            viewModel = viewModel,
            context = context,
            uiState = rememberUpdatedState(uiState),
            currentGameInfo = rememberUpdatedState(currentGameInfo),
            acceleratorUiState = rememberUpdatedState(accelerationUiState),
            accelerationProgress = rememberUpdatedState(buttonProgress),
            timingState = rememberUpdatedState(timingState),
            pingTestState = rememberUpdatedState(pingTestState),
            netStateDesc = rememberUpdatedState(networkInfo),
        ).Content(paddingValues)
    }
}

/**
 * Holds no state of its own: the checkbox value and all actions come from the caller, which must
 * update doNotRemindChecked for a tap to show.
 */
@Composable
internal fun GooglePlayBoostUsageAccessDialogContent(
    doNotRemindChecked: Boolean,
    onDoNotRemindCheckedChange: (Boolean) -> Unit,
    onDismissRequest: () -> Unit,
    onGoToConfigureClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val prefix = stringResource(R.string.google_play_background_boost_usage_access_title_prefix)
    val highlight =
        stringResource(R.string.google_play_background_boost_usage_access_title_highlight)
    val highlightColor = MaterialTheme.colorScheme.primary
    // The title is the prefix followed by the highlight text drawn in the theme's primary color.
    val titleText =
        buildAnnotatedString {
            append(prefix)
            withStyle(SpanStyle(color = highlightColor)) {
                append(highlight)
            }
        }
    // The composition loads asynchronously from the asset, so composition.value can be null at
    // first.
    val composition = rememberLottieComposition(
        LottieCompositionSpec.Asset(GOOGLE_PLAY_USAGE_ACCESS_DIALOG_ANIMATION),
    )
    // Plays forever while the dialog is shown. Both the progress State and the composition State
    // are handed to the column content.
    val animationProgress = animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = true,
        iterations = LottieConstants.IterateForever,
    )

    // Fixed 320 dp width, 20 dp rounded corners and no elevation, on the surface color.
    Card(
        modifier = modifier
            .width(320.dp),
        shape = RoundedCornerShape(20.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // The arguments are passed by position, so their order must follow
        // BoostDialogColumnContent's parameter list.
        BoostDialogColumnContent(
            titleText,
            animationProgress,
            composition,
            onDismissRequest,
            highlightColor,
            onGoToConfigureClick,
        ).run { Content() }
        // Placed below the column content, with 16 dp of bottom padding closing the card.
        GooglePlayBoostUsageAccessDoNotRemindRow(
            doNotRemindChecked = doNotRemindChecked,
            onDoNotRemindCheckedChange = onDoNotRemindCheckedChange,
            modifier = Modifier.padding(bottom = 16.dp),
        )
    }
}

/**
 * A round, radio-style toggle with its label, used as the do-not-remind checkbox.
 */
@Composable
private fun GooglePlayBoostUsageAccessDoNotRemindRow(
    doNotRemindChecked: Boolean,
    onDoNotRemindCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val accentColor = MaterialTheme.colorScheme.primary
    // The interaction source is remembered, so click state survives recomposition; with indication
    // null the row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole 24 dp row is the touch target, and a tap reports the opposite of the current
    // checked value, for example false becomes true.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(24.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onDoNotRemindCheckedChange(!doNotRemindChecked) },
                ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 16 dp outline ring in the accent color, drawn whether or not the box is checked.
        Box(
            modifier =
                Modifier
                    .size(16.dp)
                    .border(
                        width = 1.dp,
                        color = accentColor,
                        shape = CircleShape,
                    ),
            contentAlignment = Alignment.Center,
        ) {
            // When checked, an 8 dp filled dot is centered inside the ring.
            if (doNotRemindChecked) {
                Box(
                    modifier =
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(accentColor),
                )
            }
        }
        // The label uses a fixed grey instead of a theme color, at 11 sp with a 16 sp line height.
        Text(
            text = stringResource(R.string.google_play_background_boost_usage_access_do_not_remind),
            modifier = Modifier.padding(start = 6.dp),
            color = Color(0xFF969998),
            style =
                MaterialTheme.typography.bodySmall.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.sp,
                ),
        )
    }
}
