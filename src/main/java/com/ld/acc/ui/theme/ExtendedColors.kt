package com.ld.acc.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Material3 配色之外的扩展颜色，经 [LocalExtendedColors] 提供，界面通过 MaterialTheme.colorSchemeExtend 读取
 */
@Immutable
data class ExtendedColors(
    // 辅助文本色
    val textHelper: Color = Gray_757575,
    // 次要文本色
    val textSecondary: Color = White_75,
    // 图标辅色 / 主体色
    val iconSecondary: Color = White_50,
    val iconPrimary: Color = White,
    // 主按钮渐变色
    val mainButtonGradientColor: GradientColors = GradientColors(),
    // 佣金渐变色
    val commissionGradientColor: GradientColors = GradientColors(),
    // 弹窗文字色 / 弹窗数字色
    val popUpColor: Color = Gray_2E3A4E,
    val popUpTextColor: Color = Yellow_FEDEAD,
    // JS按钮颜色遮罩层 / 按钮遮罩层
    val jsContainer: Color = Black_30,
    val buttonShield: Color = Gray_Background_08000000,
    // 购买按钮
    val buyButton: Color = Red_FF5C33,

    // 标题、正文与次级文字
    val title: Color = Gray_242424,
    val content: Color = Gray_242424,
    val hint: Color = Gray_969998,
    val onSurface2: Color = Color(0xFF4D4D4D),
    val onSurfaceVariant2: Color = Gray_969998,
    val onSurfaceVariant3: Color = Color(0xFFB3B3B3),
    val onBackground2: Color = Gray_969998,
    val secondaryTint: Color = Gray_757575,
    val divider: Color = Color(0xFFEBEDEC),
    // 辅助强调色（第四、第五层）及其背景
    val fourtiary: Color = Green_00B24A,
    val fourtiaryBg: Color = Green_00B24A_10,
    val fivitiaryBg: Color = Color(0xFFFFF4E5),
    // 次级错误色
    val errorSecondary: Color = Color(0x1AFF5C33),
    val onErrorSecondary: Color = Red_FF5C33,

    // 按钮
    val buttonEnable: Color = Green_16D998,
    val buttonDisable: Color = Color(0x8016D998),
    val buttonContainerPrimary: Color = Green_16D998,
    val buttonCancelContainer: Color = Color(0xFFF0F2F1),

    // 登录输入框
    val loginInputBackground: Color = Color(0xFFF7F8F7),
    val loginInputBorder: Color = Color(0xFFE6E8E7),
    val loginInputClear: Color = Color(0xFFB3B3B3),

    // 搜索栏
    val searchBackground: Color = Color(0xFFF0F2F1),
    val searchIcon: Color = Gray_242424,

    // 商城
    val shopBg: Color = Gray_Background_F4F6FA,
    val shopStatusBar: Color = White,

    // 加速页
    val boostOnSurface: Color = White,
    val boostFtActive: Color = Green_16D998,
    val boostFtInactive: Color = White_50,
    val boostServerBg: Color = Color(0xFF1E2420),
    val boostGatewayLine: Color = Blue_007AFF,
    val boostLostRateMarkerBorder: Color = Red_FF5C33,
    val boostResultCardGradient: GradientColors = GradientColors(top = Color(0xFF1E2420), bottom = Black_0E120F),
    val boostResultCardBorderGradient: GradientColors = GradientColors(top = Green_16D998, bottom = Color(0x0016D998)),
)
