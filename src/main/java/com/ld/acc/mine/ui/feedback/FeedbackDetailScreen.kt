/*
 * Shows one feedback item: the user's problem type, time, description, image thumbnails, optional
 * game name and contact, plus a bottom button that marks the item resolved. FeedbackDetailScreen
 * reads FeedbackDetailViewModel's uiState, loads the detail by id, turns success and error
 * messages into toasts, and stacks an image-viewer overlay above the main content. Both layers sit
 * inside one SharedTransitionLayout. The thumbnails in FeedbackImageList and FeedbackImageItem tag
 * themselves as shared elements keyed by URL, so they can morph into matching elements in the
 * overlay. The file-level opt-in is required because sharedElement and SharedTransitionLayout are
 * experimental APIs.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package com.ld.acc.mine.ui.feedback

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.FeedbackComment
import com.ld.acc.core.data.module.FeedbackDetail
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.typographyExtend

/**
 * 反馈详情页面
 *
 * @param feedbackId 反馈ID
 * @param modifier 修饰符
 * @param viewModel 反馈详情页面的ViewModel，通过Hilt注入
 */
@Composable
fun FeedbackDetailScreen(
    feedbackId: Long,
    modifier: Modifier = Modifier,
    viewModel: FeedbackDetailViewModel = hiltViewModel()
) {
    // collectAsState recomposes this screen on every new emission of the view model's state, and
    // each read of uiState below sees that latest snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // 加载反馈详情
    LaunchedEffect(feedbackId) {
        // LaunchedEffect is keyed only on feedbackId, so the load runs on first composition and
        // again only when the id changes; ordinary recompositions do not reload.
        viewModel.loadFeedbackDetail(feedbackId)
    }

    // 处理成功消息
    RememberedEffect(uiState.successMessage) {
        // The effect is keyed on the message value, and after the toast the view model is asked to
        // clear it, so a message is toasted once per new value.
        uiState.successMessage?.let { message ->
            ToastUtils.showShortToast(message)
            viewModel.clearSuccessMessage()
        }
    }

    // 处理错误消息
    RememberedEffect(uiState.error) {
        // Errors use the long toast and are cleared the same way; a null error does nothing.
        uiState.error?.let { error ->
            ToastUtils.showLongToast(error)
            viewModel.clearErrorMessage()
        }
    }

    // 拦截返回键，图片查看模式下优先关闭查看器
    BackHandler(enabled = uiState.imageViewerState.isVisible) {
        // The handler is enabled only while the viewer is visible; otherwise back presses pass to
        // whatever handler sits below, such as normal navigation.
        viewModel.closeImageViewer()
    }

    // One SharedTransitionLayout wraps both layers, so the thumbnails and the viewer share a
    // transition scope and elements with equal keys can animate between them.
    SharedTransitionLayout(modifier = modifier.fillMaxSize()) {
        // Inside the Box the later child draws on top, so the viewer overlay covers the main
        // content.
        Box(modifier = Modifier.fillMaxSize()) {
            // 主内容区域
            AnimatedVisibility(
                visible = true,
                enter = EnterTransition.None,
                exit = ExitTransition.None,
            ) {
                // The always-visible AnimatedVisibility with no enter or exit transition only
                // provides an AnimatedVisibilityScope, which sharedElement needs for the
                // thumbnails inside this content.
                FeedbackDetailContent(
                    feedbackDetail = uiState.feedbackDetail,
                    onNavigateBack = { viewModel.navigator.navigateBack() },
                    onImageClick = { _, _ -> },
                    onResolveClick = { viewModel.markAsResolved() },
                    state = uiState,
                    scope = this@SharedTransitionLayout,
                    animationScope = this@AnimatedVisibility,
                )
            }

            // 图片查看器覆盖层
            AnimatedVisibility(
                visible = uiState.imageViewerState.isVisible,
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(300)),
            ) {
                // The viewer builder returns a composable lambda, and it is invoked right away
                // with this overlay's AnimatedVisibilityScope, so the viewer's shared elements
                // follow the 300 ms fade. rememberUpdatedState hands it a State holder, so it
                // reads the current uiState without being rebuilt on every change.
                FeedbackImageViewerLambda(
                    viewModel = viewModel,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    uiStateDelegate = rememberUpdatedState(uiState),
                )(this)
            }
        }
    }
}

/**
 * 反馈详情页面内容
 */
@Composable
internal fun FeedbackDetailContent(
    feedbackDetail: FeedbackDetail?,
    onNavigateBack: () -> Unit,
    onImageClick: (List<String>, Int) -> Unit,
    onResolveClick: () -> Unit,
    state: FeedbackDetailUiState,
    scope: SharedTransitionScope,
    animationScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    // The scaffold gets visible = false while the viewer is open and true otherwise, and its
    // background is a fixed light color rather than a theme color.
    PageScaffold(
        modifier = modifier,
        visible = state.imageViewerState.isVisible.not(),
        containerColor = Color(0xFFF5F8FA),
        topBar = {
            LdTopAppBarWithBack(
                title = "反馈详情",
                onNavigateBack = onNavigateBack
            )
        },
        bottomBar = {
            // 底部操作按钮
            feedbackDetail?.let { detail ->
                ResolveButton(
                    isResolved = detail.userResolvedStatus == 1 ,
                    onResolveClick = onResolveClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 15.dp, vertical = 12.dp)
                )
            }
        }
    ) { innerPadding ->
        FeedbackDetailContentLambda(
            uiState = state,
            feedbackDetail = feedbackDetail,
            onImageClick = onImageClick,
            sharedTransitionScope = scope,
            animatedVisibilityScope = animationScope
        )(innerPadding)
    }
}


/**
 * 用户反馈卡片
 */
@Composable
internal fun UserFeedbackCard(
    feedbackDetail: FeedbackDetail,
    onImageClick: (List<String>, Int) -> Unit,
    scope: SharedTransitionScope,
    animationScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    // Modifier order matters: the clip comes before the background so the white fill gets rounded
    // corners, and the padding comes after it so the 15 dp inset is inside the white area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 反馈头部（问题类型和时间）
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null type string still shows the label with an empty value, for example "问题类型: ".
            Text(
                text = "问题类型: ${feedbackDetail.feedbackProblemTypeStr ?: ""}",
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorSchemeExtend.onSurface2
            )

            // A missing feedback time renders as an empty string, and a long one is cut to one
            // line with an ellipsis so the type label keeps its space.
            Text(
                text = feedbackDetail.userFeedbackTime ?: "",
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
            )
        }

        // 分隔线
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorSchemeExtend.divider)

        // 问题描述
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // "问题描述"标题
            Text(
                text = "问题描述",
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorSchemeExtend.onSurface2
            )

            // 描述内容
            if (!feedbackDetail.description.isNullOrBlank()) {
                // The blank check above cannot smart-cast a property of a class from another
                // module, so the elvis fallback is still needed to get a non-null String.
                Text(
                    text = feedbackDetail.description ?: "",
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant3
                )
            }

            // 图片区域
            if (feedbackDetail.imageVideoUrlList.isNotEmpty()) {
                // The list only composes when there is at least one URL, so an empty list leaves
                // no gap in the 8 dp spaced column.
                FeedbackImageList(
                    imageUrls = feedbackDetail.imageVideoUrlList,
                    onImageClick = onImageClick,
                    scope = scope,
                    animationScope = animationScope
                )
            }
        }

        // The game-name row appears only for the missing-game problem type, compared by its
        // numeric problemType code.
        if (feedbackDetail.feedbackProblemType == FeedbackType.MISSING_GAME.problemType) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "游戏名称：",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorSchemeExtend.onSurface2
                )
                // The value is limited to one line with an ellipsis so a long game name cannot
                // wrap under the label.
                Text(
                    text = feedbackDetail.gameName.toString(),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant3
                )
            }
        }

        // The contact row is omitted entirely when the phone is null, empty or whitespace.
        if (!feedbackDetail.phone.isNullOrBlank()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "联系方式：",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorSchemeExtend.onSurface2
                )
                // The phone is kept to a single line and ellipsized like the game name.
                Text(
                    text = feedbackDetail.phone.toString(),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant3
                )
            }
        }
    }
}

/**
 * 图片列表组件（支持共享元素过渡）
 */
@Composable
internal fun FeedbackImageList(
    imageUrls: List<String>,
    onImageClick: (List<String>, Int) -> Unit,
    scope: SharedTransitionScope,
    animationScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    // Because it is remembered per URL list, every item gets the same callback instance across
    // recompositions until the list changes, and each click forwards the full list plus the tapped
    // index.
    val onItemClick = remember(imageUrls) {
        { index: Int -> onImageClick(imageUrls, index) }
    }

    // The row scrolls horizontally, so any image count fits one line: the 6- and 8-image previews
    // scroll instead of wrapping.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each key is built from its URL, and LazyRow requires unique keys, so the list must not
        // contain the same URL twice. Items use the count-and-index form and look the URL up by
        // index.
        items(
            count = imageUrls.size,
            key = { index -> "feedback_image_${imageUrls[index]}" }
        ) { index ->
            FeedbackImageItem(
                imageUrl = imageUrls[index],
                index = index,
                onClick = onItemClick,
                scope = scope,
                animationScope = animationScope
            )
        }
    }
}

/**
 * 单张图片项（支持共享元素过渡）
 */
@Composable
internal fun FeedbackImageItem(
    imageUrl: String,
    index: Int,
    onClick: (Int) -> Unit,
    scope: SharedTransitionScope,
    animationScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    // The per-item click lambda is remembered by index, so index 2 always calls onClick(2).
    val handleClick = remember(index) { { onClick(index) } }

    // Each thumbnail is a fixed 80 dp square. clickable comes after clip, so the touch ripple
    // stays inside the 4 dp rounded corners.
    Box(
        modifier = modifier
            .size(80.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = handleClick),
        contentAlignment = Alignment.TopStart
    ) {
        // sharedElement and rememberSharedContentState are members of SharedTransitionScope, which
        // is why the modifier is built inside with(scope).
        val sharedModifier = with(scope) {
            // The key "feedback_image_" plus the URL is what pairs this thumbnail with any other
            // shared element that uses the same key in this SharedTransitionLayout.
            Modifier
                .fillMaxSize()
                .sharedElement(
                    sharedContentState = rememberSharedContentState(key = "feedback_image_$imageUrl"),
                    animatedVisibilityScope = animationScope,
                    // 进入/退出预览时的边界形变统一使用 300ms 动画
                    boundsTransform = remember { BoundsTransform { _, _ -> tween(300) } }
                )
        }

        // The accessibility label counts from one, so index 0 reads "反馈图片 1". Crop fills the
        // square and may trim the image's edges.
        LdAsyncImage(
            imageUrl = imageUrl,
            contentDescription = "反馈图片 ${index + 1}",
            modifier = sharedModifier,
            contentScale = ContentScale.Crop,
            cropType = ImageCropType.IMAGE_SMALL,
            crossfade = true
        )
    }
}

/**
 * 回复评论项
 */
@Composable
internal fun ReplyCommentItem(
    comment: FeedbackComment,
    modifier: Modifier = Modifier
) {
    // Only the bottom corners are rounded, so the item's top edge is square and starts with its
    // own divider.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
            .background(Color.White)
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 分割线
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorSchemeExtend.divider)
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The status group sits at the start of the row and the creation time at the end,
            // because the row uses SpaceBetween.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label and status value are grouped so they stay 4 dp apart while the outer
                // row spreads its children.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The bold label matches the other "label：value" rows in this file.
                    Text(
                        text = "回复状态：",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorSchemeExtend.onSurface2
                    )
                    // Only type 1 reads "已回复"; any other value, including unknown codes, reads
                    // "用户留言". Both use the same fixed green.
                    Text(
                        text = if (comment.type == 1) "已回复" else "用户留言",
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color(0xFF16D998)
                    )
                }

                // A missing creation time renders as empty text and is kept to one ellipsized
                // line.
                Text(
                    text = comment.createTime ?: "",
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
                )
            }

            // 评论内容
            if (!comment.comment.isNullOrBlank()) {
                // As in the feedback card, the elvis fallback is needed only because the smart
                // cast from the blank check is not possible here.
                Text(
                    text = comment.comment ?: "",
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant3
                )
            }
        }
    }
}

/**
 * 解决按钮组件
 */
@Composable
internal fun ResolveButton(
    isResolved: Boolean,
    onResolveClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button label is always "已解决", and isResolved only changes its look: a 30 % alpha fill
    // and a check icon when resolved, full primary color and no icon when not. Clicks go to
    // onResolveClick in both states.
    NiaButton(
        onClick = onResolveClick,
        modifier = modifier
            .height(44.dp)
            .fillMaxWidth(),
        shape = LDRoundedParallelogramShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isResolved){
                // Primary color at 0.3 alpha gives a lighter fill, which the white text and icon
                // sit on.
                MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
            }else{
                // The full primary fill is used while the item is not resolved.
                MaterialTheme.colorScheme.primary
            },
        ),
        contentPadding = PaddingValues(start = 12.dp, end = 12.dp,),
        content = {
            Text(
                text = "已解决",
                fontSize = 16.sp,
                color = Color.White,
                style = MaterialTheme.typographyExtend.titleMediumSmallBold,
            )
        },
        icon = {
            if (isResolved){
                // The icon slot composes nothing when the item is not resolved, so only the text
                // is shown. The icon has no contentDescription because the text already carries
                // the meaning.
                Icon(painter = painterResource(R.drawable.ic_check), contentDescription = null, tint = Color.White)
            }
        }
    )
}

// ==================== 预览 ====================
/**
 * 创建模拟的反馈详情数据
 * @param description 问题描述
 * @param imageCount 图片数量
 * @param commentCount 回复评论数量
 * @param userResolvedStatus 用户解决状态（0-未解决，1-已解决）
 */
internal fun createPreviewFeedbackDetail(
    description: String = "应用在使用过程中经常卡顿，尤其是在切换页面的时候，希望能够优化一下性能。",
    imageCount: Int = 3,
    commentCount: Int = 2,
    userResolvedStatus: Int = 0
): FeedbackDetail {
    // 生成图片列表
    val images = List(imageCount) { index ->
        "https://picsum.photos/200/200?random=$index"
    }

    // 生成回复评论列表
    val comments = List(commentCount) { index ->
        FeedbackComment(
            feedbackCommentId = index.toLong(),
            comment = if (index == 0) "您好，我们已经收到您的反馈，正在排查问题原因，预计在下个版本中进行优化。" else "感谢您的反馈，问题已经解决，请更新到最新版本体验。",
            type = 1,
            createTime = "2024-01-${15 + index} 14:30:00"
        )
    }

    // imageVideoUrl is the comma-joined form of imageVideoUrlList, so both hold the same images.
    // ResolveButton reads userResolvedStatus, which follows the parameter; officialResolvedStatus
    // stays fixed at 1.
    return FeedbackDetail(
        feedbackProblemType = 1,
        feedbackProblemTypeStr = "功能异常",
        description = description,
        imageVideoUrl = images.joinToString(","),
        imageVideoUrlList = images,
        officialResolvedStatus = 1,
        userId = "wx_user_12345",
        userResolvedStatus = userResolvedStatus,
        userFeedbackTime = "2024-01-15 10:30:00",
        bstFeedbackCommentList = comments
    )
}

/**
 * The lint suppression is needed because the AnimatedContent lambda ignores its target state. The
 * target is the constant true, so no transition ever runs, and the wrapper exists only to supply
 * an AnimatedVisibilityScope for the shared elements.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Preview(name = "用户反馈卡片 - 3张图片", showBackground = true)
@Composable
private fun UserFeedbackCardPreview() {
    // The previews wrap content in NiaTheme because colorSchemeExtend and typographyExtend read
    // theme values.
    NiaTheme {
        // Each card preview builds its own SharedTransitionLayout, since UserFeedbackCard needs a
        // SharedTransitionScope to pass down to its thumbnails.
        SharedTransitionLayout {
            AnimatedContent(targetState = true) {
                // The default preview data has three images and two comments, so this shows the
                // card with a full description and a three-thumbnail row.
                UserFeedbackCard(
                    feedbackDetail = createPreviewFeedbackDetail(),
                    onImageClick = { _, _ -> },
                    scope = this@SharedTransitionLayout,
                    animationScope = this@AnimatedContent
                )
            }
        }
    }
}

/**
 * Same setup as the default card preview, but with six images, which lie in the horizontally
 * scrolling row.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Preview(name = "用户反馈卡片 - 6张图片（流式布局）", showBackground = true)
@Composable
private fun UserFeedbackCardWithManyImagesPreview() {
    NiaTheme {
        SharedTransitionLayout {
            // The constant target state means the card is composed once without an animated swap.
            AnimatedContent(targetState = true) {
                UserFeedbackCard(
                    feedbackDetail = createPreviewFeedbackDetail(imageCount = 6),
                    onImageClick = { _, _ -> },
                    scope = this@SharedTransitionLayout,
                    animationScope = this@AnimatedContent
                )
            }
        }
    }
}

/**
 * With imageCount = 0 the image list is empty, so the card skips FeedbackImageList and shows only
 * text.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Preview(name = "用户反馈卡片 - 无图片", showBackground = true)
@Composable
private fun UserFeedbackCardNoImagePreview() {
    NiaTheme {
        SharedTransitionLayout {
            // The AnimatedContent wrapper is still needed even though no thumbnails render,
            // because UserFeedbackCard requires an animation scope parameter.
            AnimatedContent(targetState = true) {
                UserFeedbackCard(
                    feedbackDetail = createPreviewFeedbackDetail(imageCount = 0),
                    onImageClick = { _, _ -> },
                    scope = this@SharedTransitionLayout,
                    animationScope = this@AnimatedContent
                )
            }
        }
    }
}

/**
 * Renders only the thumbnail row, using the three generated URLs from the preview data builder.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Preview(name = "反馈图片列表 - 3张", showBackground = true)
@Composable
private fun FeedbackImageListPreview() {
    NiaTheme {
        SharedTransitionLayout {
            // The generated URLs differ only in their random index, so each LazyRow key stays
            // unique.
            AnimatedContent(targetState = true) {
                FeedbackImageList(
                    imageUrls = createPreviewFeedbackDetail(imageCount = 3).imageVideoUrlList,
                    onImageClick = { _, _ -> },
                    scope = this@SharedTransitionLayout,
                    animationScope = this@AnimatedContent
                )
            }
        }
    }
}

/**
 * Eight images exceed the preview width, which exercises the horizontal scroll of the LazyRow.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Preview(name = "反馈图片列表 - 8张（流式布局）", showBackground = true)
@Composable
private fun FeedbackImageListManyPreview() {
    NiaTheme {
        SharedTransitionLayout {
            // The scope setup matches the three-image list preview.
            AnimatedContent(targetState = true) {
                FeedbackImageList(
                    imageUrls = createPreviewFeedbackDetail(imageCount = 8).imageVideoUrlList,
                    onImageClick = { _, _ -> },
                    scope = this@SharedTransitionLayout,
                    animationScope = this@AnimatedContent
                )
            }
        }
    }
}

/**
 * commentCount = 1 makes the generated list hold exactly one comment, so first() cannot hit an
 * empty list. That comment is index 0, with type 1, and shows "已回复".
 */
@Preview(name = "回复评论项", showBackground = true)
@Composable
private fun ReplyCommentItemPreview() {
    // No shared-transition scope is needed here, because ReplyCommentItem has no shared elements.
    NiaTheme {
        ReplyCommentItem(
            comment = createPreviewFeedbackDetail(commentCount = 1).bstFeedbackCommentList.first()
        )
    }
}

/**
 * Shows the resolved style: the lighter fill and the check icon.
 */
@Preview(name = "已解决按钮", showBackground = true)
@Composable
private fun ResolveButtonResolvedPreview() {
    // The click handler is empty, because the preview only checks appearance.
    NiaTheme {
        ResolveButton(
            isResolved = true,
            onResolveClick = {}
        )
    }
}

/**
 * Shows the unresolved style: the full primary fill and no icon.
 */
@Preview(name = "未解决按钮", showBackground = true)
@Composable
private fun ResolveButtonUnresolvedPreview() {
    // Same label text as the resolved preview; only the color and icon differ.
    NiaTheme {
        ResolveButton(
            isResolved = false,
            onResolveClick = {}
        )
    }
}
