/*
 * Holds fixed Compose colors for three card styles (regular VIP, SVIP and frozen), each with
 * gradient start and end colors and a button color; the object is internal, so only this module
 * can read them.
 */
package com.ld.acc.mine.ui.mine.components

import androidx.compose.ui.graphics.Color

/**
 * VIP卡片颜色常量
 */
internal object VipCardColors {
    // 普通VIP卡片色
    val vipGradientStart = Color(0xFF70FF40)
    val vipGradientEnd = Color(0xFFBAFA17)
    val vipTextSecondary = Color(0xFF009F17)
    val vipButtonColor = Color(0xFF1A3916)
    
    // SVIP卡片色
    val svipGradientStart = Color(0xFF4D3ECD)
    val svipGradientEnd = Color(0xFFA545FF)
    val svipTextPrimary = Color(0xFFC164FF)
    val svipTextSecondary = Color(0xFFE2D3FF)
    val svipButtonColor = Color(0xFF6314B0)
    /**
     * The leading alpha bytes 0x73 and 0x26 make these two colors translucent, while the other
     * colors here use an opaque 0xFF.
     */
    val svipBenefitBg = Color(0x73E2D3FF)
    val svipBenefitBorder = Color(0x26FFFFFF)
    
    // VIP权益区背景色
    val benefitBgVip = Color(0x73FFFFFF)
    
    // 冻结状态卡片色
    val freezeGradientStart = Color(0xFF666666)
    val freezeGradientEnd = Color(0xFFCCCCCC)
    val freezeButton = Color(0xFF3B3B3B)
}
