/*
 * Renders the About page from a Hilt-provided view model. AboutScreen collects the view model's
 * state, turns success and error messages into toasts, and hands the state plus view model method
 * references to the stateless AboutContent. AboutContent stacks an app info card, a card of link
 * rows and, only while a download is running, a progress card, with a record-number footer pinned
 * at the bottom. Data flows one way: state comes down from the view model and taps go back up as
 * callbacks, so the composables below AboutScreen hold no state of their own apart from a scroll
 * state and an interaction source.
 */
package com.ld.acc.mine.ui.about

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.net.download.DownloadStatus
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableContent
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * Entry composable for the About route; the view model defaults to hiltViewModel(), so callers and
 * tests can pass their own instance instead.
 */
@Composable
internal fun AboutScreen(
    modifier: Modifier = Modifier,
    viewModel: AboutViewModel = hiltViewModel()
) {
    // Every emission of uiState recomposes the page, and each child reads only the fields it needs
    // from this one snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // 处理成功/错误消息
    RememberedEffect(uiState.successMessage) {
        // The null check skips the block once the message has been cleared, so the toast appears
        // only for a non-null message.
        uiState.successMessage?.let { message ->
            ToastUtils.showShortToast(message)
            // The message is cleared only after the toast is shown, resetting the state field to
            // null.
            viewModel.clearSuccessMessage()
        }
    }

    // Errors use the same pattern as success messages but show a long toast, giving the user more
    // time to read them.
    RememberedEffect(uiState.error) {
        uiState.error?.let { error ->
            ToastUtils.showLongToast(error)
            // Clearing the error returns the field to null, so the next error starts from an empty
            // state.
            viewModel.clearErrorMessage()
        }
    }

    // The back arrow in the top bar calls the view model's navigator rather than a callback passed
    // in, so navigation stays owned by the view model.
    PageScaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
        statusBarDarkIcons = true,
        topBar = {
            LdTopAppBarWithBack(
                title = R.string.about_title,
                onNavigateBack = { viewModel.navigator.navigateBack() }
            )
        },
        contentColor = Color(0xFFF5F5F5)

    ) { paddingValues ->
        Box(
            modifier = modifier
                .padding(paddingValues)
        ) {
            // 使用通用的刷新内容容器
            RefreshableContent(
                state = uiState.loadingState,
                isRefreshing = uiState.loadingState is LoadingState.Loading,
                onRefresh = viewModel::refresh,
                modifier = Modifier.fillMaxSize(),
                enablePullToRefresh = false
            ) {
                // A tap on the name and version area is routed to onDebugClick; the update button
                // checks for a new version.
                AboutContent(
                    state = uiState,
                    onUpdateClick = viewModel::checkForUpdates,
                    onLinkFirst = viewModel::openOfficialWebsite,
                    onLinkSecond = viewModel::viewAppRegistration,
                    onUserProtocolClick = viewModel::onUserProtocol,
                    onUserPrivacyClick = viewModel::onUserPrivacy,
                    onThirdListClick = viewModel::onThirdList,
                    onDownloadCancel = viewModel::cancelApkDownload,
                    onCardClick = viewModel::onDebugClick
                )
            }
        }
    }
}

/**
 * Stateless body of the page: it reads only AboutUiState and reports every tap through the given
 * callbacks, which lets the preview and tests drive it without a view model.
 */
@Composable
internal fun AboutContent(
    state: AboutUiState,
    onUpdateClick: () -> Unit,
    onLinkFirst: () -> Unit,
    onLinkSecond: () -> Unit,
    onUserProtocolClick: () -> Unit,
    onUserPrivacyClick: () -> Unit,
    onThirdListClick: () -> Unit,
    onDownloadCancel: () -> Unit,
    onCardClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer Box layers the footer over the scrolling column; a Box draws later children on
    // top, so the footer sits above the column where they overlap.
    Box {
        // navigationBarsPadding and a 60dp bottom padding lift the scrolling area above the system
        // bar and the footer strip, and verticalScroll is applied last so the padding stays
        // outside the scrolled content.
        Column(
            modifier = modifier
                .navigationBarsPadding()
                .padding(bottom = 60.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // 8dp gaps separate the cards, since the cards themselves set no outer margin.
            Spacer(modifier = Modifier.height(8.dp))

            // Only the version name, the update-check flag and two callbacks reach the card, so it
            // recomposes only when those values change.
            AppInfoCard(
                versionName = state.versionName,
                isCheckingUpdate = state.isCheckingUpdate,
                onUpdateClick = onUpdateClick,
                onCardClick = onCardClick
            )

            Spacer(modifier = Modifier.height(8.dp))

            // onLinkFirst and onLinkSecond are passed through here alongside the three policy and
            // list callbacks.
            FunctionLinksCard(
                onLinkFirst = onLinkFirst,
                onLinkSecond = onLinkSecond,
                onUserProtocolClick = onUserProtocolClick,
                onUserPrivacyClick = onUserPrivacyClick,
                onThirdListClick = onThirdListClick
            )

            // 下载中时显示进度卡片
            if (state.downloadStatus == DownloadStatus.DOWNLOADING) {
                // Shown only when the status is DOWNLOADING; any other status removes the card, so
                // a cancelled or finished download hides it on the next state emission.
                DownloadProgressCard(
                    progress = state.downloadProgress,
                    onCancel = onDownloadCancel
                )
            }
        }

        // 底部备案信息
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 50.dp)
        ) {
            // The footer row puts the record-number label and its detail string side by side in
            // the same small style and colour.
            Row {
                Text(
                    text = stringResource(R.string.about_app_record_number_2),
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = stringResource(R.string.about_app_record_number_detail),
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * 应用信息卡片组件。
 */
@Composable
private fun AppInfoCard(
    versionName: String,
    isCheckingUpdate: Boolean,
    onUpdateClick: () -> Unit,
    onCardClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // A full-width white Box forms the card background instead of a Material Card, so this section
    // has no rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
           .background(Color.White)
    ) {
        // Children are spaced 16dp apart and centred; the extra 7dp bottom padding adds to the
        // 32dp vertical padding, giving 39dp below the button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 32.dp)
                .padding(bottom =7.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The 96dp Box matches the image size, so the logo keeps a fixed square slot whatever
            // the bitmap's own size.
            Box(
                modifier = Modifier
                    .size(96.dp),
                contentAlignment = Alignment.Center
            ) {
                // Logo图标
                Image(
                    painter = painterResource(R.mipmap.logobrand),
                    contentDescription = "应用图标",
                    modifier = Modifier.size(96.dp),
                    contentScale = ContentScale.Fit
                )
            }

            // 应用信息区域
            val interactionSource = remember { MutableInteractionSource() }
            // The name and version column is clickable with indication = null and its own
            // remembered interaction source, so a tap calls onCardClick without showing a ripple.
            Column(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onCardClick() },
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 应用名称
                Text(
                    text = stringResource(R.string.about_app_name),
                    color = Color(0xFF242424),
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    ),
                )

                // 版本号
                Text(
                    text = "版本号：$versionName",
                    color = Color(0xFF969998),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 12.sp
                    ),
                )


            }

            // 操作按钮区域
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 检查更新按钮
                Button(
                    onClick = onUpdateClick,
                    modifier = Modifier
                        .height(40.dp)
                        .width(100.dp),
                    enabled = !isCheckingUpdate,
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                        disabledContainerColor = MaterialTheme.colorScheme.primary,
                        disabledContentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
                ) {
                    // While a check is in progress the button is disabled and shows a spinner; the
                    // disabled colours equal the enabled ones, so the button keeps its primary
                    // look instead of greying out.
                    if (isCheckingUpdate) {
                        // A 16dp spinner with a 2dp stroke fits inside the 40dp-high button with
                        // zero vertical padding.
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // The label returns as soon as isCheckingUpdate turns false, which also
                        // re-enables the button.
                        Text(
                            text = stringResource(R.string.about_update_button),
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }



            }


        }
    }
}

/**
 * 下载进度卡片组件。
 */
@Composable
private fun DownloadProgressCard(
    progress: Float,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // Builds a DownloadProgressCardContent from the progress and cancel callback and calls its
        // Content inside that receiver scope, so the card only supplies the white, flat, rounded
        // container.
        with(DownloadProgressCardContent(progress = progress, onCancel = onCancel)) { Content() }
    }
}

/**
 * 功能链接卡片组件。
 */
@Composable
private fun FunctionLinksCard(
    onLinkFirst: () -> Unit,
    onLinkSecond: () -> Unit,
    onUserProtocolClick: () -> Unit,
    onUserPrivacyClick: () -> Unit,
    onThirdListClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Zero elevation and a white container make this card sit flat on the page like the info card
    // above it.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // Clipping the column to 12dp corners keeps each row's click ripple inside the rounded
        // shape.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
        ) {
            // Every row here passes showDivider = false, so no dividers appear between the four
            // entries.
            FunctionLinkItem(
                title = "用户协议",
                subtitle = null,
                onClick = onUserProtocolClick,
                showDivider = false
            )

            FunctionLinkItem(
                title = "隐私政策",
                subtitle = null,
                onClick = onUserPrivacyClick,
                showDivider = false
            )

            // Unlike the first two rows, whose titles are inline text, this title comes from
            // string resources.
            FunctionLinkItem(
                title = stringResource(R.string.settings_third_party_info),
                subtitle = null,
                onClick = onThirdListClick,
                showDivider = false
            )

            // onClick is null, so this row shows no arrow and a tap invokes nothing; the subtitle
            // repeats the record detail also shown in the page footer.
            FunctionLinkItem(
                title = stringResource(R.string.about_app_record_number),
                subtitle = stringResource(R.string.about_app_record_number_detail),
                onClick =null,
                showDivider = false
            )

        }
    }
}

/**
 * 功能链接项组件，支持副标题显示。
 */
@Composable
internal fun FunctionLinkItem(
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    showDivider: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Reusable row: a title with an optional subtitle, an arrow shown only when onClick is
    // non-null, and a divider that is on by default.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole row is clickable; with a null onClick the safe call makes the tap a no-op
        // while the ripple still shows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick?.invoke() }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all width the arrow does not use, pinning the arrow
            // to the end and wrapping long titles rather than pushing it off-screen.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = Color.Black,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    ),
                )

                // The 2dp spacer sits inside the null check, so rows without a subtitle gain no
                // extra height.
                if (subtitle != null) {
                    Spacer(modifier = Modifier.height(2.dp))

                    Text(
                        text = subtitle,
                        color = Color(0xFF969998),
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 14.sp
                        ),
                    )
                }
            }

            // 可点击时显示右箭头图标
            if (onClick != null) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_forward),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }

        // The divider goes below the row inside the outer Column, so it spans the full width
        // without the row's 16dp padding.
        if (showDivider) {
            HorizontalDivider(
                thickness = 1.dp,
                color = Color(0xFFF0F0F0)
            )
        }
    }
}

// === 预览组件 ===

@Preview(showBackground = true)
@Composable
fun AboutScreenPreview() {
    // The preview wraps both cards in the app theme so MaterialTheme colours and type resolve as
    // on device.
    NiaTheme {
        Column {
            // onCardClick is left out and falls back to its empty default, and isCheckingUpdate =
            // false shows the text label rather than the spinner.
            AppInfoCard(
                versionName = "",
                isCheckingUpdate = false,
                onUpdateClick = {}
            )
            // All callbacks are no-ops, so tapping rows in the preview does nothing.
            FunctionLinksCard(
                onLinkFirst = {},
                onLinkSecond = {},
                onUserProtocolClick = {},
                onUserPrivacyClick = {},
                onThirdListClick = {}
            )
        }
    }
}
