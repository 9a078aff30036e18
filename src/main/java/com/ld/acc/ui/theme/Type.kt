package com.ld.acc.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.ld.acc.ui.R

/**
 * 应用的 Material3 版式
 */
val NiaTypography = Typography()

/**
 * Tanker 字体（排行榜名次等数字）
 */
val tankerRegularFamily = FontFamily(Font(R.font.tanker_regular))
