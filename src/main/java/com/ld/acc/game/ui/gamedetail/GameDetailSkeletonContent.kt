/*
 * Renders the game detail screen as one lazy list of six fixed blocks inside a skeleton host:
 * header, helper, strategies, tutorials, description and recommendations. The class only holds the
 * screen data and click callbacks, and passes them to the block that needs them when invoked.
 * Every block gets the same ProgressiveRenderState, and the recommendations block is wrapped in
 * ProgressiveBlock with a skeleton placeholder. gameDetail feeds the header, helper and
 * description blocks, while uiState feeds every block but the header. A spacer item follows each
 * block except the last.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.game.ui.gamedetail.components.RecommendationsSectionSkeleton
import com.ld.acc.ui.component.progressive.ProgressiveBlock
import com.ld.acc.ui.component.progressive.ProgressiveRenderState
import com.ld.acc.ui.component.skeleton.SkeletonHost
import com.ld.acc.ui.component.skeleton.SkeletonStyle
import com.ld.video.model.MediaItem

/** Game detail list inside a skeleton host, one progressive block per section. */
internal class GameDetailSkeletonContent(
    private val skeletonStyle: SkeletonStyle,
    private val listState: LazyListState,
    private val statusBarHeight: Dp,
    private val gameDetail: GameDetail?,
    private val onImageClick: (List<String>, Int) -> Unit,
    private val onDownloadGuideClick: () -> Unit,
    private val onVideoFullScreen: (MediaItem, String) -> Unit,
    private val onMobileDataPlayRequest: (() -> Unit) -> Unit,
    private val uiState: GameDetailUiState,
    private val onAssistantClick: (GameAssistant) -> Unit,
    private val onStrategyClick: (ArticleDetailVo) -> Unit,
    private val onViewMoreStrategies: () -> Unit,
    private val onTutorialClick: (ArticleDetailVo) -> Unit,
    private val onViewMoreTutorials: () -> Unit,
    private val onDescriptionStateChange: (Boolean, Boolean) -> Unit,
    private val onRecommendedGameClick: (Game) -> Unit,
) {

    /**
     * The operator form lets callers write content(progressiveState). The state is the only
     * per-call input; everything else is fixed at construction.
     */
    @Composable
    operator fun invoke(progressiveState: ProgressiveRenderState) {
        // The whole list sits inside a single SkeletonHost, so every block below is drawn under
        // the one skeletonStyle.
        SkeletonHost(style = skeletonStyle) {
            // Top padding is zero, so the header starts at the very top and receives
            // statusBarHeight itself. The 110 dp bottom padding leaves scroll room below the last
            // block.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(top = 0.dp, bottom = 110.dp)
            ) {
                // Each block is keyed by the string of its GameDetailBlockKeys entry, since a lazy
                // list key must fit in a Bundle. LazyColumn rejects duplicate keys, and stable keys
                // keep the scroll position when a block's content changes.
                item(key = GameDetailBlockKeys.Header.value) {
                    // gameDetail is nullable here, so the header must handle a detail that has not
                    // loaded yet.
                    GameDetailContentProgressiveLambda(
                        progressiveState = progressiveState,
                        statusBarHeight = statusBarHeight,
                        gameDetail = gameDetail,
                        onImageClick = onImageClick,
                        onDownloadGuideClick = onDownloadGuideClick,
                        onVideoFullScreen = onVideoFullScreen,
                        onMobileDataPlayRequest = onMobileDataPlayRequest,
                    )
                }
                // Spacers are separate lazy items tagged with the block they follow, rather than
                // padding inside that block.
                gameDetailBlockSpacerItem(progressiveState, GameDetailBlockKeys.Header)

                item(key = GameDetailBlockKeys.Helper.value) {
                    // The block classes are constructed with their inputs and then invoked with
                    // the item's LazyItemScope, passed as this.
                    HelperBlockItem(
                        progressiveState = progressiveState,
                        gameDetail = gameDetail,
                        uiState = uiState,
                        onAssistantClick = onAssistantClick,
                    )(this)
                }
                gameDetailBlockSpacerItem(progressiveState, GameDetailBlockKeys.Helper)

                // Strategies depend only on uiState and take no gameDetail.
                item(key = GameDetailBlockKeys.Strategy.value) {
                    StrategiesBlockItem(
                        progressiveState = progressiveState,
                        uiState = uiState,
                        onStrategyClick = onStrategyClick,
                        onViewMoreStrategies = onViewMoreStrategies,
                    )(this)
                }
                gameDetailBlockSpacerItem(progressiveState, GameDetailBlockKeys.Strategy)

                // Tutorials mirror the strategies block: uiState, an item click and a view-more
                // callback.
                item(key = GameDetailBlockKeys.Tutorial.value) {
                    TutorialsBlockItem(
                        progressiveState = progressiveState,
                        uiState = uiState,
                        onTutorialClick = onTutorialClick,
                        onViewMoreTutorials = onViewMoreTutorials,
                    )(this)
                }
                gameDetailBlockSpacerItem(progressiveState, GameDetailBlockKeys.Tutorial)

                // Description reads both gameDetail and uiState and reports changes through a
                // callback with two Boolean values.
                item(key = GameDetailBlockKeys.Description.value) {
                    DescriptionBlockItem(
                        progressiveState = progressiveState,
                        gameDetail = gameDetail,
                        uiState = uiState,
                        onDescriptionStateChange = onDescriptionStateChange,
                    )(this)
                }
                // This is the last spacer, because no spacer follows Recommendations.
                gameDetailBlockSpacerItem(progressiveState, GameDetailBlockKeys.Description)

                item(key = GameDetailBlockKeys.Recommendations.value) {
                    // Unlike the other blocks, this one is wrapped inline. It is keyed by the
                    // GameDetailBlockKeys entry itself rather than its string value, and shows
                    // RecommendationsSectionSkeleton as its placeholder.
                    ProgressiveBlock(
                        state = progressiveState,
                        key = GameDetailBlockKeys.Recommendations,
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = {
                            RecommendationsSectionSkeleton()
                        },
                    ) {
                        // RecommendedGamesContent is built with its inputs and invoked with no
                        // arguments inside the block's content lambda.
                        RecommendedGamesContent(
                            uiState = uiState,
                            onRecommendedGameClick = onRecommendedGameClick,
                        )()
                    }
                }
            }
        }
    }
}
