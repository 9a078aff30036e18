/*
 * Shows one article's detail page: a scaffold with a top bar, a pull-to-refresh body holding the
 * title, author, date and HTML content, and a full-screen image viewer stacked above it. Data
 * flows one way: the screen collects the view model's uiState, asks it to load when articleId
 * changes, and sends user actions (refresh, image taps, viewer paging, closing, back) to view
 * model methods, which emit new state. The viewer's visibility flag in that state drives three
 * things at once: the back handler, whether the top bar shows, and the fade of the viewer overlay.
 * Image taps inside the web content reach the view model through ArticleDetailContent's
 * onImageClick callback.
 */
package com.ld.acc.game.ui.articledetail

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.ld.acc.base.ui.ImageViewer
import com.ld.acc.base.webview.LocalWebViewCompose
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.DateUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.LdTopAppBar
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableContent
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * The opt-in is required because SharedTransitionLayout and the scope handed to ImageViewer belong
 * to the experimental shared transition API.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ArticleDetailScreen(
    articleId: Long,
    modifier: Modifier = Modifier,
    viewModel: ArticleDetailViewModel = hiltViewModel(),
) {
    // Delegating with by makes each new uiState emission recompose the readers below, so every
    // branch in this screen reads from the same snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on articleId, so load runs on first composition and the effect restarts only when a
    // different id is passed; recompositions with the same id do not load again.
    LaunchedEffect(articleId) {
        viewModel.load(articleId)
    }

    // Back closes the image viewer while it is shown
    BackHandler(enabled = uiState.imageViewerState.isVisible) {
        // While the viewer is hidden this handler is disabled, so back presses go to the next
        // enabled handler, such as normal navigation.
        viewModel.closeImageViewer()
    }

    // SharedTransitionLayout provides the SharedTransitionScope passed to ImageViewer, so the page
    // and the viewer must both stay inside this block.
    SharedTransitionLayout(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Box draws its children in order, so the scaffold is drawn first and the viewer overlay
        // is drawn on top of it.
        Box(modifier = Modifier.fillMaxSize()) {
            // The top bar is hidden through showTopBar while the image viewer is shown, so it does
            // not sit over the full-screen viewer.
            PageScaffold(
                modifier = Modifier.fillMaxSize(),
                containerColor = Color.White,
                topBar = {
                    val article = uiState.article
                    LdTopAppBar(
                        title = {
                            when {
                                // Title choice: when the article has both a game icon and a game
                                // name, show them as icon plus name; if either is empty, fall back
                                // to navigationTitle. For example, an empty gameIcon with a
                                // non-empty gameName takes the second branch. While article is
                                // null, no branch matches and the title is empty.
                                article != null && article.gameIcon.isNotEmpty() && article.gameName.isNotEmpty() -> {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // A 24dp icon clipped to 6dp rounded corners and cropped
                                        // to fill that square.
                                        LdAsyncImage(
                                            imageUrl = article.gameIcon,
                                            cropType = ImageCropType.AVATAR_SMALL,
                                            modifier = Modifier
                                                .size(24.dp)
                                                .clip(RoundedCornerShape(6.dp)),
                                            contentScale = ContentScale.Crop
                                        )
                                        // Kept to one line with an ellipsis so a long game name is
                                        // truncated rather than wrapping inside the bar.
                                        Text(
                                            text = article.gameName,
                                            modifier = Modifier.align(Alignment.CenterVertically),
                                            style = MaterialTheme.typography.titleSmall,
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                            color = Color.Black.copy(alpha = 0.9f)
                                        )
                                    }
                                }

                                article != null -> {
                                    Text(
                                        text = article.navigationTitle,
                                        style = MaterialTheme.typography.titleSmall,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                        color = Color.Black.copy(alpha = 0.9f)
                                    )
                                }
                            }
                        },
                        navigationIcon = painterResource(id = R.drawable.ic_back),
                        onNavigationClick = { viewModel.navigator.navigateBack() }
                    )
                },
                gradientColor = Color.White,
                isShowBottom = true,
                showTopBar = !uiState.imageViewerState.isVisible,
                content = { innerPadding ->
                    Box(
                        modifier = Modifier
                            .padding(innerPadding)
                    ) {
                        // Loading and refreshing flags come straight from uiState, and a pull
                        // calls refresh with the same articleId this screen was opened with.
                        RefreshableContent(
                            state = uiState.loadingState,
                            isRefreshing = uiState.isRefreshing,
                            onRefresh = { viewModel.refresh(articleId) },
                            modifier = Modifier.fillMaxSize(),
                            false,
                            Color.White,
                            content = {
                                ArticleDetailContent(
                                    articleDetailVo = uiState.article,
                                    onImageClick = viewModel::openImageViewer,
                                    modifier = Modifier.fillMaxSize(),
                                    navigator = viewModel.navigator
                                )
                            }
                        )
                    }
                }
            )

            // The viewer fades in and out over 300 ms. This AnimatedVisibility's scope is passed
            // to ImageViewer as animatedVisibilityScope, so its shared-element transitions follow
            // this enter and exit.
            AnimatedVisibility(
                visible = uiState.imageViewerState.isVisible,
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(300))
            ) {
                // The viewer reads everything from imageViewerState; closing and page changes go
                // to the view model, which produces the next state.
                ImageViewer(
                    imageViewerState = uiState.imageViewerState,
                    onCloseClick = viewModel::closeImageViewer,
                    onPageChange = viewModel::onImageViewerPageChange,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedVisibilityScope = this,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Lays out one article body. With a null article it returns before emitting anything, so nothing
 * is drawn until the article is present.
 */
@Composable
internal fun ArticleDetailContent(
    articleDetailVo: ArticleDetailVo?,
    onImageClick: (String, List<String>) -> Unit,
    modifier: Modifier = Modifier,
    navigator: AppNavigator
) {
    if (articleDetailVo == null) return
    // One vertical scroll covers the whole column, so the title, meta row and web content scroll
    // together. The padding comes after verticalScroll, so the 16dp side and bottom insets are
    // inside the scrolling content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 16.dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Groups the title and meta row 12dp apart; the outer 20dp spacing separates this group
        // from the article content.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Color 0xE6000000 is black with alpha 0xE6, which is 230/255, about 0.9. That matches
            // the alpha of the top bar title.
            Text(
                text = articleDetailVo.title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 20.sp,
                lineHeight = 36.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xE6000000),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each meta item is shown only when its string is non-empty, so an article with no
                // author shows only the date.
                if (articleDetailVo.author.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            modifier = Modifier.size(16.dp),
                            painter = painterResource(id = R.drawable.ic_author),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                        // Color 0x4D000000 is black with alpha 0x4D, which is 77/255, about 0.3,
                        // so the meta text is lighter than the title.
                        Text(
                            text = articleDetailVo.author,
                            fontSize = 14.sp,
                            color = Color(0x4D000000)
                        )
                    }
                }
                if (articleDetailVo.publicTime.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            modifier = Modifier.size(16.dp),
                            painter = painterResource(id = R.drawable.ic_time),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                        // publicTime is passed to DateUtils as it came from the server, and it is
                        // formatted again each time this row recomposes.
                        val timeString = DateUtils.formatServerDateToYYYYMMDD(articleDetailVo.publicTime)
                        Text(
                            text = timeString,
                            fontSize = 14.sp,
                            color = Color(0x4D000000)
                        )
                    }
                }
            }
        }
        // Content fallback: textArea is used unless it is blank (empty or whitespace only),
        // otherwise description. For example, textArea "  " with description "<p>Hi</p>" shows the
        // description. If both are blank, no web view is created.
        val articleContent =
            articleDetailVo.textArea.ifBlank { articleDetailVo.description }
        if (articleContent.isNotBlank()) {
            // wrapContentHeight lets the web view take the height of its content inside the
            // scrolling column. onImageClick passes a String and a list of Strings; in
            // ArticleDetailScreen it is wired to viewModel::openImageViewer.
            LocalWebViewCompose(
                htmlContent = articleContent,
                appNavigator = navigator,
                textColor = MaterialTheme.colorSchemeExtend.title,
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                onImageClick = onImageClick,
            )
        }
    }
}
