/*
 * Shows a searchable list of games that can be imported, plus a bottom button that imports an APK
 * file picked through the system document picker. SelectUnimportedGameScreen collects the view
 * model's uiState and passes its parts down. The query goes to SearchTopBar, and the whole state
 * goes to InstalledAppsContent, which maps it to a LoadingState and draws one GameListItem per
 * filtered game. Each item click goes to the (Game) -> Unit callback that
 * ImportSelectUnimportedGame(model) returns. The bottom bar starts the picker, and a chosen
 * document's Uri goes to model.importApkBySAF.
 */
package com.ld.acc.space.ui.space

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil3.compose.AsyncImage
import com.ld.acc.core.data.module.Game
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageDrawable
import com.ld.acc.ui.component.LdTopAppBar
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableList
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * 选择未导入游戏屏幕
 * 负责展示可供导入的已安装应用列表，并提供搜索、导入与刷新能力
 *
 * @param modifier 顶层布局修饰符，用于约束尺寸与间距
 * @param model 通过 Hilt 注入的视图模型，暴露界面状态与操作入口
 * @return Unit 无返回值
 */
@Composable
fun SelectUnimportedGameScreen(
    modifier: Modifier = Modifier,
    model: SelectUnimportedGameViewModel = hiltViewModel<SelectUnimportedGameViewModel>()
) {
    // collectAsState recomposes the screen on every new uiState emission, and the by delegate
    // reads its current value.
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current
    // The launcher is registered during composition and kept across recompositions, so the bottom
    // bar's click can call launch without setting anything up. OpenDocument hands back the picked
    // document's Uri, or null when the user backs out.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { selectedUri ->
        if (selectedUri != null) {
            // Only a real selection reaches the view model, so cancelling the picker leaves the
            // state unchanged.
            model.importApkBySAF(selectedUri)
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current

    // imePadding shrinks the scaffold while the keyboard is open, which keeps the bottom import
    // bar above it. Typing only calls updateSearchQuery. Pressing the keyboard's search key calls
    // refresh, and refresh is also passed to the list as its pull-to-refresh handler. The picker
    // is limited to the standard APK MIME type.
    PageScaffold(
        modifier = modifier
            .imePadding(),
        statusBarDarkIcons = true,
        topBar = {
            val topBarContext = LocalContext.current
            SearchTopBar(
                query = uiState.searchQuery,
                onQueryChange = model::updateSearchQuery,
                onNavigateClick = { model.navigator.navigateBack() },
                onSearch = {
                    model.refresh()
                }
            )
        },
        bottomBar = {
            BottomImportBar(
                modifier = Modifier.fillMaxWidth(),
                onImportClick = {
                    launcher.launch(arrayOf("application/vnd.android.package-archive"))
                }
            )
        },
        containerColor = Color(0xFFF0F2F6)
    ) { innerPadding ->
        InstalledAppsContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            state = uiState,
            onClick = model::refresh,
            onItemClick = ImportSelectUnimportedGame(model)
        )
    }
}

/**
 * 汇总已安装应用列表的页面内容，根据状态切换展示
 *
 * @param modifier 容器修饰符，外部传入以控制边距
 * @param state 当前界面状态，包含游戏列表与选择信息
 * @param onClick 下拉刷新回调
 * @param onItemClick 列表项点击回调，切换游戏选中态
 * @return Unit 无返回值
 */
@Composable
private fun InstalledAppsContent(
    modifier: Modifier = Modifier,
    state: SelectUnimportedGameUiState,
    onClick: () -> Unit,
    onItemClick: (Game) -> Unit
) {
    // Keyed on the three fields it reads, so the LoadingState is rebuilt only when one of them
    // changes. The branch order sets the precedence: loading, then error, then empty, then
    // success. For example, with isLoading true and a non-null error, the list still shows
    // Loading.
    val loadingState = remember(
        state.isLoading,
        state.error,
        state.filteredGames
    ) {
        when {
            state.isLoading -> LoadingState.Loading
            // The !! cannot fail here, because the branch is reached only after the error was
            // checked to be non-null.
            state.error != null -> LoadingState.Error(state.error!!)
            // An empty filtered list counts as Empty even when the load worked. That includes a
            // search that matches nothing, since the check runs on filteredGames.
            state.filteredGames.isEmpty() -> LoadingState.Empty("没有可导入的游戏")
            else -> LoadingState.Success
        }
    }
    // Items are keyed by packageId, so each row keeps its identity when the list is refreshed or
    // filtered. Load-more is turned off, and no onLoadMore callback is given. The 40dp bottom
    // padding leaves room below the last card.
    RefreshableList(
        items = state.filteredGames,
        isRefreshing = state.isRefreshing,
        onRefresh = onClick,
        state = loadingState,
        modifier = modifier,
        key = { it.packageId },
        enabled = true,
        loadMoreEnabled = false,
        contentPadding = PaddingValues(
            start = 15.dp,
            top = 12.dp,
            end = 15.dp,
            bottom = 40.dp
        ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        onLoadMore = null
    ) { game ->
        GameListItem(
            game = game,
            onClick = { onItemClick(game) }
        )
    }
}

/**
 * 已安装列表中的单个游戏卡片
 *
 * @param game 当前游戏项数据，提供显示名称
 * @param modifier 外部传入的布局修饰符
 * @param onClick 卡片点击回调，驱动父层切换选中状态
 * @return Unit 无返回值
 */
@Composable
private fun GameListItem(
    game: Game,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clip comes before background and clickable, so both the white fill and the touch area follow
    // the 10dp rounded corners. padding comes last, so the whole card, padding included, responds
    // to clicks.
    Box(
        modifier = modifier
            .fillMaxWidth()// 让盒子撑满宽度
            .clip(RoundedCornerShape(10.dp)) // 圆角
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 卡片内容
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 1. 图标区域容器 (灰色背景的正方形)
            Box(
                modifier = Modifier
                    .size(60.dp) // 固定大小 60x60
                    .clip(RoundedCornerShape(15.dp)) // 稍微圆润一点的角
                    .background(Color(0xFFF5F8FA)), // 淡淡的灰色背景，模拟图标占位
                contentAlignment = Alignment.Center
            ) {
                // A non-empty icon string is loaded with Coil and cropped into the 60dp square. An
                // empty string falls back to ImageDrawable, which is given the game's packageId
                // and a 60x60 size.
                if (game.icon.isNotEmpty()) {
                    AsyncImage(model = game.icon,
                        contentDescription = game.gameName,
                        modifier = Modifier.size(60.dp).clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop)
                }else{
                    ImageDrawable(packageName = game.packageId, size = DpSize(60.dp, 60.dp))
                }
            }

            // 3. 游戏名称 (占据剩余空间，超出截断)
            Text(
                text = game.gameName,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                fontSize = 15.sp,
                color = Color(0xFF242424),
                modifier = Modifier.weight(1f) // 关键！让它填满中间所有空隙
            )

            // The Row's spacedBy(12.dp) also applies on both sides of this Spacer. The actual gap
            // between the name and the button is therefore 12 + 8 + 12 = 32dp.
            Spacer(modifier = Modifier.width(8.dp))

            // The button uses the same onClick as the card, so tapping either one fires the same
            // import callback for this game.
            NiaButton(
                onClick = onClick,
                modifier = Modifier.height(32.dp).widthIn(min = 70.dp), // 固定高度并限制最小宽度
                shape = LDRoundedParallelogramShape, // 平行四边形形状
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary), // 主题色
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                content = {
                    Text(
                        text = "导入",
                    )
                }
            )
        }
    }
}

/**
 * Bottom bar holding a single full-width button that starts the APK document picker through
 * onImportClick. The flat white card serves as its background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BottomImportBar(
    modifier: Modifier,
    onImportClick: () -> Unit
) {
    // The rectangle shape and zero elevation make the bar a flat white strip across the bottom
    // edge.
    Card(
        modifier = modifier,
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
            contentColor = Color.White
        ),
        // 如果需要一点点阴影可以调大这个值，目前保持 0
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        )
    ) {
        // This ripple colour is provided only to the button inside this block. Other clickable
        // elements on the screen keep the theme's default ripple.
        CompositionLocalProvider(
            LocalRippleConfiguration provides RippleConfiguration(color = Color(0x3416D998))
        ) {
            // The button fills the bar's width and only calls onImportClick. Starting the picker
            // and handling its result are done by the caller.
            NiaButton(
                onClick = onImportClick,
                modifier = Modifier.fillMaxWidth(),
                shape = LDRoundedParallelogramShape,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                content = {
                    Text(
                        text = "SAF导入",
                    )
                }
            )
        }
    }
}

/**
 * 定义Compose TopAppBar容器
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchTopBar(
    query: String,
    onQueryChange: (String) -> Unit,     // 输入回调
    onNavigateClick: () -> Unit,        // 返回回调
    onSearch: () -> Unit,             // 键盘回车回调（点放大镜）
    modifier: Modifier = Modifier,
) {
    // 1. 焦点控制
    val focusRequester = remember { FocusRequester() }
    // 2. 键盘控制：用来手动收起键盘
    val keyboardController = LocalSoftwareKeyboardController.current

    // The transparent container lets the page background show through. The title is empty because
    // centerContent holds the search field in its place.
    LdTopAppBar(
        // 背景透明
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
        ),
        modifier = modifier,
        title = "",
        navigationIcon = painterResource(R.drawable.ic_back),
        onNavigationClick = onNavigateClick,
        centerContent = {
            Row(
                modifier = Modifier.fillMaxSize(), // 撑满导航栏高度
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field is controlled. It always displays query and reports each edit through
                // onQueryChange, so typed text appears only once the caller passes the new query
                // back in. On the keyboard's search action, onSearch runs first and then the
                // keyboard is hidden. keyboardController can be null, hence the safe call.
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    singleLine = true, // 单行输入
                    textStyle = TextStyle(fontSize = 14.sp, color = Color.Black), // 文字样式
                    cursorBrush = SolidColor(Color.Black), // 光标颜色
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Search // 键盘回车键变成“搜索”二字
                    ),
                    keyboardActions = KeyboardActions(
                        //点键盘上的“搜索”后：搜索 + 收键盘
                        onSearch = {
                            onSearch()
                            keyboardController?.hide()
                        }
                    ),
                    modifier = Modifier
                        .weight(1f) // 关键：占满剩余空间
                        .focusRequester(focusRequester),
                    // --- 核心：自定义UI布局 ---
                    decorationBox = { innerTextField ->
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .height(36.dp)
                                .background(Color(0xFFF2F3F5), RoundedCornerShape(18.dp))
                                .padding(horizontal = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // 1. 前导放大镜 🔍
                            Icon(
                                imageVector = Icons.Outlined.Search,
                                contentDescription = null,
                                tint = Color(0xFF86909C),
                                modifier = Modifier.size(16.dp)
                            )

                            // 2. 输入框画布 (核心区)
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // --- 占位符总开关 ---
                                // 只有输入内容没有时显示；一有内容，文字直接顶位
                                if (query.isEmpty()) {
                                    // The placeholder is drawn only while query is empty. It sits
                                    // in the same Box as the real input, so both start at the same
                                    // position.
                                    Text(
                                        text = "输入可搜索内容",
                                        color = Color(0xFF86909C),
                                        fontSize = 14.sp,
                                        maxLines = 1
                                    )
                                }

                                // 底层原始输入框，内容为空时设为透明，避免和上面提示词重影
                                Box(modifier = Modifier.fillMaxWidth().alpha(if (query.isEmpty()) 0f else 1f)) {
                                    // innerTextField is always composed so that the field keeps
                                    // handling input and focus. While the query is empty, its
                                    // wrapper is made fully transparent so that it does not draw
                                    // over the placeholder.
                                    innerTextField()
                                }
                            }

                            // 3. 右侧清除按钮 ❌ (仅在有字时显示)
                            if (query.isNotEmpty()) {
                                // The clear icon appears only when there is text. Clicking it
                                // passes an empty string to onQueryChange but does not call
                                // onSearch, so no refresh is started. The grey circle is drawn
                                // before the 2dp padding, which keeps the cross inset from the
                                // circle's edge.
                                Icon(
                                    imageVector = Icons.Outlined.Close,
                                    contentDescription = "清空",
                                    tint = Color.White, // 图标是白色
                                    modifier = Modifier
                                        .size(16.dp)
                                        .background(Color(0xFFC9CDD4), CircleShape) // 背景是灰圆圈
                                        .padding(2.dp) // 圆圈里的叉稍微缩一点，别碰到边
                                        .clip(CircleShape) // 裁切成圆
                                        .clickable { onQueryChange("") } // 点击清空
                                )
                            }
                        }
                    }
                )
            }
        }
    )
}
