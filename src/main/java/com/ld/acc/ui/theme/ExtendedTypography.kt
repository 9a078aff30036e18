package com.ld.acc.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 扩展的字体样式，补充Material3标准版式之外的中间尺寸
 */
data class ExtendedTypography(
    // title medium的小一号变体 (16sp)
    val titleMediumSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
    ),
    // title medium的小一号变体，加粗 (16sp)
    val titleMediumSmallBold: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
    ),
    // title small的小一号变体 (12sp)
    val titleSmallSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp,
    ),
    // body small的小一号变体 (10sp)
    val bodySmallSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        letterSpacing = 0.4.sp,
        lineHeight = 12.sp,
    ),
    // label large的大一号变体 (16sp)
    val labelLargeLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
    ),
    // label large的加粗版本 (14sp)
    val labelLargeBold: TextStyle = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
    )
)

/**
 * 默认的扩展字体样式
 */
val DefaultExtendedTypography = ExtendedTypography()

/**
 * 扩展字体样式占位[CompositionLocal]，NiaTheme 提供 [DefaultExtendedTypography]
 */
val LocalExtendedTypography = staticCompositionLocalOf { DefaultExtendedTypography }
