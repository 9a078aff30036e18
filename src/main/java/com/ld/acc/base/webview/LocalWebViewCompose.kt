/*
 * Hosts a LocalWebView inside Compose through AndroidView. The factory builds and fully configures
 * the view once. The update lambda reapplies text color, navigator and image-click listener on
 * each update pass. Both lambdas are remembered against the same keys. The view's tag holds the
 * last HTML loaded, so setContent runs only when that string changes.
 */
package com.ld.acc.base.webview

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.widget.LocalWebView

/**
 * 本地WebView的Compose封装
 *
 * 用于在Compose界面中显示HTML内容
 *
 * @param htmlContent HTML内容
 * @param modifier 修饰符
 */
@Composable
fun LocalWebViewCompose(
    htmlContent: String,
    appNavigator: AppNavigator,
    modifier: Modifier = Modifier,
    textColor: Color = Color(0xFF48484A),
    onImageClick: ((imageUrl: String, allImages: List<String>) -> Unit)? = null
) {
    // Wrapping the navigator in State gives one stable object to use as a remember key, so a new
    // navigator instance does not rebuild the lambdas; each lambda reads .value when it runs and
    // so sees the latest navigator.
    val currentAppNavigator = rememberUpdatedState(appNavigator)
    // 创建WebView的工厂和更新回调，使用remember确保它们在重组时不会重新创建
    val factory = remember(textColor, currentAppNavigator, htmlContent, onImageClick) {
        { context: Context ->
            createLocalWebView(onImageClick, htmlContent, textColor, currentAppNavigator, context)
        }
    }

    // Keyed the same way as factory, so a change in color, HTML or callback yields a new update
    // lambda for AndroidView.
    val update = remember(textColor, currentAppNavigator, htmlContent, onImageClick) {
        { localWebView: LocalWebView ->
            updateWebView(textColor, onImageClick, htmlContent, currentAppNavigator, localWebView)
        }
    }

    // 使用AndroidView显示WebView
    AndroidView(
        factory = factory,
        modifier = modifier
            .fillMaxWidth()  // 填满可用宽度
            .wrapContentHeight(),  // 根据内容自适应高度
        update = update
    )
}

/**
 * 更新WebView内容
 *
 * @param htmlContent HTML内容
 */
private fun updateWebView(
    textColor: Color,
    onImageClick: ((imageUrl: String, allImages: List<String>) -> Unit)?,
    htmlContent: String,
    currentAppNavigator: State<AppNavigator>,
    localWebView: LocalWebView
) {

    localWebView.setTextColor(textColor.toArgb())
    localWebView.setAppNavigator(currentAppNavigator.value)


    // 设置图片点击监听器
    onImageClick?.let {
        // A null callback leaves whatever listener the view already had in place.
        localWebView.setOnImageClickListener(it)
    }

    // 使用标签来跟踪内容是否变化
    val lastContent = localWebView.tag as? String

    // 如果内容有变化，则更新
    if (lastContent != htmlContent) {
        // The factory already stored the initial HTML in tag, so the first update after creation
        // finds a match and skips reloading; for example, recomposing with the same HTML but a new
        // textColor only recolors the view.
        localWebView.setContent(htmlContent)
        // 更新标签，以便下次比较
        localWebView.tag = htmlContent
    }


}

private fun createLocalWebView(
    onImageClick: ((imageUrl: String, allImages: List<String>) -> Unit)?,
    htmlContent: String,
    textColor: Color,
    currentAppNavigator: State<AppNavigator>,
    context: Context
): LocalWebView {
    // 创建WebView实例
    return LocalWebView(context).apply {
        // 设置布局参数
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // 设置背景透明
        setBackgroundColor(Color.Transparent.toArgb())
        setTextColor(textColor.toArgb())
        setAppNavigator(currentAppNavigator.value)

        // 设置图片点击监听器
        onImageClick?.let {
            setOnImageClickListener(it)
        }

        // 设置内容
        setContent(htmlContent)
        // Seeds the tag that updateWebView compares against.
        tag = htmlContent  // 保存初始内容
    }
}
