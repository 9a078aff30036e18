/*
 * Shows one fixed-size parallelogram button whose content follows the virtual app's state: a
 * disabled spinner while an operation runs, an uninstall label once installed, and otherwise an
 * import label with an optional leading icon. The public composable resolves the label set and
 * picks one of three private composables, forwarding the modifier, text style and container color
 * to it. All three use LDRoundedParallelogramShape, a 32×72 dp size and 8 dp horizontal padding,
 * so switching state does not change the layout. No state is kept here; the click callbacks go
 * straight to Button.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.ui.AutoSizeText

/**
 * 虚拟应用操作按钮，根据应用安装状态自动显示"导入"或"卸载"按钮
 *
 * @param appState 虚拟应用的安装状态，参考 VirtualAppManager.AppState
 * @param onImportClick 导入按钮点击事件
 * @param onUninstallClick 卸载按钮点击事件
 * @param modifier 容器修饰符
 * @param style 按钮文本预设，texts 为空时从中取文本
 * @param texts 按钮文本配置，不传时使用默认文本
 * @param textStyle 已安装/未安装按钮的标签样式
 * @param color 容器的颜色
 * @param leadingIconRes 可选的前置图标资源 ID，仅用于 NotInstalledButton（未安装/导入按钮）
 */
@Composable
fun VirtualAppActionButton(
    appState: VirtualAppManager.AppState,
    onImportClick: () -> Unit,
    onUninstallClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ActionButtonTextStyle = ActionButtonTextStyle.ImportStyle, // 使用默认导入样式
    texts: ActionButtonTexts? = null, // 未指定时使用默认的导入/已导入样式
    textStyle: TextStyle = MaterialTheme.typography.labelLarge.copy(
        color = Color.White,
        fontWeight = FontWeight.SemiBold
    ),
    color: Color = MaterialTheme.colorSchemeExtend.secondaryTint,
    leadingIconRes: Int? = null // 可选的前置图标资源 ID，仅用于导入按钮
) {
    // An explicit texts argument wins over the preset. With texts = null and the default style,
    // the labels come from ActionButtonTextStyle.ImportStyle.texts.
    val actualTexts = texts ?: style.texts

    // isOperating is checked first, so while it is true the spinner shows even if isInstalled
    // would also be true, and neither click callback can fire.
    if (appState.isOperating) {
        // Only the modifier, text style and color are passed, so no label and neither callback
        // reach this branch.
        InstallingButton(modifier, textStyle, color)
    } else if (appState.isInstalled) {
        // In the installed state a click runs onUninstallClick, and the label comes from
        // installedText.
        InstalledButton(actualTexts.installedText, onUninstallClick, modifier, textStyle, color)
    } else {
        // This branch covers an app that is neither operating nor installed. It is the only one
        // that receives leadingIconRes, so the icon never shows in the other two states.
        NotInstalledButton(
            actualTexts.notInstalledText,
            onImportClick,
            modifier,
            textStyle,
            leadingIconRes,
            color
        )
    }
}

/**
 * 已安装应用按钮
 * 该组件用于展示已安装应用的状态及相关操作
 *
 * @param text 显示的文本
 * @param onClick 按钮点击事件
 * @param modifier 修饰符，用于布局自定义
 * @param style 文本样式
 * @param color 按钮容器颜色
 */
@Composable
private fun InstalledButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.labelLarge,
    color: Color = MaterialTheme.colorSchemeExtend.secondaryTint
) {
    // 使用统一的圆角平行四边形形状
    val parallelogramShape = LDRoundedParallelogramShape
    // 创建固定大小的按钮
    Button(
        onClick = onClick,
        modifier = modifier
            .height(32.dp)
            .width(72.dp),
        shape = parallelogramShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = color
        ),
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        // There is no Row or icon here, so the label is the button's only content. The style's
        // color is also passed separately as color, along with an explicit italic SemiBold face.
        AutoSizeText(
            text = AnnotatedString(text),
            style = style,
            color = style.color,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * 安装中按钮，用于显示安装进度状态
 *
 * @param modifier 修饰符，用于布局自定义
 * @param style 文本样式，仅自定义颜色生效
 * @param color 按钮容器颜色
 */
@Composable
private fun InstallingButton(
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.labelLarge,
    color: Color = MaterialTheme.colorSchemeExtend.secondaryTint
) {
    // 使用统一的圆角平行四边形形状
    val parallelogramShape = LDRoundedParallelogramShape
    // 创建固定大小的按钮 - 完全禁用状态
    Button(
        onClick = {},
        modifier = modifier
            .height(32.dp)
            .width(72.dp),
        enabled = false,
        shape = parallelogramShape,
        colors = ButtonDefaults.buttonColors(
            disabledContainerColor = color
        ),
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        // The Row holds only the spinner and centers it in the button. No text is drawn while an
        // operation is running.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the color of the passed style is used. If the caller gives a style whose color
            // is Color.Unspecified, the spinner falls back to White. With the public default
            // textStyle it is always White.
            CircularProgressIndicator(
                modifier = Modifier.size(12.dp),
                color = if (style.color != Color.Unspecified) style.color else Color.White,
                strokeWidth = 1.5.dp
            )
        }
    }
}

/**
 * 未安装应用按钮，用于提示用户安装对应应用
 *
 * @param text 显示的文本
 * @param onClick 按钮点击事件
 * @param modifier 修饰符，用于布局自定义
 * @param style 文本样式
 * @param leadingIconRes 文本前导图标资源ID，可选
 * @param color 按钮容器颜色
 */
@Composable
private fun NotInstalledButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.labelLarge,
    leadingIconRes: Int? = null,
    color: Color = MaterialTheme.colorSchemeExtend.secondaryTint
) {
    // 使用统一的圆角平行四边形形状
    val parallelogramShape = LDRoundedParallelogramShape
    // 创建固定大小的按钮
    Button(
        onClick = onClick,
        modifier = modifier
            .height(32.dp)
            .width(72.dp),
        shape = parallelogramShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = color
        ),
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        // The Row centers the optional icon and the label as one group inside the fixed 72 dp
        // width.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null leadingIconRes skips both the icon and the spacer, so the label starts
            // without a gap.
            if (leadingIconRes != null) {
                // The tint follows the label's text color. The icon has a null contentDescription,
                // so it is decorative and the label alone describes the button.
                Icon(
                    painter = painterResource(id = leadingIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = style.color
                )
                // This 4 dp gap is added only together with the icon. With the 20 dp icon it takes
                // 24 dp of the 56 dp left inside the 72 dp width after 8 dp of padding on each
                // side.
                Spacer(modifier = Modifier.width(4.dp))
            }
            // The label is styled the same way as in InstalledButton: the style's color is passed
            // separately, with an explicit italic SemiBold face.
            AutoSizeText(
                text = AnnotatedString(text),
                style = style,
                color = style.color,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
