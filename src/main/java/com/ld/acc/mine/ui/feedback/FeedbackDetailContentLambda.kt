/*
 * Renders the body of the feedback detail screen as an object called like a function with the
 * scaffold's padding. RefreshableContent wraps everything, so the loading state and refreshing
 * flag decide what is shown. When a detail is present, a lazy list shows the user's feedback card
 * first, then one row for each reply comment. Image taps from the card go to the injected
 * onImageClick callback, and the two animation scopes are handed on to the card.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.FeedbackDetail
import com.ld.acc.ui.component.RefreshableContent

// 辅助类：内容区域Lambda
@OptIn(ExperimentalSharedTransitionApi::class)
internal class FeedbackDetailContentLambda(
    private val uiState: FeedbackDetailUiState,
    private val feedbackDetail: FeedbackDetail?,
    private val onImageClick: (List<String>, Int) -> Unit,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope
) {
    /**
     * The operator lets callers write instance(padding); the scaffold padding is applied on the
     * outer modifier so the list starts inside it.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Pull-to-refresh is turned off (enablePullToRefresh = false, no-op onRefresh); only the loading state
        // and refreshing flag drive what is shown.
        RefreshableContent(
            state = uiState.loadingState,
            isRefreshing = uiState.isRefreshing,
            onRefresh = {  },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            enablePullToRefresh = false,
            innerPadding = PaddingValues(top = 0.dp)
        ) {
            // If feedbackDetail is null, nothing is drawn inside RefreshableContent and only the
            // loading state governs the screen.
            feedbackDetail?.let { detail ->
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(0.dp)
                ) {
                    // 用户反馈卡片
                    item(key = "user_feedback") {
                        // The card gets both scopes so its images can join shared-element
                        // transitions; a tap reports the image list and the tapped index.
                        UserFeedbackCard(
                            feedbackDetail = detail,
                            onImageClick = onImageClick,
                            scope = sharedTransitionScope,
                            animationScope = animatedVisibilityScope
                        )
                    }
                    // With no replies, only the feedback card item is emitted.
                    if (detail.bstFeedbackCommentList.isNotEmpty()) {
                        // Items are keyed by feedbackCommentId, so ids must be unique in the list,
                        // because LazyColumn rejects duplicate keys.
                        items(
                            detail.bstFeedbackCommentList,
                            key = { it.feedbackCommentId }) { comment ->
                            ReplyCommentItem(
                                comment = comment,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }
}
