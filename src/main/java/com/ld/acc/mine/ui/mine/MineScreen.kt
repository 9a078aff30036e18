/*
 * Builds the "My" profile page in Compose. MineScreen collects user, feedback-badge and VIP-entry
 * state from MineViewModel, wraps the page in page tracking and a monitor trace, and passes plain
 * values plus the view model's click handlers down to MineScreenContent. MineScreenContent holds
 * no state of its own except scroll position. It works out the header text from login status,
 * draws a top background image under a gradient, and lays out a scrolling column of user card,
 * optional VIP card, optional orders card and settings list.
 */
package com.ld.acc.mine.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.data.module.UserBaseInfo
import com.ld.acc.mine.ui.mine.components.MineOrdersCard
import com.ld.acc.mine.ui.mine.components.SettingsList
import com.ld.acc.mine.ui.mine.components.UserInfoCard
import com.ld.acc.mine.ui.mine.components.VipCard
import com.ld.acc.mine.ui.mine.components.VipCardActionState
import com.ld.acc.ui.R
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.utils.OnLifecycleEventThrottle
import com.ld.monitor.LocalMonitorActive
import com.ld.monitor.MonitorTraced

@Composable
fun MineScreen(
    modifier: Modifier = Modifier,
    viewModel: MineViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val addTrace = LocalMonitorActive.current
    // The resume refreshes are registered only when LocalMonitorActive provides true. When it is
    // false, the screen shows whatever the view model's state flows already hold.
    if (addTrace) {
        // Throttled refreshes whenever the screen resumes
        OnLifecycleEventThrottle(Lifecycle.Event.ON_RESUME, 10000L) {
            viewModel.refreshMineScreenData()
        }
        // Screen data and SDK user info use separate throttle intervals (10000L and 35000L), so
        // each refresh is limited on its own schedule even though both fire on the same resume
        // event.
        OnLifecycleEventThrottle(Lifecycle.Event.ON_RESUME, 35000L) {
            viewModel.refreshSdkUserInfo()
        }
    }
    // Each collectAsState recomposes the screen whenever its flow emits. The three flows are
    // independent, so one can update without the others.
    val userBaseInfo by viewModel.userBaseInfoState.collectAsState()
    val feedbackBadgeState by viewModel.feedbackBadgeState.collectAsState()
    val vipEntryUiState by viewModel.vipEntryUiState.collectAsState()
    // Page tracking and the monitor trace use the same "My" label.
    PageTracking("My")
    MonitorTraced("My") {
        // showContentPadding is on, and the scaffold's innerPadding is applied to the content's
        // modifier.
        PageScaffold(
            modifier = modifier.background(MaterialTheme.colorScheme.background)
            ,
            showContentPadding = true
        ) { innerPadding ->
            MineScreenContent(
                userBaseInfo = userBaseInfo,
                feedbackBadgeVisible = feedbackBadgeState,
                onUserInfoClick = viewModel::onUserInfoClick,
                onVipCardClick = viewModel::onVipCardClick,
                onOrderEntryClick = viewModel::onOrderEntryClick,
                onSettingClick = viewModel::onSettingClick,
                modifier = Modifier.padding(innerPadding),
                onVipExpired = viewModel::onVipExpired,
                showVipCard = vipEntryUiState.showVipCard,
                vipCardActionState = vipEntryUiState.actionState,
                vipRemainingDurationText = vipEntryUiState.remainingDurationText,
                mineOrderTitle = vipEntryUiState.orderTitle,
                orderEntries = vipEntryUiState.badgeCountInfo
            )
        }

    }
}

/**
 * The default parameters let a caller pass only the required arguments. It then gets no VIP card,
 * a freeze action state, no order title and MineOrderEntry.defaultOrderEntries.
 */
@Composable
fun MineScreenContent(
    userBaseInfo: UserBaseInfo,
    feedbackBadgeVisible: Boolean,
    onUserInfoClick: () -> Unit,
    onVipCardClick: () -> Unit,
    onOrderEntryClick: (MineOrderEntry) -> Unit,
    onSettingClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onVipExpired: () -> Unit = {},
    showVipCard: Boolean = false,
    vipCardActionState: VipCardActionState = VipCardActionState.FREEZE,
    vipRemainingDurationText: String = "",
    mineOrderTitle: String? = null,
    orderEntries: List<MineOrderEntry> = MineOrderEntry.defaultOrderEntries
) {
    val isLogin = userBaseInfo.isLogin()
    val userInfo = userBaseInfo.userInfo
    val userAccount = userBaseInfo.userAccInfo
    val loginTitle = stringResource(R.string.profile_login_title)
    // A logged-in user with a null nickname falls back to the login title. A logged-out user
    // always sees the login title.
    val title = if (isLogin) {
        userInfo.nickname ?: loginTitle
    } else {
        loginTitle
    }
    val userAvatar = userInfo.avatar
    // The user id is shown as the description only when logged in. Otherwise the description is
    // empty.
    val description = if (isLogin) userInfo.userId else ""


    // Saving with LazyListState.Saver keeps the list's scroll position through configuration
    // changes and saved-state restoration.
    val scrollState = rememberSaveable(saver = LazyListState.Saver) {
        LazyListState()
    }
    val backgroundWhite = MaterialTheme.colorScheme.background

    Box {
        // The image is drawn first, so the gradient and the list paint over it. FillWidth scales
        // its height to keep its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.ic_bg_insert_top),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // The gradient runs from transparent at the top to the theme background at the bottom.
        // This fades the header image into the page colour.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            backgroundWhite
                        )
                    )
                )
        )
        // statusBarsPadding comes before the fixed padding, so the 30dp top gap starts below the
        // status bar. Items are then spaced 16dp apart inside a further 10dp of vertical content
        // padding.
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(
                    start = 15.dp, top = 30.dp,
                    end = 15.dp, bottom = 20.dp
                ),
            state = scrollState,
            contentPadding = PaddingValues(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                UserInfoCard(
                    userAccount,
                    title,
                    description,
                    userAvatar = userAvatar,
                    isLoggedIn = isLogin,
                    onUserInfoClick = onUserInfoClick,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Both conditions must hold. For example, a logged-in user with showVipCard false gets
            // no VIP card, and a logged-out user never gets one.
            if (isLogin && showVipCard) {
                item {
                    VipCard(
                        userAccountInfo = userAccount,
                        onVipCardClick = onVipCardClick,
                        actionState = vipCardActionState,
                        durationText = vipRemainingDurationText,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            // An empty entry list drops the whole orders card. A null title is passed through to
            // MineOrdersCard unchanged.
            if (orderEntries.isNotEmpty()) {
                item {
                    MineOrdersCard(
                        modifier = Modifier.fillMaxWidth(),
                        entries = orderEntries,
                        title = mineOrderTitle,
                        onEntryClick = onOrderEntryClick
                    )
                }
            }
            // The settings list is always the last item, whatever the login state. The feedback
            // badge depends only on feedbackBadgeVisible.
            item {
                SettingsList(
                    modifier = Modifier.fillMaxWidth(),
                    showFeedbackBadge = feedbackBadgeVisible,
                    onSettingClick = onSettingClick
                )
            }
        }
    }
}

/**
 * The preview renders the full MineScreen inside NiaTheme, using its default hiltViewModel.
 */
@Preview(showBackground = true)
@Composable
fun MineScreenPreview() {
    NiaTheme {
        MineScreen()
    }
}
