/*
 * Picks what fills the screen for each LoadingState: a loading indicator or skeleton while
 * loading, the caller's content on success, an error view with optional retry, or an empty view
 * with an optional action. LoadingContent crossfades between these branches with AnimatedContent
 * keyed on the state, and passes the retry and empty-action callbacks to either caller-supplied
 * renderers or the defaults below. The default error view picks its message resource from the
 * throwable's type, and the default empty view falls back to resources when the state carries no
 * text or icon. The preview functions render each state inside NiaTheme, most at a fixed 300dp
 * size.
 */
package com.ld.acc.ui.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.component.skeleton.SkeletonHost
import com.ld.acc.ui.component.skeleton.SkeletonStyle
import com.ld.acc.ui.component.skeleton.skeletonSample
import com.ld.acc.ui.loading.LoadingAnimationType
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.typographyExtend
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 用于表示加载的整个屏幕内容的可组合项。
 * 这负责根据状态在以下 4 种场景之间进行切换：
 * - 正在加载
 * - 已加载（成功）
 * - 加载失败
 * - 数据为空
 *
 * @param state 页面当前的加载状态 [LoadingState]。
 * @param modifier 应用于此布局的修饰符。
 * @param values 内部内容布局的内边距值。
 * @param onRetry 当发生错误时要执行的操作，用于重试加载。
 * @param onEmptyAction 当页面为空时，执行的自定义操作。
 * @param loadingAnimationType 加载动画的类型，可以是 [LoadingAnimationType.CANVAS] 或 [LoadingAnimationType.LOTTIE]。
 * @param loadingContent 加载状态时显示的可组合内容，如果提供，将覆盖默认的加载动画。
 * @param loadingSkeletonContent 加载状态时显示的自定义骨架屏，启用骨架屏时将优先于 [loadingContent]。
 * @param loadingSkeletonStyle 骨架屏的样式配置，仅当 [loadingSkeletonContent] 被使用时生效。
 * @param loadingSkeletonEnabled 是否启用骨架屏，如果为 `true` 且 [loadingSkeletonContent] 不为空，则显示骨架屏。
 * @param errorContent 错误状态时显示的自定义可组合内容，覆盖默认的错误显示。
 * @param emptyContent 数据为空时显示的自定义可组合内容，覆盖默认的空页面显示。
 * @param transitionSpec 自定义不同状态之间的动画过渡效果。
 * @param content 当加载状态为 [LoadingState.Success] 时要显示的屏幕主体内容。
 */
@Composable
fun LoadingContent(
    state: LoadingState,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(),
    onRetry: (() -> Unit)? = null,
    onEmptyAction: (() -> Unit)? = null,
    loadingAnimationType: LoadingAnimationType = LoadingAnimationType.LOTTIE,
    loadingContent: (@Composable () -> Unit)? = null,
    loadingSkeletonContent: (@Composable () -> Unit)? = null,
    loadingSkeletonStyle: SkeletonStyle = SkeletonStyle(),
    loadingSkeletonEnabled: Boolean = true,
    errorContent: (@Composable (error: LoadingState.Error, onRetry: (() -> Unit)?) -> Unit)? = null,
    emptyContent: (@Composable (empty: LoadingState.Empty, onAction: (() -> Unit)?) -> Unit)? = null,
    transitionSpec: AnimatedContentTransitionScope<LoadingState>.() -> ContentTransform = {
        fadeIn(animationSpec = tween(300)) togetherWith
            fadeOut(animationSpec = tween(300))
    },
    content: @Composable () -> Unit,
) {
    // Keyed on onRetry itself, so a new lambda from the caller replaces the remembered one on the
    // next recomposition; the error branch always gets the current callback, or null when none was
    // given.
    val retryCallback = remember(onRetry) { onRetry }
    // Same pattern for the empty-state action: null here means the default empty view shows no
    // action button.
    val emptyActionCallback = remember(onEmptyAction) { onEmptyAction }
    // Padding is applied after fillMaxSize, so the caller's PaddingValues inset every state's
    // content inside the full-size box.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(values)
            .testTag("loadingContent"),
    ) {
        // While a transition runs, both the outgoing and incoming states are composed, so each
        // branch must read the lambda's targetState rather than the outer state. A new state
        // triggers transitionSpec, which by default fades in and out together over 300 ms.
        AnimatedContent(
            targetState = state,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = transitionSpec,
            label = "loadingContentAnimation",
        ) { targetState ->
            when (targetState) {
                is LoadingState.Loading -> {
                    // Centers whichever loading indicator is chosen below in the full area.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The skeleton needs both the flag and non-null skeleton content. With the
                        // flag true but no skeleton content, this falls back to loadingContent,
                        // and then to the default wheel. The elvis below reaches the default only
                        // when loadingContent is null, because invoke() returns Unit, which is
                        // never null.
                        if (loadingSkeletonEnabled && loadingSkeletonContent != null) {
                            // loadingSkeletonStyle is used only here, so it has no effect when the
                            // skeleton branch is not taken.
                            SkeletonHost(
                                style = loadingSkeletonStyle,
                            ) {
                                loadingSkeletonContent()
                            }
                        } else {
                            // 如果没有，则显示用户提供的加载动画或默认的加载动画。
                            loadingContent?.invoke() ?: DefaultLoadingContent(loadingAnimationType)
                        }
                    }
                }

                is LoadingState.Success -> content()

                is LoadingState.Error -> {
                    // A custom errorContent replaces the default view entirely; it gets the error
                    // state and the retry callback and must render its own retry control if one is
                    // wanted.
                    if (errorContent != null) {
                        errorContent(targetState, retryCallback)
                    } else {
                        // The default error view is given fillMaxSize so its centered column sits
                        // in the middle of the whole area.
                        DefaultErrorContent(
                            targetState,
                            retryCallback,
                            Modifier.fillMaxSize(),
                        )
                    }
                }

                is LoadingState.Empty -> {
                    // A custom emptyContent likewise replaces the default empty view and receives
                    // the action callback, which may be null.
                    if (emptyContent != null) {
                        emptyContent(targetState, emptyActionCallback)
                    } else {
                        DefaultEmptyContent(
                            targetState,
                            emptyActionCallback,
                            Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The empty view uses the state's optional message, title, icon and action text, falling back to
 * string and drawable resources where the state gives none. It is public, unlike the error
 * default.
 */
@Composable
fun DefaultEmptyContent(
    empty: LoadingState.Empty,
    onActionClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // 未提供提示信息时使用默认的空状态提示信息
    val description = empty.message
        ?: stringResource(R.string.loading_content_empty_description)
    // verticalScroll comes before padding, so the 24dp padding scrolls with the content and a tall
    // empty view is not clipped in a short container.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .semantics {
                // Accessibility services read a fixed prefix plus the same description that is
                // shown as text.
                contentDescription = "空状态：$description"
            }
            .testTag("emptyContent"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no iconRes the ic_nothing drawable is used; tint Unspecified keeps the drawable's
        // own colors.
        val iconEmpty =
            painterResource(empty.iconRes ?: R.drawable.ic_nothing)
        // 空状态图标
        Icon(
            painter = iconEmpty,
            contentDescription = stringResource(R.string.loading_content_empty_icon_description),
            modifier = Modifier
                .size(120.dp)
                .testTag("emptyIcon"),
            tint = Color.Unspecified,
        )

        // Fixed 8dp gap between the icon and the text that follows.
        Spacer(modifier = Modifier.height(8.dp))

        // Copying the title into a local lets isNullOrBlank smart-cast it to a non-null String for
        // Text.
        val title = empty.title
        // A null or whitespace-only title shows nothing, including its trailing spacer, so the
        // icon sits directly 8dp above the description.
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                color = MaterialTheme.colorSchemeExtend.title,
                style = MaterialTheme.typographyExtend.titleMediumSmall,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        Text(
            text = description,
            color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        // The button needs both a callback and actionText. For example, onEmptyAction set with an
        // Empty state whose actionText is null shows no button.
        if (onActionClick != null && empty.actionText != null) {
            Spacer(modifier = Modifier.height(16.dp))
            // stringResource is composable, so it is read here rather than inside the
            // non-composable semantics block.
            val actionDescription =
                stringResource(R.string.loading_content_empty_action_button_description)
            Button(
                onClick = onActionClick,
                modifier = Modifier
                    .widthIn(min = 120.dp)
                    .semantics {
                        contentDescription = actionDescription
                    }
                    .testTag("emptyActionButton"),
                shape = LDRoundedParallelogramShape,
            ) {
                // actionText is non-null here because of the check above.
                Text(
                    text = empty.actionText,
                    style = MaterialTheme.typographyExtend.titleMediumSmallBold,
                )
            }
        }
    }
}

/**
 * Unlike the empty view, this column does not scroll, so it relies on its container being tall
 * enough.
 */
@Composable
internal fun DefaultErrorContent(
    error: LoadingState.Error,
    onRetry: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // 根据错误类型选择合适的图标和文本
    val (imageVector, descriptionRes) =
        remember(error.throwable) {
            // Order matters: SocketTimeoutException is itself an IOException, so testing it first
            // is what gives timeouts their own text. For example, a SocketTimeoutException maps to
            // the timeout string, a FileNotFoundException (an IOException) to the network string,
            // and an IllegalStateException to the generic one. Every branch uses the same
            // drawable; only the text differs. The result is recomputed only when a different
            // throwable arrives.
            when (error.throwable) {
                is SocketTimeoutException -> R.drawable.ic_nothing to
                    R.string.loading_content_error_timeout
                is UnknownHostException, is java.io.IOException -> R.drawable.ic_nothing to
                    R.string.loading_content_error_network
                else -> R.drawable.ic_nothing to
                    R.string.loading_content_error_generic
            }
        }
    // 未提供错误信息时使用默认的错误提示信息
    val description = error.message ?: stringResource(descriptionRes)
    // The description is the error's own message when present, otherwise the resource chosen
    // above; it is used both for the text and for the semantics below.
    Column(
        modifier = modifier
            .padding(24.dp)
            .semantics {
                contentDescription = "错误状态：$description"
            }
            .testTag("errorContent"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // painterResource loads the drawable id chosen in the mapping above.
        val painter = painterResource(imageVector)
        Icon(
            painter = painter,
            contentDescription = stringResource(
                R.string.loading_content_error_icon_description,
            ),
            modifier = Modifier
                .size(100.dp)
                .testTag("errorIcon"),
            tint = Color.Unspecified,
        )

        // Fixed 8dp gap between the icon and the message.
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = description,
            color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )

        // With no retry callback the button and its 16dp spacer are omitted, leaving only the icon
        // and the message.
        if (onRetry != null) {
            Spacer(modifier = Modifier.height(16.dp))
            // Resolved outside the semantics lambda, which cannot call composable functions.
            val retryDescription =
                stringResource(R.string.loading_content_retry_button_description)

            Button(
                onClick = onRetry,
                modifier = Modifier
                    .widthIn(min = 120.dp)
                    .semantics {
                        contentDescription = retryDescription
                    }
                    .testTag("retryButton"),
                shape = LDRoundedParallelogramShape,
            ) {
                // The visible label comes from a separate resource, distinct from the
                // accessibility description set above.
                Text(
                    text = stringResource(R.string.loading_content_retry_button),
                    style = MaterialTheme.typographyExtend.titleMediumSmallBold,
                )
            }
        }
    }
}

/**
 * Both enum branches pass the same content description; only the wheel composable differs.
 */
@Composable
private fun DefaultLoadingContent(type: LoadingAnimationType = LoadingAnimationType.LOTTIE) {
    when (type) {
        LoadingAnimationType.CANVAS ->
            NiaLoadingWheel(
                contentDescription = stringResource(R.string.loading_content_loading_description),
            )
        LoadingAnimationType.LOTTIE ->
            NiaLottieLoadingWheel(
                contentDescription = stringResource(R.string.loading_content_loading_description),
            )
    }
}

// 预览组件
@Preview(name = "Loading State")
@Composable
private fun LoadingContentLoadingPreview() {
    // Wrapped in NiaTheme so the MaterialTheme values read by the default views come from the app
    // theme.
    NiaTheme {
        // No skeleton or loadingContent is given, so this shows the default wheel of the LOTTIE
        // type; the trailing content lambda is not composed in this state.
        LoadingContent(
            state = LoadingState.Loading,
            modifier = Modifier.size(300.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("内容")
            }
        }
    }
}

@Preview(name = "Success State")
@Composable
private fun LoadingContentSuccessPreview() {
    NiaTheme {
        // Success is the only state that composes the trailing content lambda.
        LoadingContent(
            state = LoadingState.Success,
            modifier = Modifier.size(300.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("成功内容")
            }
        }
    }
}

@Preview(name = "Error State with Retry")
@Composable
private fun LoadingContentErrorPreview() {
    NiaTheme {
        // A plain Exception is neither an IOException nor a timeout, so the default view takes the
        // generic error branch, and onRetry = {} makes the retry button appear.
        LoadingContent(
            state =
            LoadingState.Error(
                throwable = Exception(stringResource(R.string.loading_retry_exception)),
            ),
            modifier = Modifier.size(300.dp),
            onRetry = {},
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("内容")
            }
        }
    }
}

@Preview(name = "Error State without Retry")
@Composable
private fun LoadingContentErrorNoRetryPreview() {
    NiaTheme {
        // Same error as above but without onRetry, which shows the view with no retry button or
        // its spacer.
        LoadingContent(
            state =
            LoadingState.Error(
                throwable = Exception(stringResource(R.string.loading_retry_exception)),
            ),
            modifier = Modifier.size(300.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("内容")
            }
        }
    }
}

@Preview(name = "Empty State")
@Composable
private fun LoadingContentEmptyPreview() {
    NiaTheme {
        // Uses Empty's default values and no action callback, so no action button can appear.
        LoadingContent(
            state = LoadingState.Empty(),
            modifier = Modifier.size(300.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("内容")
            }
        }
    }
}

@Preview(name = "Empty State with Action")
@Composable
private fun LoadingContentEmptyWithActionPreview() {
    NiaTheme {
        // onEmptyAction is supplied, but the button still appears only if Empty()'s actionText is
        // non-null.
        LoadingContent(
            state = LoadingState.Empty(),
            modifier = Modifier.size(300.dp),
            onEmptyAction = {},
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("内容")
            }
        }
    }
}

@Preview(name = "Skeleton Loading Example")
@Composable
private fun LoadingContentSkeletonPreview() {
    NiaTheme {
        // The skeleton flag defaults to true and skeleton content is given, so the Loading state
        // renders through SkeletonHost; no size modifier is set here.
        LoadingContent(
            state = LoadingState.Loading,
            loadingSkeletonContent = {
                skeletonSample()
            },
        ) {
            Text("Actual Content")
        }
    }
}

@Preview(name = "Custom Content Example")
@Composable
private fun LoadingContentCustomPreview() {
    NiaTheme {
        // A custom loadingContent replaces the default wheel; content is passed as a named
        // argument instead of a trailing lambda.
        LoadingContent(
            state = LoadingState.Loading,
            loadingContent = { Text("自定义加载内容") },
            content = { Text("自定义内容") },
        )
    }
}

// 综合预览
// 此函数用于在 Compose 预览中展示 LoadingContent 的所有状态。
// 通过 PreviewParameter 提供不同的 LoadingState 实例。
@Preview(group = "States", name = "All States")
@Composable
private fun LoadingContentAllStatesPreview(
    @PreviewParameter(LoadingStatePreviewParameterProvider::class)
    state: LoadingState,
) {
    // The provider supplies one LoadingState per rendered preview. onRetry is set, so error states
    // show the retry button, while no onEmptyAction is passed, so empty states never show an
    // action button.
    NiaTheme {
        // Surface gives the preview a themed background behind each state.
        Surface {
            LoadingContent(
                state = state,
                modifier = Modifier.size(300.dp),
                onRetry = {},
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text("主要内容")
                }
            }
        }
    }
}
