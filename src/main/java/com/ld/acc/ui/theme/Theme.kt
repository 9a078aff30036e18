/*
 * Builds the app's Compose theme. NiaTheme chooses a Material color scheme from the darkTheme and
 * androidTheme flags and the SDK level, and chooses an extended color set by darkTheme alone. It
 * then derives gradient, background and tint values from the chosen scheme and provides them
 * through composition locals before calling MaterialTheme. The colorSchemeExtend and
 * typographyExtend accessors read those locals back. Outside a NiaTheme tree, LocalExtendedColors
 * falls back to LightExtendedColors. NiaPreviewTheme wraps NiaTheme in a shared transition and an
 * always-visible animated scope so preview content gets both receivers.
 */
package com.ld.acc.ui.theme

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.VisibleForTesting
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * 扩展颜色占位[CompositionLocal]来携带自定义颜色
 */
val LocalExtendedColors =
  staticCompositionLocalOf { LightExtendedColors }

/**
 * Fixed light scheme, used when darkTheme is false and dynamic color is not in use; roles not
 * named here keep their lightColorScheme defaults.
 */
@VisibleForTesting
val LightDefaultColorScheme =
  lightColorScheme(
    primary = Green_16D998,// 主填充色_Fill_Primary
    onPrimary = Color.White,// 高对比色_String_Highcontrast
    primaryContainer = Green_00B24A,
    onPrimaryContainer = Color.White,

    secondary = Blue_007AFF_10,// 浅背景选中_Background_Selected
    onSecondary = Blue_007AFF,// 高亮文本色_String_Highlight
    secondaryContainer = Blue_007AFF,// 填充色_Fill_Focus
    onSecondaryContainer = Color.White,// 高对比色_String_Highcontrast

    tertiary = Green_00B24A_10,// 浅背景选中_Background_Selected
    onTertiary = Green_00B24A, // 点击颜色_Touch
    tertiaryContainer = Green_00B24A_10,// 填充色_Fill_Normal
    onTertiaryContainer = Green_00B24A,// 边框色_Outline_Normal

    background = Gray_Background_F4F6FA,// 全局背景色_PageBackgroundColor
    onBackground = Black,// 基础文本色_String_Normal_Black
    surface = White,// 卡片背景_Cardbackground_White
    onSurface = Gray_242424,// 基础文本色_String_Normal_Black
    surfaceVariant = White,
    onSurfaceVariant = Gray_C8CCCA,

    inverseSurface = White_10,
    inverseOnSurface = White,

    error = Red_FF5C33,
    onError = Color.White,
    errorContainer = Red_FF5C33,
    onErrorContainer = Color.White,

    outline = Gray_D5DEDD_50,

    surfaceContainerHigh = White,
  )

/**
 * Light extended colors; this is also the default value of LocalExtendedColors, so reads without a
 * provider return this set.
 */
val LightExtendedColors = ExtendedColors(
  //辅助文本色4,
  textHelper = Gray_757575,
  //基础文本色3,
  textSecondary = White_75,
  //图标辅色,
  iconSecondary = White_50,
  //图标主体色,
  iconPrimary = White,

  // 主按钮渐变色
  mainButtonGradientColor = GradientColors(
    top = Green_Gradient_00CC55,
    bottom = Green_Gradient_14CCAD
  ),
  //佣金渐变色
  commissionGradientColor = GradientColors(
    top = Yellow_Gradient_EDC77B,
    bottom = Yellow_Gradient_EDC77B,
    container = Yellow_Gradient_FFE7B9
  ),

  //弹窗文字色
  popUpColor = Gray_2E3A4E,

  //弹窗数字色
  popUpTextColor = Yellow_FEDEAD,

  // JS按钮颜色遮罩层
  jsContainer = Black_30,
  // 按钮遮罩层
  buttonShield = Gray_Background_08000000,

  buyButton = Red_FF5C33,
)

/**
 * Fixed dark scheme, chosen when darkTheme is true under the same conditions as the light one.
 */
@VisibleForTesting
val DarkDefaultColorScheme =
  darkColorScheme(
    primary = Purple80,
    onPrimary = Purple20,
    primaryContainer = Purple30,
    onPrimaryContainer = Purple90,

    secondary = Orange80,
    onSecondary = Orange20,
    secondaryContainer = Orange30,
    onSecondaryContainer = Orange90,

    tertiary = Blue80,
    onTertiary = Blue20,
    tertiaryContainer = Blue30,
    onTertiaryContainer = Blue90,

    background = DarkPurpleGray10,
    onBackground = DarkPurpleGray90,
    surface = DarkPurpleGray10,
    onSurface = DarkPurpleGray90,
    surfaceVariant = PurpleGray30,
    onSurfaceVariant = PurpleGray80,
    inverseSurface = DarkPurpleGray90,
    inverseOnSurface = DarkPurpleGray10,

    error = Red80,
    onError = Red20,
    errorContainer = Red30,
    onErrorContainer = Red90,

    outline = PurpleGray60,
  )

/**
 * Differs from LightExtendedColors only in textSecondary, iconSecondary and jsContainer; every
 * other field uses the same value.
 */
val DarkExtendedColors = ExtendedColors(
  textHelper = Gray_757575,
  //基础文本色3,
  textSecondary = Color(0x80000000),
  //图标辅色,
  iconSecondary = Color(0x80FFFFFF),
  //图标主体色,
  iconPrimary = White,
  // 主按钮渐变色
  mainButtonGradientColor = GradientColors(
    top = Green_Gradient_00CC55,
    bottom = Green_Gradient_14CCAD
  ),
  //佣金渐变色
  commissionGradientColor = GradientColors(
    top = Yellow_Gradient_EDC77B,
    bottom = Yellow_Gradient_EDC77B,
    container = Yellow_Gradient_FFE7B9
  ),

  //弹窗文字色
  popUpColor = Gray_2E3A4E,

  //弹窗数字色
  popUpTextColor = Yellow_FEDEAD,

  // JS按钮颜色遮罩层
  jsContainer = Black_40,
  // 按钮遮罩层
  buttonShield = Gray_Background_08000000,
  buyButton = Red_FF5C33,
)

/**
 * Only topBg is set; the other gradient fields keep their GradientColors defaults.
 */
val LightAndroidGradientColors = GradientColors(topBg = DarkGreenGray95)
val DarkAndroidGradientColors = GradientColors(topBg = Color.Black)

val LightAndroidBackgroundTheme = BackgroundTheme(color = DarkGreenGray95)
val DarkAndroidBackgroundTheme = BackgroundTheme(color = Color.Black)

/**
 * Uses androidTheme = false and darkTheme = false, so the preview gets dynamic light colors on API
 * 31+ and LightDefaultColorScheme below that.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@SuppressLint("UnusedSharedTransitionModifierParameter")
@Composable
fun NiaPreviewTheme(
  content: @Composable SharedTransitionScope.(animeScope: AnimatedVisibilityScope) -> Unit
) {
  NiaTheme(androidTheme = false, darkTheme = false) {
    // SharedTransitionScope supplies the receiver that content requires, and AnimatedVisibility
    // with visible = true supplies an AnimatedVisibilityScope for the content lambda.
    SharedTransitionScope {
      AnimatedVisibility(visible = true, label = "") {
        // Here this is the AnimatedVisibilityScope, passed on as animeScope.
        content(this)
      }
    }
  }
}

/**
 * androidTheme defaults to true, so callers get the fixed schemes unless they pass false.
 */
@Composable
fun NiaTheme(
  darkTheme: Boolean = false,
  androidTheme: Boolean = true,
  content: @Composable () -> Unit,
) {
  //加载默认主题
  val colorScheme = if (!androidTheme && supportsDynamicTheming()) {
    // Dynamic schemes are only requested on API 31+, as guarded by supportsDynamicTheming, and are
    // built from the context's system palette.
    val context = LocalContext.current
    if (darkTheme) {
      dynamicDarkColorScheme(context)
    } else {
      dynamicLightColorScheme(context)
    }
  } else {
    if (darkTheme) {
      DarkDefaultColorScheme
    } else {
      LightDefaultColorScheme
    }
  }
  //背景文字数据类
  val extendColors = if (darkTheme) {
    // The extended set depends only on darkTheme, even when the Material scheme is dynamic.
    DarkExtendedColors
  } else {
    LightExtendedColors
  }

  // Gives surface tinted toward primary at 2dp tonal elevation; it is used only for the
  // dynamic-color gradient.
  val elevatedColorScheme = colorScheme.surfaceColorAtElevation(2.dp)
  val defGradientColors = GradientColors(
    topBg = elevatedColorScheme
  )

  //appGradientColors
  val appGradientColors = GradientColors(
    top = colorScheme.inverseOnSurface,
    bottom = colorScheme.primaryContainer,
    topBg = colorScheme.surface
  )

  // This test is the exact negation of the dynamic-color test above. Fixed schemes therefore pair
  // with appGradientColors and dynamic ones with defGradientColors. For example, androidTheme =
  // false on API 30 still gives the fixed scheme and appGradientColors.
  val appGradientColorsWithAndroidTheme = if (androidTheme || !supportsDynamicTheming()) {
    appGradientColors
  } else {
    defGradientColors
  }

  // 背景色和调性高程
  val appBackgroundColorWithAndroidTheme = BackgroundTheme(
    color = colorScheme.surface,
    tonalElevation = 2.dp
  )

  // 色调
  val appTintTheme = if (!androidTheme && supportsDynamicTheming()) {
    // Icons follow primary only when dynamic color is active; otherwise TintTheme keeps its
    // default tint.
    TintTheme(iconTint = colorScheme.primary)
  } else {
    TintTheme()
  }

  // The locals wrap MaterialTheme, so content sees both the extended values and
  // MaterialTheme.colorScheme from the same call.
  CompositionLocalProvider(
    LocalExtendedColors provides extendColors,
    LocalExtendedTypography provides DefaultExtendedTypography,
    LocalGradientColors provides appGradientColorsWithAndroidTheme,
    LocalBackgroundTheme provides appBackgroundColorWithAndroidTheme,
    LocalTintTheme provides appTintTheme
  ) {
    // The scheme chosen above goes to MaterialTheme, while typography is always NiaTypography.
    MaterialTheme(
      colorScheme = colorScheme,
      typography = NiaTypography,
      content = content
    )
  }

}

/**
 * Retrieves the current [ExtendedColors] at the call site's position in the hierarchy.
 */
val MaterialTheme.colorSchemeExtend: ExtendedColors
  /**
   * The getter only reads a composition local, which is why it can be marked ReadOnlyComposable.
   */
  @Composable
  @ReadOnlyComposable
  @JvmName("getColorSchemeExtend")
  get() = LocalExtendedColors.current

/**
 * Retrieves the current [ExtendedTypography] at the call site's position in the hierarchy.
 */
val MaterialTheme.typographyExtend: ExtendedTypography
  /**
   * Returns whatever LocalExtendedTypography holds; inside NiaTheme that is always
   * DefaultExtendedTypography.
   */
  @Composable
  @ReadOnlyComposable
  @JvmName("getTypographyExtend")
  get() = LocalExtendedTypography.current

/**
 * Returns whether dynamic color is supported.
 *
 * Dynamic color is only supported on Android 12+.
 *
 * @return `true` if dynamic color is supported, `false` otherwise.
 */
@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
fun supportsDynamicTheming() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
