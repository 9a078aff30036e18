/*
 * Renders one entry of the recommendation list by branching on the concrete GameRecommItem subtype
 * and calling the matching section composable. For modules with a horizontal row, it reads the
 * saved scroll position by moduleId and gets a LazyListState from
 * rememberModuleHorizontalListState, backed by the shared horizontalListStates map. It passes that
 * state to the section, so row state is keyed by module rather than by list index. Position
 * changes and persist requests go back to the constructor callbacks with the moduleId added.
 * Clicks, fullscreen video, background and playback events go up through the other callbacks, and
 * every entry ends with a 24dp spacer.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.ActivityTopicModule
import com.ld.acc.core.data.module.BannerModule
import com.ld.acc.core.data.module.Category1Plus5Module
import com.ld.acc.core.data.module.CategoryCollectionModule
import com.ld.acc.core.data.module.EmptyModule
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameListModule
import com.ld.acc.core.data.module.GameRecommItem
import com.ld.acc.core.data.module.JumpableItem
import com.ld.acc.core.data.module.NewGameScheduleModule
import com.ld.acc.core.data.module.asJumpable
import com.ld.acc.core.data.module.createGameMoreJumpable
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerState

/**
 * 游戏推荐页面内容组件
 */
class GameRecommItemContent(
    // 多个模块共享的横向滚动状态
    private val horizontalListStates: SnapshotStateMap<Long, LazyListState>,
    private val getHorizontalScrollPosition: (Long) -> HorizontalScrollPosition,
    private val onHorizontalScrollPositionChanged: (Long, HorizontalScrollPosition) -> Unit,
    private val onHorizontalScrollPositionPersistRequested: (Long, HorizontalScrollPosition) -> Unit,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val onItemClicked: (JumpableItem, Long) -> Unit,
    private val onVideoFullScreen: (MediaItem, String) -> Unit,
    private val onBackgroundChange: (String, String, Float, Dp) -> Unit,
    private val isActiveTab: Boolean,
    private val onPlaybackStateChange: ((MediaItem, Boolean, VideoPlayerState, GameRecommItem) -> Unit)?
) {

    /**
     * As an operator invoke, an instance is called like a composable function from a lazy list
     * item block. The when below picks the section, and the Spacer after it runs for every branch,
     * including ones that draw nothing.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        item: GameRecommItem
    ) {
        // Each horizontal branch repeats the same three steps: read the saved position, remember
        // the row state keyed by moduleId, then hand it to the section. Changing how positions are
        // stored means touching every branch.
        when (item) {
            is BannerModule -> {
                // With an empty banner list, no row state is remembered and no section is drawn.
                // The entry still takes 24dp because of the trailing spacer.
                if (item.banners.isNotEmpty()) {
                    // 使用moduleId作为唯一标识，而不是index
                    val moduleId = item.moduleId
                    // The position is looked up by moduleId on every recomposition and passed as
                    // savedPosition. The two lambdas below add item.moduleId back, so the caller's
                    // handlers always receive a (moduleId, position) pair.
                    val savedHorizontalScrollPosition = getHorizontalScrollPosition(item.moduleId)
                    // 创建LazyListState并保存到Map中
                    val rowState = rememberModuleHorizontalListState(
                        moduleId = moduleId,
                        horizontalStates = horizontalListStates,
                        savedPosition = savedHorizontalScrollPosition,
                        onPositionChanged = { position ->
                            onHorizontalScrollPositionChanged(item.moduleId, position)
                        },
                        onPersistRequested = { position ->
                            onHorizontalScrollPositionPersistRequested(item.moduleId, position)
                        }
                    )

                    // 标准横幅模块
                    BannerSection(
                        module = item,
                        gameServiceViewModel = gameServiceViewModel,
                        onItemClicked = onItemClicked,
                        onVideoFullScreen = onVideoFullScreen,
                        onBackgroundChange = onBackgroundChange,
                        isActiveTab = isActiveTab,
                        state = rowState
                    )
                }
            }

            is ActivityTopicModule -> {
                // Same pattern as the banner branch, but this section gets no gameServiceViewModel
                // and no playback callback.
                if (item.activityTopics.isNotEmpty()) {
                    // 使用moduleId作为唯一标识，而不是index
                    val moduleId = item.moduleId
                    val savedHorizontalScrollPosition = getHorizontalScrollPosition(item.moduleId)
                    // 创建LazyListState并保存到Map中
                    val rowState = rememberModuleHorizontalListState(
                        moduleId = moduleId,
                        horizontalStates = horizontalListStates,
                        savedPosition = savedHorizontalScrollPosition,
                        onPositionChanged = { position ->
                            onHorizontalScrollPositionChanged(item.moduleId, position)
                        },
                        onPersistRequested = { position ->
                            onHorizontalScrollPositionPersistRequested(item.moduleId, position)
                        }
                    )

                    // 活动专题模块
                    ActivityTopicSection(
                        module = item,
                        onItemClicked = onItemClicked,
                        onVideoFullScreen = onVideoFullScreen,
                        state = rowState
                    )
                }
            }

            is Category1Plus5Module -> {
                // 检查Category1Plus5模块是否包含横向滚动内容
                val hasHorizontalContent =
                    item.category1Plus5List.any { it.mainRecommend == 2 }

                // The state is remembered only when at least one entry has mainRecommend == 2. For
                // example, entries with values 1 and 2 give a remembered state, while entries that
                // are all 1 give null. Because the remember call sits inside this if, the state
                // exists only while the condition holds.
                val rowState = if (hasHorizontalContent) {
                    // 使用moduleId作为唯一标识，而不是index
                    val moduleId = item.moduleId
                    val savedHorizontalScrollPosition = getHorizontalScrollPosition(item.moduleId)
                    // 为Category1Plus5模块创建LazyListState并保存到Map中
                    rememberModuleHorizontalListState(
                        moduleId = moduleId,
                        horizontalStates = horizontalListStates,
                        savedPosition = savedHorizontalScrollPosition,
                        onPositionChanged = { position ->
                            onHorizontalScrollPositionChanged(item.moduleId, position)
                        },
                        onPersistRequested = { position ->
                            onHorizontalScrollPositionPersistRequested(item.moduleId, position)
                        }
                    )
                } else {
                    // Category1Plus5Section receives null here and must cope with having no row
                    // state.
                    null  // 没有横向滚动内容时使用null
                }

                // Unlike the other branches, this one draws the section without an isNotEmpty
                // check on its list. The playback lambda turns the section's three-argument event
                // into the four-argument constructor callback by adding this module. When the
                // constructor callback is null, the ?.invoke drops the event.
                Category1Plus5Section(
                    module = item,
                    gameServiceViewModel = gameServiceViewModel,
                    onItemClicked = onItemClicked,
                    onPlaybackStateChange = { mediaItem, isPlaying, playbackState ->
                        onPlaybackStateChange?.invoke(mediaItem, isPlaying, playbackState, item)
                    },
                    onVideoFullScreen = onVideoFullScreen,
                    rowState = rowState  // 传递状态，可能为null
                )
            }

            is CategoryCollectionModule -> {
                // The state is remembered only for a non-empty categoryCollRes. Playback events
                // are wrapped the same way as in the Category1Plus5 branch, so listeners can tell
                // which module played.
                if (item.categoryCollRes.isNotEmpty()) {
                    // 使用moduleId作为唯一标识，而不是index
                    val moduleId = item.moduleId
                    val savedHorizontalScrollPosition = getHorizontalScrollPosition(item.moduleId)
                    // 创建LazyListState并保存到Map中
                    val rowState = rememberModuleHorizontalListState(
                        moduleId = moduleId,
                        horizontalStates = horizontalListStates,
                        savedPosition = savedHorizontalScrollPosition,
                        onPositionChanged = { position ->
                            onHorizontalScrollPositionChanged(item.moduleId, position)
                        },
                        onPersistRequested = { position ->
                            onHorizontalScrollPositionPersistRequested(item.moduleId, position)
                        }
                    )
                    // 分类集合模块
                    CategoryCollectionSection(
                        module = item,
                        gameServiceViewModel = gameServiceViewModel,
                        onItemClicked = onItemClicked,
                        onPlaybackStateChange = { mediaItem, isPlaying, playbackState ->
                            onPlaybackStateChange?.invoke(
                                mediaItem,
                                isPlaying,
                                playbackState,
                                item
                            )
                        },
                        onVideoFullScreen = onVideoFullScreen,
                        state = rowState
                    )
                }
            }

            is GameListModule -> {
                // An empty gameListRes skips both the state and the section, leaving only the
                // spacer.
                if (item.gameListRes.isNotEmpty()) {
                    // 使用moduleId作为唯一标识，而不是index
                    val moduleId = item.moduleId
                    val savedHorizontalScrollPosition = getHorizontalScrollPosition(item.moduleId)
                    // 创建LazyListState并保存到Map中
                    val rowState = rememberModuleHorizontalListState(
                        moduleId = moduleId,
                        horizontalStates = horizontalListStates,
                        savedPosition = savedHorizontalScrollPosition,
                        onPositionChanged = { position ->
                            onHorizontalScrollPositionChanged(item.moduleId, position)
                        },
                        onPersistRequested = { position ->
                            onHorizontalScrollPositionPersistRequested(item.moduleId, position)
                        }
                    )
                    // The section reports raw list elements on click. The lambda below turns each
                    // one into a JumpableItem before calling onItemClicked, always tagged with
                    // this module's id.
                    HorizontalGamesSection(
                        title = item.moduleName,
                        games = item.gameListRes,
                        onItemClicked = { game ->
                            when (game) {
                                is Game -> {
                                    // A Game element becomes a jumpable through asJumpable, so a
                                    // tap leads to that game.
                                    val jumpable = game.asJumpable()
                                    onItemClicked(jumpable, item.moduleId)
                                }

                                else -> {
                                    // Any element that is not a Game is mapped to a jumpable built
                                    // by createGameMoreJumpable from the module's id and name, not
                                    // from the element itself.
                                    val jumpable = createGameMoreJumpable(item.moduleId, item.moduleName)
                                    onItemClicked(jumpable, item.moduleId)
                                }
                            }
                        },
                        state = rowState
                    )
                }
            }

            is NewGameScheduleModule -> {
                // This module type draws an empty Box with no content or size modifier, so the
                // visible result is essentially the spacer below.
                Box(modifier = Modifier) {}
            }

            is EmptyModule -> {
                // Empty modules are handled the same way: a contentless Box followed by the shared
                // 24dp spacer.
                Box(modifier = Modifier) {}
            }
        }

        // Add spacing between recommendation items
        Spacer(modifier = Modifier.height(24.dp))
    }
}
