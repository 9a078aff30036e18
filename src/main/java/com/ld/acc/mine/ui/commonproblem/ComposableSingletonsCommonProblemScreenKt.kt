/*
 * Holds prebuilt composable lambdas for the common-problem screen, each created once as a field of
 * a singleton object and then reused. Two of them render fixed content from string resources.
 */
package com.ld.acc.mine.ui.commonproblem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.LoadingState

@Suppress("FunctionName", "ktlint:standard:function-naming")
internal object ComposableSingletonsCommonProblemScreenKt {
    /**
     * Renders whichever empty state the caller supplies, filling all available space.
     */
    val emptyContentLambda: @Composable ((LoadingState.Empty, () -> Unit) -> Unit) =
        { emptyState: LoadingState.Empty, onRefresh: () -> Unit ->
            CommonProblemEmptyContent(
                state = emptyState,
                modifier = Modifier.fillMaxSize(),
            )
        }

    /**
     * Feedback call-to-action label in 16sp bold; the RowScope receiver lets it be passed as
     * row-scoped content.
     */
    val feedbackButtonLambda: @Composable ((RowScope.() -> Unit)) =
        {
            Text(
                text = stringResource(AppResources.string.common_problem_feedback_cta),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }

    val commonIssuesLambda: @Composable (() -> Unit) =
        {
            val articleTitle = stringResource(AppResources.string.common_issues)
            val articles = List(3) { index ->
                ArticleDetailVo(
                    articleId = index.toLong(),
                    title = articleTitle,
                )
            }

            CommonProblemContent(
                articles = articles,
                onArticleClick = remember {
                    { _: ArticleDetailVo ->
                    }
                },
            )
        }

    val emptyStateLambda: @Composable (() -> Unit) =
        {
            CommonProblemEmptyContent(
                state = LoadingState.Empty(
                    stringResource(AppResources.string.common_problem_empty),
                    null,
                    stringResource(AppResources.string.common_problem_empty_title),
                ),
                modifier = Modifier.fillMaxSize(),
            )
        }
}
