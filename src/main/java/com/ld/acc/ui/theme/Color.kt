package com.ld.acc.ui.theme

import androidx.compose.ui.graphics.Color

// 颜色名中的十六进制为色值，末尾的数字为不透明度百分比

// 基础色
val Black = Color(0xFF000000)
val Black_30 = Color(0x4D000000)
val Black_40 = Color(0x66000000)
val Black_0E120F = Color(0xFF0E120F)
val White = Color(0xFFFFFFFF)
val White_10 = Color(0x1AFFFFFF)
val White_50 = Color(0x80FFFFFF)
val White_75 = Color(0xBFFFFFFF)

// 主题绿
val Green_16D998 = Color(0xFF16D998)
val Green_00B24A = Color(0xFF00B24A)
val Green_00B24A_10 = Color(0x1A00B24A)
val Green_Gradient_00CC55 = Color(0xFF00CC55)
val Green_Gradient_14CCAD = Color(0xFF14CCAD)

// 蓝色
val Blue_007AFF = Color(0xFF007AFF)
val Blue_007AFF_10 = Color(0x1A007AFF)

// 灰色
val Gray_242424 = Color(0xFF242424)
val Gray_2E3A4E = Color(0xFF2E3A4E)
val Gray_757575 = Color(0xFF757575)
val Gray_969998 = Color(0xFF969998)
val Gray_C8CCCA = Color(0xFFC8CCCA)
val Gray_D5DEDD_50 = Color(0x80D5DEDD)
val Gray_Background_F4F6FA = Color(0xFFF4F6FA)
val Gray_Background_08000000 = Color(0x08000000)

// 红色、黄色
val Red_FF5C33 = Color(0xFFFF5C33)
val Yellow_FEDEAD = Color(0xFFFEDEAD)
val Yellow_Gradient_EDC77B = Color(0xFFEDC77B)
val Yellow_Gradient_FFE7B9 = Color(0xFFFFE7B9)

// 深色主题色调，数字为色调明度
val Purple20 = Color(0xFF381E72)
val Purple30 = Color(0xFF4F378B)
val Purple80 = Color(0xFFD0BCFF)
val Purple90 = Color(0xFFEADDFF)
val Orange20 = Color(0xFF4E2600)
val Orange30 = Color(0xFF6F3800)
val Orange80 = Color(0xFFFFB77C)
val Orange90 = Color(0xFFFFDCC2)
val Blue20 = Color(0xFF00315F)
val Blue30 = Color(0xFF004786)
val Blue80 = Color(0xFFA8C8FF)
val Blue90 = Color(0xFFD5E3FF)
val Red20 = Color(0xFF690005)
val Red30 = Color(0xFF93000A)
val Red80 = Color(0xFFFFB4AB)
val Red90 = Color(0xFFFFDAD6)
val DarkPurpleGray10 = Color(0xFF1C1B1F)
val DarkPurpleGray90 = Color(0xFFE6E1E5)
val PurpleGray30 = Color(0xFF49454F)
val PurpleGray60 = Color(0xFF938F99)
val PurpleGray80 = Color(0xFFCAC4D0)
val DarkGreenGray95 = Color(0xFFEFF2EC)
