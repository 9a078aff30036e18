/*
 * Compose building blocks for a profile screen: a settings menu, a tappable user info card and a
 * VIP status bar, plus smaller VIP pieces (gradient background, badge row, benefit strip, discount
 * bubble, validity text). Callers pass in UserAccountInfo, flags and callbacks. The composables
 * keep no state of their own beyond remembered interaction sources. Taps leave only as callbacks,
 * and SettingsList reports one route string per row. VipCard hands everything to VipFreezeCard,
 * which falls back to getVipRemainingDurationText when no duration text is given, turning seconds
 * into rounded-up hours or days.
 */
package com.ld.acc.mine.ui.mine.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.MemberState
import com.ld.acc.core.data.module.PremiumType
import com.ld.acc.core.data.module.UserAccountInfo
import com.ld.acc.core.util.DateUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.modifier.debounceClickable
import kotlin.math.ceil

/**
 * 我的页面相关 Composable 组件
 */

@Preview(showBackground = true)
@Composable
fun UserInfoCardPreview() {
    // Sample account for the design preview; subtitle is null and isLoggedIn keeps its true
    // default, so the logged-in default avatar drawable is chosen.
    UserInfoCard(
        userAccInfo = UserAccountInfo(memberState = 3, planType = 35, duration = 10086),
        name = "示例用户",
        userId = "66000",
        subtitle = null,
        onUserInfoClick = {}
    )
}

@Preview(showBackground = true)
@Composable
fun SettingsListPreview() {
    // The badge flag stays at its false default, so the preview shows all three rows without the
    // red dot.
    SettingsList(
        onSettingClick = {}
    )
}

/**
 * 我的页面设置列表组件
 * @param modifier 修饰符
 * @param showFeedbackBadge 在线反馈项是否显示红点
 * @param onSettingClick 处理设置项点击的回调，参数为对应设置项的 Route
 */
@Composable
fun SettingsList(
    modifier: Modifier = Modifier,
    showFeedbackBadge: Boolean = false,
    onSettingClick: (String) -> Unit
) {
    // 菜单数据列表
    val menuItems = buildList {
        // Entries are built during composition because painterResource and stringResource are
        // composable calls; the route string in each lambda is exactly what onSettingClick
        // receives, so renaming one changes what the caller must match.
        add(
            MenuItem(
                icon = painterResource(id = R.drawable.ic_common_problem),
                title = stringResource(R.string.profile_menu_common_problem),
                onClick = {
                    onSettingClick("common_problem")
                }
            )
        )
        // Only this row passes showFeedbackBadge through; the other rows set no badge value
        // themselves.
        add(
            MenuItem(
                icon = painterResource(id = R.drawable.ic_contact_us),
                title = stringResource(R.string.profile_menu_feedback),
                onClick = {
                    onSettingClick("online_feedback")
                },
                showBadge = showFeedbackBadge
            )
        )
        add(
            MenuItem(
                icon = painterResource(id = R.drawable.ic_setting),
                title = stringResource(R.string.profile_menu_settings),
                onClick = {
                    onSettingClick("settings")
                }
            )
        )
    }

    // 使用 Card 来应用整个列表的背景色
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // Rows are stacked with no dividers between them; the Card supplies the surface colour and
        // 16dp rounding, and zero elevation keeps it flat.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows render in buildList insertion order: common problem, feedback, settings.
            menuItems.forEachIndexed { _, item ->
                MenuItemRow(
                    painter = item.icon,
                    title = item.title,
                    onClick = item.onClick,
                    showBadge = item.showBadge
                )
            }
        }
    }
}

/**
 * 设置列表单行：图标 + 标题（可选红点）+ 右箭头
 */
@Composable
private fun MenuItemRow(
    painter: Painter,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBadge: Boolean = false
) {
    // clickable is applied before the horizontal padding, so the whole 56dp-high row, padding
    // included, reacts to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A Color.Unspecified tint keeps the drawable's own colours instead of recolouring it with
        // the content colour.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The weighted Box takes all width left after the two fixed 24dp icons and the 8dp spacer,
        // which pushes the arrow to the trailing edge; long titles are squeezed here instead of
        // pushing the arrow out.
        Box(modifier = Modifier.weight(1f)) {
            Row {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleSmall
                )
                // The dot sits 2dp after the title and uses the theme's error colour; the inner
                // Row sets no vertical alignment, so the dot is top-aligned with the text.
                if (showBadge) {
                    Box(
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.error)
                    )
                }
            }
        }
        // No tint is given, so this arrow takes Icon's default tint from the current content
        // colour, unlike the leading icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_forward),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * 设置列表分割线
 */
@Composable
private fun MenuItemDivider() {
    // Padding comes before background, so the 0.5dp grey line starts 60dp from the left edge and
    // runs to the right edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .padding(start = 60.dp)
            .background(Color(0xFFE5E5EA))
    )
}

/**
 * 我的页面用户信息卡片组件
 * @param userAccInfo 用户账户信息模块
 * @param name 用户名称
 * @param userId 用户ID
 * @param modifier 修饰符
 * @param subtitle 可选的副标题文本
 * @param isLoggedIn 是否已登录（影响头像显示）
 * @param onUserInfoClick 点击用户信息区域的回调
 */
@Composable
fun UserInfoCard(
    userAccInfo: UserAccountInfo,
    name: String,
    userId: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    isLoggedIn: Boolean = true,
    onUserInfoClick: () -> Unit,
    userAvatar: String? = null,
) {
    val memberState = userAccInfo.userState
    // The placeholder avatar depends only on isLoggedIn: the default avatar when logged in, the
    // unlogged-in picture otherwise.
    val avatarPainter = painterResource(
        id = if (isLoggedIn) R.drawable.ic_avatar_default else R.drawable.ic_avatar_unlogin
    )

    // Remembered so the same interaction source survives recomposition; with indication set to
    // null, taps on the card show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole card forwards taps through debounceClickable, and its content is whatever
    // userInfoCardContent returns when given the name, the userAvatar string, the placeholder
    // painter and the same click callback.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .debounceClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onUserInfoClick() }
            ),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        content = userInfoCardContent(
            isLoggedIn = isLoggedIn,
            avatar = userAvatar,
            avatarPlaceholder = avatarPainter,
            onUserInfoClick = onUserInfoClick,
            name = name
        )
    )
}

/**
 * 我的页面 VIP 卡片
 * @param userAccountInfo 用户账户信息
 * @param onVipCardClick VIP卡片点击回调
 * @param modifier 修饰符
 */
@Composable
fun VipCard(
    userAccountInfo: UserAccountInfo,
    onVipCardClick: () -> Unit,
    modifier: Modifier = Modifier,
    actionState: VipCardActionState = VipCardActionState.FREEZE,
    durationText: String = ""
) {
    // Every argument goes straight to VipFreezeCard, so the card shown is the freeze-style bar
    // whatever the member state; with the defaults it shows a FREEZE button and computed remaining
    // time.
    VipFreezeCard(
        info = userAccountInfo,
        actionState = actionState,
        durationText = durationText,
        onClick = onVipCardClick,
        modifier = modifier
    )
}

// ============================================================
// 子组件
// ============================================================

/**
 * Vip冻结状态卡片（横向渐变条）
 */
@Composable
internal fun VipFreezeCard(
    info: UserAccountInfo,
    actionState: VipCardActionState,
    durationText: String = "",
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A non-blank durationText is shown as given; an empty or whitespace-only one falls back to
    // the value derived from info, e.g. "" with a non-TIMED duration of 86400 seconds gives "1天".
    val remainingText = durationText.ifBlank { getVipRemainingDurationText(info) }
    val gradient = Brush.horizontalGradient(
        listOf(VipCardColors.freezeGradientStart, VipCardColors.freezeGradientEnd)
    )
    // A fixed 78dp height minus 14dp vertical padding on each side leaves 50dp, which must hold
    // the 20dp title image, the 4dp gap and one 12sp line of text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(78.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(gradient)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The explicit CenterStart alignment overrides the Box's TopStart default, so the text
        // block is vertically centred on the side opposite the button.
        Column(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // wrapContentWidth together with FillHeight lets the image width follow its aspect
            // ratio at a height of 20dp.
            Image(
                painter = painterResource(id = R.drawable.ic_vip_card_title),
                contentDescription = null,
                modifier = Modifier
                    .height(20.dp)
                    .wrapContentWidth(),
                contentScale = ContentScale.FillHeight
            )
            // The remaining text is inserted into a formatted string resource, so that resource
            // has to take one string argument.
            Text(
                text = stringResource(R.string.vip_card_remaining_with_colon, remainingText),
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = Color.White
            )
        }
        // Only this button, not the whole bar, triggers onClick, and the null indication means no
        // ripple; the padding comes after clickable, so the padded area is tappable too.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clip(RoundedCornerShape(16.dp))
                .background(VipCardColors.freezeButton)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() }
                )
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // As an expression with no else branch, this when must list every VipCardActionState
            // value, so adding a state requires adding a label here.
            val actionText = when (actionState) {
                VipCardActionState.FREEZE -> stringResource(R.string.vip_card_action_freeze)
                VipCardActionState.REFUNDING -> stringResource(R.string.vip_card_action_refunding)
                VipCardActionState.REFUNDED -> stringResource(R.string.vip_card_action_refunded)
            }
            Text(
                text = actionText,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                color = Color.White
            )
        }
    }
}

/**
 * VIP 渐变背景层
 */
@Composable
internal fun VipCardBackground(
    isSvip: Boolean,
    modifier: Modifier = Modifier
) {
    // Compose stretches an infinite end offset to the drawn bounds, so the gradient runs
    // diagonally from top-left to bottom-right at whatever width the caller gives.
    val gradient = Brush.linearGradient(
        colors = if (isSvip) {
            listOf(VipCardColors.svipGradientStart, VipCardColors.svipGradientEnd)
        } else {
            listOf(VipCardColors.vipGradientStart, VipCardColors.vipGradientEnd)
        },
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    )
    // Only the height is fixed here; the width comes from the caller's modifier.
    Box(
        modifier = modifier
            .height(134.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(gradient),
        contentAlignment = Alignment.TopStart
    ) {
        // The badge image is anchored top-start at 96dp high; the SVIP branch differs only by its
        // 35% alpha.
        Image(
            painter = painterResource(id = R.drawable.ic_bg_badge),
            contentDescription = null,
            modifier = if (isSvip) {
                Modifier
                    .height(96.dp)
                    .wrapContentWidth()
                    .alpha(0.35f)  // 仅 SVIP：35% 不透明度
                    .align(Alignment.TopStart)
            } else {
                Modifier
                    .height(96.dp)
                    .wrapContentWidth()
                    .align(Alignment.TopStart)
            },
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * VIP 徽章区域
 */
@Composable
private fun VipBadgeSection(
    memberState: MemberState,
    isVip: Boolean,
    isSvip: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Badges appear only when isVip is true and the state is not REGULAR; every other
        // combination, including isVip with REGULAR, falls through to the lock icons.
        if (isVip && memberState != MemberState.REGULAR) {
            if (isSvip) {
                // SVIP：SVIP 标识 + 渐变斜体文字
                Icon(
                    painter = painterResource(id = R.drawable.tx_badge_svip),
                    contentDescription = null,
                    modifier = Modifier.size(width = 74.dp, height = 16.dp),
                    tint = Color.Unspecified
                )
                // The label's brush runs from white to purple across the text width, and the
                // italics come from the fontStyle argument.
                Text(
                    text = stringResource(R.string.vip_card_platform_all),
                    style = MaterialTheme.typography.labelSmall.copy(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color.White,
                                Color(0xFFC164FF)
                            )
                        ),
                        fontSize = 10.sp
                    ),
                    color = VipCardColors.svipTextPrimary,
                    fontStyle = FontStyle.Italic
                )
            } else {
                // 普通 VIP：仍用 VIP 标识
                Icon(
                    painter = painterResource(id = R.drawable.tx_badge_vip),
                    contentDescription = null,
                    modifier = Modifier.size(width = 60.dp, height = 16.dp),
                    tint = Color.Unspecified
                )
            }
        } else {
            // 普通用户：展示锁图标
            Icon(
                painter = painterResource(id = R.drawable.ic_badge_vip),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .size(24.dp),
                tint = Color.Unspecified
            )
            // Both lock-state icons carry the same 5dp top padding, so they stay level with each
            // other in the vertically centred row.
            Icon(
                painter = painterResource(id = R.drawable.tx_badge_vip_lock),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .height(18.dp),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * VIP/SVIP 权益横排
 */
@Composable
internal fun VipBenefitsRow(
    isSvip: Boolean,
    modifier: Modifier = Modifier
) {
    // Each list holds five icon–title pairs of resource IDs, which are destructured below into
    // drawable and string IDs.
    val benefits = if (isSvip) {
        listOf(
            R.drawable.ic_benefit_dual to R.string.svip_benefit_dual,
            R.drawable.ic_benefit_speed_svip to R.string.svip_benefit_speed,
            R.drawable.ic_benefit_cloud to R.string.svip_benefit_cloud,
            R.drawable.ic_benefit_fix_svip to R.string.svip_benefit_fix,
            R.drawable.ic_benefit_global to R.string.svip_benefit_global
        )
    } else {
        listOf(
            R.drawable.ic_benefit_games to R.string.vip_benefit_games,
            R.drawable.ic_benefit_speed to R.string.vip_benefit_speed,
            R.drawable.ic_benefit_line to R.string.vip_benefit_line,
            R.drawable.ic_benefit_fix to R.string.vip_benefit_fix,
            R.drawable.ic_benefit_time to R.string.vip_benefit_time
        )
    }

    // Clip comes first, so the background and the optional border are drawn inside the 12dp
    // rounded corners; then() adds the 1dp border only for SVIP and an empty Modifier otherwise.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (isSvip) VipCardColors.svipBenefitBg
                else VipCardColors.benefitBgVip
            )
            .then(
                if (isSvip) {
                    Modifier.border(
                        width = 1.dp,
                        color = VipCardColors.svipBenefitBorder,
                        shape = RoundedCornerShape(12.dp)
                    )
                } else {
                    Modifier
                }
            )
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each item gets weight(1f), so the five items split the width left after the 6dp side
        // padding equally; the weights take all the space, which leaves SpaceBetween nothing to
        // distribute.
        benefits.forEach { (iconRes, titleRes) ->
            BenefitItem(
                iconRes = iconRes,
                titleRes = titleRes,
                isSvip = isSvip,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * 单个权益项
 * - 图标固定 34dp
 * - 图标 + 文字上下排列
 */
@Composable
private fun BenefitItem(
    iconRes: Int,
    titleRes: Int,
    isSvip: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is fixed at 34dp, and Fit scales the drawable to fit inside it while keeping
        // its aspect ratio.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(34.dp),
            contentScale = ContentScale.Fit
        )
        // The title is limited to one line with a 9sp base size, and AutoSizeText receives it
        // inside the narrow weighted column; the colour follows isSvip.
        AutoSizeText(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 9.sp),
            color = if (isSvip) VipCardColors.svipTextSecondary else VipCardColors.vipTextSecondary,
            maxLines = 1
        )
    }
}

/**
 * 平行四边形按钮：背景色 + 白色文字
 */
@Composable
private fun ParallelogramButton(
    text: String,
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The parallelogram clip comes before background and clickable, so the fill follows the
    // slanted outline, and the 16dp padding lies inside the tappable area.
    Box(
        modifier = modifier
            .height(32.dp)
            .clip(LDRoundedParallelogramShape)
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            ),
            color = Color.White
        )
    }
}

/**
 * VIP 折扣标签
 */
@Composable
internal fun DiscountTag(
    isFirstPurchasePackage: Boolean,
    modifier: Modifier = Modifier
) {
    // First-purchase packages get the first-purchase label; all others get the limited-time label.
    val discountText = if (isFirstPurchasePackage) {
        stringResource(R.string.vip_card_discount_first)
    } else {
        stringResource(R.string.vip_card_discount_limited)
    }
    // The Box is sized by the text plus its padding, and the bubble image uses matchParentSize, so
    // it stretches to that size instead of setting it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_popup_bubble),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        // The bottom padding is larger than the top, which shifts the text upward inside the
        // stretched bubble.
        AutoSizeText(
            text = discountText,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            ),
            color = Color.Black.copy(alpha = 0.9f),
            modifier = Modifier.padding(start = 4.dp, end = 4.dp, top = 5.dp, bottom = 8.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun VipCardPreview() {
    // If this account resolves to the regular fields, duration 10086 gives 3小时 when TIMED (10086 /
    // 3600 ≈ 2.8, rounded up) and 1天 otherwise.
    val info = UserAccountInfo(
        memberState = 3, planType = 35, duration = 10086
    )
    VipCard(userAccountInfo = info, onVipCardClick = {})
}

/**
 * VIP SVIP 状态卡片预览
 */
@Preview(showBackground = true, name = "VIP Card - SVIP")
@Composable
fun VipCardSvipPreview() {
    // No duration is passed, so the remaining text depends on UserAccountInfo's defaults, and
    // VipCard still shows the freeze bar rather than a separate SVIP layout.
    val info = UserAccountInfo(
        memberState = 4, planType = 30,
        firstPurchase = 2,
        svipEndTime = "2025-12-31"
    )
    VipCard(userAccountInfo = info, onVipCardClick = {})
}

/**
 * VIP 首购卡片预览
 */
@Preview(showBackground = true, name = "VIP Card - First Purchase")
@Composable
fun VipCardFirstPurchasePreview() {
    // Like the other VipCard previews, this renders VipFreezeCard with the FREEZE label; the
    // first-purchase flag affects nothing VipCard itself reads.
    val info = UserAccountInfo(
        memberState = 1,
        firstPurchase = 1
    )
    VipCard(userAccountInfo = info, onVipCardClick = {})
}

@Preview(showBackground = true, name = "VIP Card - Not Logged In")
@Composable
fun VipCardNotLoggedInPreview() {
    // A default-constructed account stands for the not-logged-in case, since VipCard takes no
    // login parameter and only the account values differ.
    val info = UserAccountInfo()
    VipCard(userAccountInfo = info, onVipCardClick = {})
}

@Preview(showBackground = true, name = "Vip Freeze Card - Freeze")
@Composable
fun VipFreezeCardFreezePreview() {
    // One year in seconds: 31536000 / 86400 = 365 gives 365天, or 8760小时 if the premium type is
    // TIMED, assuming the regular fields apply.
    val info = UserAccountInfo(
        memberState = 3, planType = 30,
        duration = 31536000
    )
    VipFreezeCard(
        info = info,
        actionState = VipCardActionState.FREEZE,
        onClick = {}
    )
}

@Preview(showBackground = true, name = "Vip Freeze Card - Refunding")
@Composable
fun VipFreezeCardRefundingPreview() {
    // Same account as the freeze preview; only actionState differs, which selects the refunding
    // label.
    val info = UserAccountInfo(
        memberState = 3, planType = 30,
        duration = 31536000
    )
    VipFreezeCard(
        info = info,
        actionState = VipCardActionState.REFUNDING,
        onClick = {}
    )
}

@Preview(showBackground = true, name = "Vip Freeze Card - Refunded")
@Composable
fun VipFreezeCardRefundedPreview() {
    // Same account again, with REFUNDED selecting the refunded label.
    val info = UserAccountInfo(
        memberState = 3, planType = 30,
        duration = 31536000
    )
    VipFreezeCard(
        info = info,
        actionState = VipCardActionState.REFUNDED,
        onClick = {}
    )
}

/**
 * VIP 有效期/剩余时长文本
 */
@Composable
private fun VipValidityText(
    info: UserAccountInfo,
    isSvip: Boolean,
    modifier: Modifier = Modifier
) {
    // Branches are tried in order: a time-honored package shows the remaining time formatted from
    // info.duration even when isSvip is true, and otherwise the SVIP or regular end date is shown,
    // with a null formatted date giving an empty argument.
    val text = when {
        info.isTimeHonoredPackage() -> {
            stringResource(R.string.vip_card_remaining, DateUtils.formatDuration(info.duration))
        }

        isSvip -> stringResource(R.string.vip_card_validity, info.sVipEndTimeFormat ?: "")
        else -> stringResource(R.string.vip_card_validity, info.endTimeFormat ?: "")
    }
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp),
        color = if (isSvip) VipCardColors.svipTextSecondary else VipCardColors.vipTextSecondary,
        fontStyle = FontStyle.Italic
    )
}

/**
 * 获取 VIP 剩余时长文本（计时类型按小时，否则按天，向上取整）
 */
private fun getVipRemainingDurationText(userAccountInfo: UserAccountInfo): String {
    // SVIP is decided from userState alone; for SVIP the svip duration and premium type are read,
    // and for every other state the regular ones are read.
    val isSvip = userAccountInfo.userState == MemberState.SVIP
    val duration = if (isSvip) userAccountInfo.svipDuration else userAccountInfo.duration
    val premiumType = if (isSvip) userAccountInfo.svipPremiumType else userAccountInfo.premiumType
    // Negative durations are clamped to zero, so they show "0小时" or "0天" instead of a negative
    // count.
    val safeDuration = maxOf(duration, 0L)
    // Durations are treated as seconds and rounded up: 10086 seconds is about 2.8 hours and shows
    // as 3小时, while as days 10086 / 86400 ≈ 0.12 rounds up to 1天; only exactly 0 gives 0.
    return if (premiumType == PremiumType.TIMED) {
        val hours = ceil(safeDuration / 3600.0).toInt()
        "${hours}小时"
    } else {
        // Division happens in Double before ceil, so any partial day counts as a whole one; toInt
        // saturates at Int.MAX_VALUE for very large values.
        val days = ceil(safeDuration / 86400.0).toInt()
        "${days}天"
    }
}
