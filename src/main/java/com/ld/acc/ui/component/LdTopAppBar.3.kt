package com.ld.acc.ui.component

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.ui.theme.NiaTheme

// ==============================================================================
// 预览函数
// ==============================================================================

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "基础 TopAppBar")
@Composable
private fun PreviewLdTopAppBar() {
    // NiaTheme supplies the color scheme and typography that TopAppBar reads for its container and
    // title.
    NiaTheme {
        // statusBarsPadding moves the bar below the system status bar, so the title and icons do
        // not draw under it in edge-to-edge layouts.
        TopAppBar(
            title = { Text("设置") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        )
    }
}

/**
 * TopAppBar and the TopAppBarDefaults scroll behaviors are marked ExperimentalMaterial3Api, so
 * each preview needs this opt-in to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "完整功能预览")
@Composable
private fun PreviewLdTopAppBarFull() {
    NiaTheme {
        TopAppBar(
            title = { Text("设置") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(),
            actions = {
                IconButton(onClick = { }) {
                    // For this icon-only button, the description is the only label a screen reader
                    // announces. The navigation icon passes null, which marks it as decorative.
                    Icon(Icons.Default.Star, contentDescription = "保存")
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带单个操作图标")
@Composable
private fun PreviewLdTopAppBarWithActionIcon() {
    NiaTheme {
        // exitUntilCollapsed hides the bar as content scrolls up and shows it again only when the
        // content returns to its top. enterAlways, used in other previews, reveals the bar on any
        // downward scroll.
        TopAppBar(
            title = { Text("选择语言") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带操作按钮")
@Composable
private fun PreviewLdTopAppBarWithActions() {
    NiaTheme {
        TopAppBar(
            title = { Text("编辑账户") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(),
            actions = {
                IconButton(onClick = { }) {
                    Icon(Icons.Default.Star, contentDescription = "保存")
                }
                IconButton(onClick = { }) {
                    // Actions are laid out in declaration order, so the save icon comes before
                    // this one. AutoMirrored icons flip in right-to-left layouts.
                    Icon(Icons.AutoMirrored.Filled.FormatListBulleted, contentDescription = "编辑")
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带返回按钮")
@Composable
private fun PreviewLdTopAppBarWithBack() {
    NiaTheme {
        TopAppBar(
            title = { Text("应用程序") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带 AnnotatedString 标题")
@Composable
private fun PreviewLdTopAppBarWithAnnotatedString() {
    // Text receives annotatedTitle.text, the plain string "Hello Annotated Title"; SpanStyle
    // ranges are kept only on the AnnotatedString itself.
    val annotatedTitle = buildAnnotatedString {
        append("Hello ")
        // This SpanStyle covers only the text appended inside this block, which is the range 6
        // until 15 of the final string ("Hello " is 6 characters and "Annotated" is 9).
        withStyle(SpanStyle(color = Color.Red)) {
            append("Annotated")
        }
        append(" Title")
    }
    
    NiaTheme {
        TopAppBar(
            title = { Text(annotatedTitle.text) },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带 Composable 标题 - 基础版本")
@Composable
private fun PreviewLdTopAppBarWithComposableTitle() {
    NiaTheme {
        TopAppBar(
            title = { Text("通常功能") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带 Composable 标题 - 返回按钮版本")
@Composable
private fun PreviewLdTopAppBarWithBackComposableTitle() {
    NiaTheme {
        TopAppBar(
            title = { Text("设置") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带 Composable 标题 - 增强版本")
@Composable
private fun PreviewLdTopAppBarEnhancedComposableTitle() {
    NiaTheme {
        TopAppBar(
            title = { Text("复杂标题") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        )
    }
}
