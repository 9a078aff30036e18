package com.ld.acc.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * 函数形式的 [colorSchemeExtend]，供以 MaterialTheme.getColorSchemeExtend() 调用的界面使用
 */
@Composable
@ReadOnlyComposable
fun MaterialTheme.getColorSchemeExtend(): ExtendedColors = colorSchemeExtend

/**
 * 函数形式的 [typographyExtend]
 */
@Composable
@ReadOnlyComposable
fun MaterialTheme.getTypographyExtend(): ExtendedTypography = typographyExtend
