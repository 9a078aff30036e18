/*
 * Draws the body of a web screen: a centered spinner while isWaitingForScript is true, and
 * otherwise a WebView with a document-start script, a top progress bar and an error box. Every
 * changing value sits in a MutableState holder supplied by the caller, who sets
 * isWaitingForScript, scriptContent and scriptError; reading those holders here makes Compose
 * redraw when they change. Title reports from the page pass through updateTitle into currentTitle.
 * URL changes reported by the widget pass through navigateToRedirect and go back into the page as
 * JavaScript.
 */
package com.ld.acc.game.ui.web

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.widget.WebProxyConfig
import com.ld.acc.core.widget.WebView
import com.ld.acc.core.widget.WebViewControl

import org.json.JSONObject

/**
 * Keeps no state of its own; invoke must be called from a composable context that supplies the
 * scaffold's inner padding.
 */
internal class WebScreenContent(private val url: String, private val control: WebViewControl, private val title: String?, private val enableJSBridge: Boolean, private val proxyConfig: WebProxyConfig?, private val isWaitingForScript: MutableState<Boolean>, private val scriptContent: MutableState<String>, private val currentTitle: MutableState<String>, private val scriptError: MutableState<Boolean>) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Applies the caller's padding first and then the navigation bar insets, so the content
        // clears both.
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues).navigationBarsPadding(), contentAlignment = Alignment.TopStart) {
            // 显示轮询脚本状态
            if (isWaitingForScript.value) {
                // 加载中状态
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // 加载Web内容
                val scriptForWebView = scriptContent.value
                // Keyed on title, so WebView receives the same lambda across recompositions until
                // the initial title changes.
                val onTitleChange = remember(title) {
                    { newTitle: String? -> updateTitle(title, currentTitle, newTitle) }
                }
                val onRedirect = remember(control) {
                    { redirectUrl: String -> navigateToRedirect(control, redirectUrl) }
                }

                // Composed only after waiting ends, so documentStartScript receives
                // scriptContent's value from the WebView's first composition rather than an
                // earlier one.
                WebView(
                    url = url,
                    control = control,
                    modifier = Modifier.fillMaxSize(),
                    onTagChange = onTitleChange,
                    onUrlChange = onRedirect,
                    hybridEnabled = enableJSBridge,
                    proxyConfig = proxyConfig,
                    documentStartScript = scriptForWebView
                )
                // 显示进度条
                AnimatedVisibility(
                    visible = control.progress > 0f && control.progress < 1f
                ) {
                    // Visible only while progress is strictly between 0 and 1, for example 0.4; at
                    // 0 or at 1 the bar animates out. The lambda reads control.progress each time
                    // the bar is drawn.
                    LinearProgressIndicator(
                        progress = { control.progress },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // Drawn after the WebView inside the same Box, so it sits over the top edge of the
                // page with 16 dp of padding.
                if (scriptError.value) {
                    // 显示错误提示
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Card(
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.errorContainer
                            )
                        ) {

                        }
                    }
                }
            }
        }
    }

    companion object {
        // Prefers the title reported by the page, then the initial title, then an empty string
        private fun updateTitleState(title: String?, currentTitle: MutableState<String>, newTitle: String?) {
            // Only null falls back to the initial title: an empty newTitle is kept, so with title
            // "Help" a reported "" clears the title rather than restoring "Help".
            val resolvedTitle = if(newTitle == null) {
                title ?: ""
            } else {
                newTitle
            }
            currentTitle.value = resolvedTitle
        }

        internal fun updateTitle(title: String?, currentTitle: MutableState<String>, newTitle: String?) = updateTitleState(title, currentTitle, newTitle)

        private fun navigateToRedirectState(control: WebViewControl, redirectUrl: String) {
            LogUtils.i("WebScreen", redirectUrl)
            // JSONObject.quote wraps the URL in double quotes and escapes any quotes and
            // backslashes, so the URL stays a single string literal inside the script.
            control.evaluateJavascript("window.location.href = ${JSONObject.quote(redirectUrl)};")
        }

        internal fun navigateToRedirect(control: WebViewControl, redirectUrl: String) = navigateToRedirectState(control, redirectUrl)
    }
}
