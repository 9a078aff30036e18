/*
 * Renders the user profile page from the state of a Hilt-injected view model. The screen collects
 * `uiState` with lifecycle awareness and turns one-shot success and error messages into toasts,
 * clearing each message once it has been shown. `ProfileContent` maps that state onto a vertical
 * list of `ProfileListItem` rows and forwards each row click to a view model handler. The avatar
 * selection sheet is drawn outside the scaffold and appears only while the state flag is set; its
 * actions also go back to the view model.
 */
package com.ld.acc.mine.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.PhoneNumberUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.LdAvatarImage
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.theme.NiaTheme
import com.ld.monitor.MonitorTraced

/**
 * Page entry point: the view model owns both the state and the navigator, so this composable only
 * reads state and forwards events to it.
 */
@Composable
fun ProfileScreen(
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // Collecting with lifecycle awareness stops the collection while the screen is below the
    // started state, so toasts are not raised for a page that is not visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 监听成功消息并显示Toast
    RememberedEffect(uiState.successMessage) {
        // The effect is keyed on the message, so it runs again when the text changes; a null
        // message does nothing.
        uiState.successMessage?.let { message ->
            ToastUtils.showShortToast(message)
            // Clearing the message after the toast keeps the state from holding a message that has
            // already been shown.
            viewModel.clearSuccessMessage()
        }
    }

    // 监听错误状态并显示Toast
    RememberedEffect(uiState.error) {
        // Errors use the long toast, while success messages use the short one; a null error does
        // nothing.
        uiState.error?.let { error ->
            ToastUtils.showLongToast(error)
            // Resetting the error after showing it mirrors the success path above.
            viewModel.clearErrorMessage()
        }
    }

    // Profile 页面浏览追踪
    PageTracking("Profile")

    // The whole scaffold is wrapped under the name "Profile", the same name passed to page
    // tracking.
    MonitorTraced("Profile") {
    // `paddingValues` from the scaffold is applied to the inner column so the top bar and list
    // stay clear of the scaffold's insets.
    PageScaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background,
        statusBarDarkIcons = true
    ) { paddingValues ->
            Column(Modifier.padding(paddingValues)) {
                // 顶部导航栏：返回按钮 + 标题
                LdTopAppBarWithBack(
                    title = AppResources.string.profile_user_title,
                    onNavigateBack = { viewModel.navigator.navigateBack() }
                )

                // Each callback is a lambda that defers to the view model, so `ProfileContent`
                // stays free of view model references and can be previewed on its own.
                ProfileContent(
                    uiState = uiState,
                    onAvatarClick = { viewModel.onAvatarClick() },
                    onNickNameClick = { viewModel.onNickNameClick() },
                    onPhoneNumberClick = { viewModel.onPhoneNumberClick() },
                    onRealNameVerificationClick = { viewModel.onRealNameVerificationClick() },
                    onWeChatBindingClick = { viewModel.onWeChatBindingClick() },
                    modifier = Modifier.fillMaxSize()
                )
            }
    }
    }

    // 头像选择底部弹窗
    if (uiState.showAvatarSelectionBottomSheet) {
        // The sheet only exists while `showAvatarSelectionBottomSheet` is true, and dismissing it
        // asks the view model to clear that flag.
        AvatarSelectionBottomSheet(
            onDismiss = { viewModel.hideAvatarSelectionBottomSheet() },
            onTakePhoto = { viewModel.onCameraSelected() },
            onSelectFromGallery = { viewModel.onGallerySelected() }
        )
    }

}

/**
 * 个人信息列表项
 */
@Composable
fun ProfileListItem(
    title: String,
    modifier: Modifier = Modifier,
    content: String? = null,
    showAvatar: Boolean = false,
    avatarUrl: String? = null,
    showArrow: Boolean = true,
    onClick: () -> Unit
) {
    // The zero corner radius and white fill let rows stack flush against each other, and the whole
    // row width is clickable.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(0.dp),
        color = Color.White
    ) {
        // The title has a fixed 80dp width and the weighted spacer pushes the right-hand group to
        // the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 标题文本
            Text(
                text = title,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = Color.Black,
                modifier = Modifier.width(80.dp)
            )
            
            // 中间占位空间
            Spacer(modifier = Modifier.weight(1f))
            
            // 右侧内容区域
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // 内容文本或头像
                if (showAvatar && avatarUrl != null) {
                    // The large 36dp avatar appears only when `showAvatar` is set and a URL
                    // exists. If the avatar URL is null, `content` is checked next, and with no
                    // content the slot stays empty.
                    LdAvatarImage(
                        imageUrl = avatarUrl, 
                        modifier = Modifier.size(36.dp)
                    )
                } else if (content != null) {
                    // Secondary grey text, right-aligned, used for values such as the masked phone
                    // number.
                    Text(
                        text = content,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF969998),
                        textAlign = TextAlign.End
                    )
                }

                // The 4dp gap is always added, even when nothing is drawn before it.
                Spacer(modifier = Modifier.width(4.dp))

                // 箭头图标或头像（根据showArrow参数显示）
                if (showArrow) {
                    // 向右箭头
                    Icon(
                        painter = painterResource(AppResources.drawable.ic_arrow_forward),
                        contentDescription = "查看详情",
                        modifier = Modifier.size(24.dp)
                    )
                } else if (avatarUrl != null) {
                    // 头像（用于微信绑定）
                    LdAvatarImage(
                        imageUrl = avatarUrl,
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .size(24.dp)
                    )
                }
            }
        }
    }
}

/**
 * 个人信息页面主要内容
 */
@Composable
fun ProfileContent(
    uiState: ProfileUiState,
    onAvatarClick: () -> Unit,
    onNickNameClick: () -> Unit,
    onPhoneNumberClick: () -> Unit,
    onRealNameVerificationClick: () -> Unit,
    onWeChatBindingClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // `user` may be null, for example in the default preview state, so every field read below uses
    // safe calls and compares with `== true` or `!= true`.
    val user = uiState.user
    // `nickName` is read with `isEmpty()`, so an empty string falls back to the "未设置昵称"
    // placeholder.
    val nickname = uiState.nickName

    
    // 计算微信绑定状态文本
    val weChatBindingText = if (user?.isbindwxqq == true) "已绑定" else "前往绑定"
    // The arrow is hidden only when both `isbindwxqq` and `hasBindWechat()` are true. For example,
    // with true and true, `showArrow` is false, so the row shows the 24dp WeChat portrait if one
    // exists. With true and false, the text reads "已绑定" but the arrow still shows.
    val showWeChatArrow = user?.isbindwxqq != true || user?.hasBindWechat() != true
    
    // 获取微信头像
    val weChatPortrait = user?.thirdAccountList?.find { it.isWechat() }?.thirdAccountPortrait

    // The column scrolls vertically, so the list stays reachable on short screens. It starts with
    // a 10dp gap above the first row.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
    ) {
        // 上方间距
        Spacer(modifier = Modifier.height(10.dp))

        // 个人头像
        ProfileListItem(
            title = "个人头像",
            showAvatar = true,
            avatarUrl = uiState.avatar,
            onClick = onAvatarClick
        )

        // 昵称
        ProfileListItem(
            title = "昵称",
            content = if (nickname.isEmpty()) "未设置昵称" else nickname,
            onClick = onNickNameClick
        )

        // 手机号码
        ProfileListItem(
            title = "手机号码",
            content = PhoneNumberUtils.maskForDisplay(uiState.phoneNumber),
            onClick = onPhoneNumberClick
        )

        // 实名认证
        ProfileListItem(
            title = "实名认证",
            content = if (user?.hadAuthRealName == true) "已认证" else "立即认证",
            onClick = onRealNameVerificationClick
        )

        // 绑定微信
        ProfileListItem(
            title = "绑定微信",
            content = weChatBindingText,
            avatarUrl = weChatPortrait,
            showArrow = showWeChatArrow,
            onClick = onWeChatBindingClick
        )
    }
    
}

/**
 * Design-time preview that renders the list with a default `ProfileUiState` inside the app theme.
 */
@Composable
@Preview(showBackground = true)
fun ProfileContentPreview() {
    // `NiaTheme` supplies the `MaterialTheme` colors that `ProfileContent` reads for its
    // background.
    NiaTheme {
        // `onWeChatBindingClick` is left out here and falls back to its empty default.
        ProfileContent(
            uiState = ProfileUiState(),
            onAvatarClick = {},
            onNickNameClick = {},
            onPhoneNumberClick = {},
            onRealNameVerificationClick = {}
        )
    }
}
