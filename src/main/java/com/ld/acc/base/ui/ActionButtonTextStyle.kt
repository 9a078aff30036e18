/*
 * Supplies the pair of button labels for each style, chosen by a when over the enum constant, so
 * callers pick a label by install state; a new ActionButtonTexts is built on every read.
 */
package com.ld.acc.base.ui

/**
 * 游戏行动按钮文本样式
 */
enum class ActionButtonTextStyle {
    /** 导入/打开样式: "导入" / "打开" */
    ImportStyle,
    /** 下载/卸载样式: "下载" / "卸载" */
    DownloadStyle;

    /** 获取对应的文本配置 */
    val texts: ActionButtonTexts
        get() = when (this) {
            ImportStyle -> ActionButtonTexts(
                notInstalledText = "导入",
                installedText = "打开"
            )
            // Unlike ImportStyle, the installed label here offers removal rather than opening.
            DownloadStyle -> ActionButtonTexts(
                notInstalledText = "下载",
                installedText = "卸载"
            )
        }
}
