/*
 * Builds preset LayoutConfig values for the download button, one factory per look. Each preset
 * pairs a layout type with icons, typography, colors, an import flag and a DownloadTexts label
 * set. Every factory is composable because it reads MaterialTheme typography, and cloudRelaxed
 * also reads the color scheme. Callers must therefore invoke them during composition, and each
 * call builds a new config. Any color or flag a preset omits falls back to LayoutConfig's own
 * default. RELAXED presets use bodyLarge text and a leading icon; COMPACT presets use labelLarge,
 * no icons and no full-width fill.
 */
package com.ld.ldownload.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.ld.ldownload.AppResources

/**
 * Holds no state and caches nothing, so a theme change reaches a preset the next time its factory
 * runs in composition.
 */
object DownloadButtonDefaults {
    /**
     * Baseline relaxed preset: full width, leading download and update icons, and SemiBold italic
     * bodyLarge text. It overrides no colors, so every color and importMode come from LayoutConfig
     * defaults.
     */
    @Composable
    fun relaxed() = LayoutConfig(
        type = LayoutType.RELAXED,
        showLeadingIcon = true,
        downloadIconRes = AppResources.drawable.ic_download_ital,
        updateIconRes = AppResources.drawable.ic_upgrade_round,
        textStyle = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
        fontStyle = FontStyle.Italic,
        fillMaxWidth = true,
        texts = DownloadTexts(
            download = "本地下载 ",
            update = "本地更新 ",
            install = "安装 ",
            open = "打开 ",
            ctinue = "继续",
            waiting = "等待中 ",
            googlePlay = "继续 "
        )
    )

    /**
     * Uses the same layout, icons and typography as relaxed, but leaves fillMaxWidth and
     * containerColor at their defaults. Content and disabled colors use the 0xFFFFA526 hue, and
     * the disabled container uses that hue at 30% alpha. The open label repeats the update label,
     * so an openable state reads the same as an update.
     */
    @Composable
    fun relaxedUpgrade() = LayoutConfig(
        type = LayoutType.RELAXED,
        showLeadingIcon = true,
        downloadIconRes = AppResources.drawable.ic_download_ital,
        updateIconRes = AppResources.drawable.ic_upgrade_round,
        textStyle = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
        fontStyle = FontStyle.Italic,
        contentColor = Color(0xFFFFA526),
        disabledColor = Color(0xFFFFA526),
        disabledContainerColor = Color(0xFFFFA526).copy(alpha = 0.3f),
        texts = DownloadTexts(
            download = "本地下载 ",
            update = "本地更新 ",
            install = "安装 ",
            open = "本地更新 ",
            ctinue = "继续",
            waiting = "等待中 ",
            googlePlay = "继续 "
        )
    )

    /**
     * Compact preset: both icon ids are null, text is labelLarge instead of bodyLarge, there is no
     * full-width fill, and labels are shorter than in relaxed. Colors and importMode stay at
     * LayoutConfig defaults.
     */
    @Composable
    fun compact() = LayoutConfig(
        type = LayoutType.COMPACT,
        showLeadingIcon = false,
        downloadIconRes = null,
        updateIconRes = null,
        textStyle = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
        fontStyle = FontStyle.Italic,
        fillMaxWidth = false,
        texts = DownloadTexts(
            download = "下载 ",
            update = "更新 ",
            install = "安装 ",
            open = "打开 ",
            ctinue = "继续 ",
            waiting = "等待 ",
            googlePlay = "继续 "
        )
    )

    /**
     * The container is the 0xFFFFA526 hue at 10% alpha, and the content is opaque 0xFFFFA526. Download
     * and update share one label, so both states read the same.
     */
    @Composable
    fun gmsCompactUpdate() = LayoutConfig(
        type = LayoutType.COMPACT,
        showLeadingIcon = false,
        downloadIconRes = null,
        updateIconRes = null,
        textStyle = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
        fontStyle = FontStyle.Italic,
        fillMaxWidth = false,
        containerColor = Color(0xFFFFA526).copy(alpha = 0.1f),
        contentColor = Color(0xFFFFA526),
        disabledColor = Color(0xFFFFA526),
        disabledContainerColor = Color(0xFFFFF6E9),
        importMode = true,
        texts = DownloadTexts(
            download = "更新 ",
            update = "更新 ",
            install = "导入 ",
            open = "卸载 ",
            ctinue = "继续 ",
            waiting = "等待 ",
            googlePlay = "继续 "
        )
    )

    /**
     * Matches compact except that importMode is true and the install and open labels are replaced.
     * Compared with gmsCompactUpdate, only the container and content colors and the download label
     * differ.
     */
    @Composable
    fun gmsCompact() = LayoutConfig(
        type = LayoutType.COMPACT,
        showLeadingIcon = false,
        downloadIconRes = null,
        updateIconRes = null,
        textStyle = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
        fontStyle = FontStyle.Italic,
        fillMaxWidth = false,
        importMode = true,
        texts = DownloadTexts(
            download = "下载 ",
            update = "更新 ",
            install = "导入 ",
            open = "卸载 ",
            ctinue = "继续 ",
            waiting = "等待 ",
            googlePlay = "继续 "
        )
    )

    /**
     * Relaxed, full-width preset with cloud icons and importMode true. Its colors come from the
     * theme's colorScheme (onSecondary for the container and disabled content, secondary for the
     * content), except the disabled container, which is the fixed 0xFFE5F2FF.
     */
    @Composable
    fun cloudRelaxed() = LayoutConfig(
        type = LayoutType.RELAXED,
        showLeadingIcon = true,
        downloadIconRes = AppResources.drawable.ic_cloud_donwload,
        updateIconRes = AppResources.drawable.ic_cloud_upgrade,
        textStyle = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
        fontStyle = FontStyle.Italic,
        fillMaxWidth = true,
        containerColor = MaterialTheme.colorScheme.onSecondary,
        contentColor = MaterialTheme.colorScheme.secondary,
        disabledColor = MaterialTheme.colorScheme.onSecondary,
        disabledContainerColor = Color(0xFFE5F2FF),
        importMode = true,
        texts = DownloadTexts(
            download = "空间下载 ",
            update = "空间更新 ",
            install = "导入 ",
            open = "打开 ",
            ctinue = "继续",
            waiting = "等待中 ",
            googlePlay = "继续 "
        )
    )

    /**
     * Identical to cloudRelaxed except for its colors and download label. It replaces the
     * colorScheme colors with the fixed palette from gmsCompactUpdate and makes download read the
     * same as update.
     */
    @Composable
    fun cloudRelaxedUpdate() = LayoutConfig(
        type = LayoutType.RELAXED,
        showLeadingIcon = true,
        downloadIconRes = AppResources.drawable.ic_cloud_donwload,
        updateIconRes = AppResources.drawable.ic_cloud_upgrade,
        textStyle = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
        fontStyle = FontStyle.Italic,
        fillMaxWidth = true,
        containerColor = Color(0xFFFFA526).copy(alpha = 0.1f),
        contentColor = Color(0xFFFFA526),
        disabledColor = Color(0xFFFFA526),
        disabledContainerColor = Color(0xFFFFF6E9),
        importMode = true,
        texts = DownloadTexts(
            download = "空间更新 ",
            update = "空间更新 ",
            install = "导入 ",
            open = "打开 ",
            ctinue = "继续",
            waiting = "等待中 ",
            googlePlay = "继续 "
        )
    )

    /**
     * Matches gmsCompact in layout and importMode, but keeps compact's open label. Its download
     * label equals its install label, so a fresh download and an install read alike.
     */
    @Composable
    fun cloudCompact() = LayoutConfig(
        type = LayoutType.COMPACT,
        showLeadingIcon = false,
        downloadIconRes = null,
        updateIconRes = null,
        textStyle = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
        fontStyle = FontStyle.Italic,
        fillMaxWidth = false,
        importMode = true,
        texts = DownloadTexts(
            download = "导入 ",
            update = "更新 ",
            install = "导入 ",
            open = "打开 ",
            ctinue = "继续 ",
            waiting = "等待 ",
            googlePlay = "继续 "
        ),
    )
}
