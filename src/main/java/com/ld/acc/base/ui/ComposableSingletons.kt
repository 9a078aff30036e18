/*
 * Holds ready-made composable lambdas as fields of one internal object, so each lambda is created
 * once with the object rather than on every call: a red verified icon, two small dark rounded text
 * badges, and a preview column that renders GameActionButton under four hand-built GameWidgetState
 * combinations. The lambdas share no state. Each one draws only from its own constants. The
 * preview builds one test Game whose packageId feeds every ApkState it passes. No call order is
 * needed, and each field can be invoked on its own inside any composition.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.ui.R
import com.ld.ldownload.ApkState

// Composable Lambda object - holds singleton instances of composable lambdas
@Suppress("CyclicClassDependency", "ClassName")
internal object ComposableSingletons {
    /**
     * Wraps a single 32dp icon in a Column and tints it with the opaque ARGB color 0xFFF87171, so
     * the drawable's own colors are replaced by that one color.
     */
    val verifiedIcon: @Composable (() -> Unit) = {
        Column {
            Icon(
                painter = painterResource(R.drawable.ic_verified_fill),
                contentDescription = "verify",
                modifier = Modifier.size(32.dp),
                tint = Color(0xFFF87171)
            )
        }
    }

    /**
     * Centers a 20dp badge inside a 60dp square, so the badge sits in the middle of a larger slot;
     * installedBadge has no such outer box and takes only its own 20dp.
     */
    val accelerateBadge: @Composable (() -> Unit) = {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.size(60.dp),
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            // Each padding placed before background shrinks the painted area, and each one placed
            // after it only insets the content; moving background later in the chain would shrink
            // the partly transparent black fill.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .size(20.dp)
                    .padding(3.dp)
                    .background(
                        Color(0x99000000),
                        RoundedCornerShape(5.dp)
                    )
                    .padding(vertical = 1.dp)
                    .padding(2.dp)
            ) {
                // lineHeight matches fontSize, so no extra line spacing is added above or below
                // the glyphs in the small area left after the paddings.
                Text(
                    text = "加速",
                    color = Color(0xFFFFFFFF),
                    fontSize = 10.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                    lineHeight = 10.sp
                )
            }
        }
    }

    /**
     * Uses the same dark rounded background as accelerateBadge but has no 60dp centering box, so
     * its position depends on the caller's layout; the text color is Color.White rather than a hex
     * literal.
     */
    val installedBadge: @Composable (() -> Unit) = {
        // 显示已安装标签
        Box(
            modifier = Modifier
                .size(20.dp)
                .padding(3.dp)
                .background(
                    color = Color(0x99000000),
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(vertical = 1.dp)
        ) {
            // The 2dp padding is on the Text here rather than on the Box. The result still matches
            // accelerateBadge: a 14x14dp background and a 10x8dp text area.
            Text(
                text = "安装",
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(2.dp),
                lineHeight = 10.sp
            )
        }
    }

    /**
     * Preview column that stacks a title and four labelled GameActionButton samples 16dp apart.
     * Every callback is an empty lambda, so taps do nothing. The samples differ in apk state,
     * install flag, display mode and action state, and in the last case also in the game's
     * downloadUrl.
     */
    val gameActionButtonStates: @Composable (() -> Unit) = {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {

                    // The title uses theme typography, so its look follows the surrounding
                    // MaterialTheme; its 8dp bottom padding adds to the column's 16dp spacing.
                    Text(
                        text = "GameActionButton 状态展示",
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(bottom = 8.dp)
                    )

                    // 创建测试数据
                    val testServers = listOf(
                        GameServer("1", "官方服", "")
                    )
                    // One test Game with a single server is built on each run of this lambda, not
                    // remembered, and is shared by all four samples; its packageId is passed to
                    // each ApkState so the apk state and the game refer to the same package.
                    val testGame = Game(
                        1L,
                        "测试游戏",
                        "",
                        packageId = "com.test.game",
                        gameServers = testServers,
                        downloadUrl = "test_url"
                    )

                    // 1. 未安装 + 可下载 → DownloadButton
                    Text(
                        text = "未安装 + 可下载 → DownloadButton",
                        style = MaterialTheme.typography.labelMedium
                    )
                    // Case 1: not installed, ApkState.None and ShowDownloadButton with version
                    // 1.0.0 and its flag set to false, in TAGS mode.
                    GameActionButton(
                        gameWidgetState = GameWidgetState(
                            game = testGame,
                            timingState = TimingState(),
                            selectedService = null,
                            apkState = ApkState.None(testGame.packageId),
                            isRunning = false,
                            isInstalled = false,
                            displayMode = GameWidgetDisplayMode.TAGS,
                            actionState = GameActionState.ShowDownloadButton("1.0.0", false),
                            hasVirtualUpdate = false,
                            onGameClick = {},
                            onDownloadAction = {},
                            onAccelerateClick = {},
                            onSelectServiceAndAccelerate = {},
                            onAssistantClick = {}
                        )
                    )

                    // 2. 已安装 + 有新版本 → 显示加速(内部为更新逻辑)
                    Text(
                        text = "已安装 + 有新版本 → 显示加速(内部为更新逻辑)",
                        style = MaterialTheme.typography.labelMedium
                    )
                    // Case 2: installed, ApkState.Update and DOWNLOADING mode, with
                    // ShowDownloadButton carrying version 2.0.0 and its flag set to true; this is
                    // the only sample that sets that flag.
                    GameActionButton(
                        gameWidgetState = GameWidgetState(
                            game = testGame,
                            timingState = TimingState(),
                            selectedService = null,
                            apkState = ApkState.Update(testGame.packageId),
                            isRunning = false,
                            isInstalled = true,
                            displayMode = GameWidgetDisplayMode.DOWNLOADING,
                            actionState = GameActionState.ShowDownloadButton("2.0.0", true),
                            hasVirtualUpdate = false,
                            onGameClick = {},
                            onDownloadAction = {},
                            onAccelerateClick = {},
                            onSelectServiceAndAccelerate = {},
                            onAssistantClick = {}
                        )
                    )

                    // 3. 已安装 + 最新版本 → AccelerateButton
                    Text(
                        text = "已安装 + 最新版本 → AccelerateButton",
                        style = MaterialTheme.typography.labelMedium
                    )
                    // Case 3: installed and current, with ApkState.Open and ShowAccelerateButton,
                    // which carries no version data.
                    GameActionButton(
                        gameWidgetState = GameWidgetState(
                            game = testGame,
                            timingState = TimingState(),
                            selectedService = null,
                            apkState = ApkState.Open(testGame.packageId),
                            isRunning = false,
                            isInstalled = true,
                            displayMode = GameWidgetDisplayMode.TAGS,
                            actionState = GameActionState.ShowAccelerateButton,
                            hasVirtualUpdate = false,
                            onGameClick = {},
                            onDownloadAction = {},
                            onAccelerateClick = {},
                            onSelectServiceAndAccelerate = {},
                            onAssistantClick = {}
                        )
                    )

                    // 4. 未安装 + 不可下载 → AccelerateButton(显示未安装)
                    Text(
                        text = "未安装 + 不可下载 → AccelerateButton(显示未安装)",
                        style = MaterialTheme.typography.labelMedium
                    )
                    // Case 4: copies testGame with downloadUrl replaced, which leaves the shared
                    // instance unchanged for the other samples, and passes ShowNotInstalled with
                    // ApkState.None.
                    GameActionButton(
                        gameWidgetState = GameWidgetState(
                            game = testGame.copy(downloadUrl = ""),
                            timingState = TimingState(),
                            selectedService = null,
                            apkState = ApkState.None(testGame.packageId),
                            isRunning = false,
                            isInstalled = false,
                            displayMode = GameWidgetDisplayMode.TAGS,
                            actionState = GameActionState.ShowNotInstalled,
                            hasVirtualUpdate = false,
                            onGameClick = {},
                            onDownloadAction = {},
                            onAccelerateClick = {},
                            onSelectServiceAndAccelerate = {},
                            onAssistantClick = {}
                        )
                    )
                }
            }
}
