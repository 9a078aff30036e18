/*
 * Shows a searchable list of installed apps and lets the user pick one, with all data held by a
 * Hilt-provided SelectInstalledAppViewModel. The screen collects the view model's uiState and
 * turns its loading flag, error and filtered list into one LoadingState, which picks a spinner,
 * the list or a message. Data flows one way: the incoming package name goes to
 * setCurrentPackageName, typing in SearchTopBar goes to updateSearchQuery, and tapping a row or
 * its button goes to selectApp. The new state then comes back through uiState. SearchTopBar and
 * AppListItem hold no app state of their own; they only render values and pass events through the
 * callbacks they are given.
 */
package com.ld.acc.mine.ui.feedback

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageDrawable
import com.ld.acc.ui.component.LdTopAppBar
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.typographyExtend

/**
 * packageName defaults to null, so callers with no preselected app can omit it; the view model is
 * resolved through hiltViewModel unless a test or preview passes one in.
 */
@Composable
fun SelectInstalledAppScreen(
    modifier: Modifier = Modifier,
    packageName: String? = null,
    viewModel: SelectInstalledAppViewModel = hiltViewModel()
) {
    // collectAsState with no initial value only compiles on a StateFlow, so each new uiState
    // emission recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()

    // packageName is passed as the effect's key, so a different package name from the caller is
    // forwarded to the view model again.
    RememberedEffect(packageName) {
        viewModel.setCurrentPackageName(packageName)
    }

    // 根据加载状态、错误与筛选结果得出页面状态
    val loadingState = remember(uiState.isLoading, uiState.error, uiState.filteredApps) {
        // The order of the checks matters: loading wins over a stale error or empty list, and an
        // error wins over emptiness. For example, isLoading=false, error="timeout" and no apps
        // yield Error rather than Empty.
        if (uiState.isLoading) {
            LoadingState.Loading
        } else if (uiState.error != null) {
            // This branch is reached only after error was checked to be non-null, so the !! does
            // not throw here.
            LoadingState.Error(uiState.error!!)
        } else if (uiState.filteredApps.isEmpty()) {
            // Covers both an empty scan result and a query that filters out every app.
            LoadingState.Empty("未找到匹配的应用")
        } else {
            LoadingState.Success
        }
    }

    // The back dispatcher is read from the composition and may be null when no owner is provided;
    // in that case the back icon does nothing. onSearch is a no-op, so the search key only hides
    // the keyboard.
    PageScaffold(
        modifier = modifier,
        statusBarDarkIcons = true,
        topBar = {
            val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
            SearchTopBar(
                query = uiState.searchQuery,
                onQueryChange = { viewModel.updateSearchQuery(it) },
                onBack = { backDispatcher?.onBackPressed() },
                onSearch = {}
            )
        },
        containerColor = Color(0xFFF0F2F6)
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            // The else branch handles both Error and Empty. It shows uiState.error when one is
            // set, and otherwise a literal equal to the Empty message, so the two strings must be
            // changed together.
            when (loadingState) {
                // Centred by the Box's contentAlignment, like the message text in the else branch.
                LoadingState.Loading -> CircularProgressIndicator()
                // Reached only when filteredApps is non-empty.
                LoadingState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Rows are highlighted by comparing package names with the selected app, so no
                    // selection highlights nothing. A tap returns the app to the caller.
                    items(uiState.filteredApps) { info ->
                        AppListItem(
                            info = info,
                            isSelected = info.packageName == uiState.selectedApp?.packageName,
                            onClick = { viewModel.selectApp(info) }
                        )
                    }
                }
                else -> Text(
                    text = uiState.error ?: "未找到匹配的应用",
                    fontSize = 15.sp,
                    color = Color(0xFF242424)
                )
            }
        }
    }
}

/**
 * Stateless search bar: the caller owns query and must feed onQueryChange back into it, otherwise
 * typed text is not shown.
 */
@Composable
internal fun SearchTopBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition. requestFocus works only while this
    // requester is attached to the text field through Modifier.focusRequester below.
    val focusRequester = remember { FocusRequester() }
    // Can be null when no software keyboard controller is available, which is why hide is called
    // with ?.
    val keyboardController = LocalSoftwareKeyboardController.current

    // 进入页面时自动聚焦搜索框
    RememberedEffect {
        focusRequester.requestFocus()
    }

    // The title is empty because the text field in actions replaces it. weight(1f) makes the field
    // take the row width left after the back icon.
    LdTopAppBar(
        title = "",
        modifier = modifier,
        navigationIcon = painterResource(id = R.drawable.ic_back),
        onNavigationClick = onBack,
        actions = {
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    keyboardController?.hide()
                    onSearch()
                })
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}

/**
 * The whole card and the button call the same onClick, so either tap selects the app. The button
 * stays clickable when the app is already selected.
 */
@Composable
internal fun AppListItem(
    info: AppScanUtils.AppInfo,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy( 12.dp ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 加载应用图标
            val context = LocalContext.current
            // The icon is loaded once per package name and loaded again when a row is reused for
            // another package. The lookup runs during composition.
            val appIcon = remember(info.packageName) {
                try {
                    // getApplicationIcon throws when the package is not installed. The exception
                    // is caught and turned into null, which shows the placeholder icon.
                    context.packageManager.getApplicationIcon(info.packageName)
                } catch (e: Exception) {
                    null
                }
            }

            // 应用图标
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color(0xFFF5F8FA)),
                contentAlignment = Alignment.Center
            ) {
                // Either branch fills the 60dp rounded box: the app icon at full size, or a 32dp
                // untinted placeholder.
                if (appIcon != null) {
                    ImageDrawable(
                        drawable = appIcon,
                        contentDescription = null,
                        size = DpSize(60.dp, 60.dp)
                    )
                } else {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_game),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = Color.Unspecified
                    )
                }
            }

            // 应用名称
            Text(
                text = info.appName,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
                color = Color(0xFF242424),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // This adds to the row's 12dp spacing on both sides, so the gap between the name and
            // the button is 12 + 8 + 12 = 32dp.
            Spacer(modifier = Modifier.width(8.dp))

            // 选取按钮
            NiaButton(
                onClick = onClick,
                shape = LDRoundedParallelogramShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isSelected) {
                        // The selected state is shown only by fading the primary colour to 30%
                        // alpha and changing the label. The white text stays the same.
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
                modifier = Modifier
                    .height(32.dp)
                    .widthIn(min = 90.dp),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                text = {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // maxLines=1 with ellipsis keeps the label inside the fixed 32dp-high
                        // button, whose width starts at 90dp and can grow.
                        Text(
                            text = if (isSelected) "已选取" else "选取提交",
                            color = Color.White,
                            fontStyle = FontStyle.Italic,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typographyExtend.labelLargeBold,
                        )
                    }
                }
            )
        }
    }
}


// ---- 预览 ----

@Preview(name = "应用列表项 - 未选中", showBackground = true, backgroundColor = 0xFFF0F2F6)
@Composable
private fun PreviewAppListItem() {
    // Renders the unselected button state using a sample AppInfo.
    NiaTheme {
        AppListItem(
            info = AppScanUtils.AppInfo(packageName = "com.example.demo", appName = "示例应用", appVersion = "1.0", isSystemApp = false, sourceDir = ""),
            isSelected = false,
            onClick = {}
        )
    }
}

/**
 * Same sample app as the preview above, with isSelected=true to show the faded button and "已选取"
 * label.
 */
@Preview(name = "应用列表项 - 已选中", showBackground = true, backgroundColor = 0xFFF0F2F6)
@Composable
private fun PreviewAppListItemSelected() {
    NiaTheme {
        AppListItem(
            info = AppScanUtils.AppInfo(packageName = "com.example.demo", appName = "示例应用", appVersion = "1.0", isSystemApp = false, sourceDir = ""),
            isSelected = true,
            onClick = {}
        )
    }
}

/**
 * Renders the empty search bar with no-op callbacks.
 */
@Preview(name = "搜索栏", showBackground = true)
@Composable
private fun PreviewSearchTopBar() {
    NiaTheme {
        SearchTopBar(
            query = "",
            onQueryChange = {},
            onBack = {},
            onSearch = {}
        )
    }
}
