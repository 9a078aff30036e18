/*
 * Builds a horizontally swipeable row. SwipeableItem moves an AnchoredDraggableState between a
 * collapsed anchor at 0 and a revealed anchor at minus the reveal width, and shifts the whole
 * SwipeActionLayout by the drag offset. SwipeActionLayout places an action beside the content, so
 * sliding left brings the action into view. The parent owns the revealed flag: one effect
 * collapses the row when the parent clears the flag, and the other reports settled changes back to
 * the parent.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@Composable
fun SwipeActionLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    action: @Composable () -> Unit
) {
    Layout(
        modifier = modifier,
        contents = listOf(content, action),
        measurePolicy = remember {
            object : MultiContentMeasurePolicy {
                override fun MeasureScope.measure(measurables: List<List<Measurable>>, constraints: Constraints): MeasureResult {
                    // The content slot must emit a child, because first() throws on an empty slot.
                    // Only the first child of each slot is measured.
                    val contentPlaceable = measurables[0].first().measure(constraints)
                    val contentHeight = contentPlaceable.height
                    
                    // The action slot may be empty. In that case its width counts as zero and
                    // nothing extra is placed.
                    val actionMeasurable = measurables[1].firstOrNull()
                    // The action has exactly the content's height but no width limit, because
                    // maxWidth is unbounded.
                    val actionPlaceable = actionMeasurable?.measure(
                        constraints.copy(
                            minWidth = 0, 
                            maxWidth = Constraints.Infinity,
                            minHeight = contentHeight,
                            maxHeight = contentHeight
                        )
                    )
                    
                    val actionWidth = actionPlaceable?.width ?: 0
                    // For example, a 100 px action gives an offset of 50. The content is placed at
                    // x 50 and the action at 50 plus the content width, in a layout 100 px wider
                    // than the content.
                    val initialOffset = actionWidth / 2
                    
                    // Layout full width to allow swipe space
                    return layout(contentPlaceable.width + actionWidth, contentHeight) {
                        // Content is shifted by half the action width
                        contentPlaceable.place(initialOffset, 0)
                        // Action sits directly after the content
                        actionPlaceable?.place(initialOffset + contentPlaceable.width, 0)
                    }
                }
            }
        }
    )
}

@Composable
fun SwipeableItem(
    modifier: Modifier = Modifier,
    isRevealed: Boolean,
    onSwipeStateChange: (Boolean) -> Unit,
    swipeEnabled: Boolean = true,
    revealWidth: Dp = 80.dp,
    action: @Composable () -> Unit,
    content: @Composable (onCollapse: () -> Unit) -> Unit
) {
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    
    // For example, 80.dp at density 2.0 gives 160 px, so the revealed anchor sits at -160f.
    val revealWidthPx = with(density) { revealWidth.toPx() }
    
    // The state is keyed on the pixel width, so a change of density or revealWidth creates a new
    // state that starts collapsed.
    val anchoredDraggableState = remember(revealWidthPx) {
        AnchoredDraggableState(
            initialValue = SwipeState.COLLAPSED,
            anchors = DraggableAnchors {
                SwipeState.COLLAPSED at 0f
                SwipeState.REVEALED at -revealWidthPx
            }
        )
    }
    
    // Sync state with parent
    LaunchedEffect(isRevealed) {
        // The parent can only collapse the row here; a true isRevealed does not open it, so the
        // row opens only by dragging.
        if (!isRevealed && anchoredDraggableState.currentValue == SwipeState.REVEALED) {
            anchoredDraggableState.animateTo(SwipeState.COLLAPSED)
        }
    }
    
    // Report state to parent
    LaunchedEffect(anchoredDraggableState.currentValue) {
        // This runs on every settled value change, including the first one. The comparison skips
        // reports that match the parent's current flag.
        val currentIsRevealed = anchoredDraggableState.currentValue == SwipeState.REVEALED
        if (currentIsRevealed != isRevealed) {
            onSwipeStateChange(currentIsRevealed)
        }
    }

    // The offset is read during placement, and a value of -159.6 rounds to -160. When swiping is
    // disabled, the row still follows the state's offset.
    SwipeActionLayout(
        modifier = modifier
            .offset { IntOffset(anchoredDraggableState.offset.roundToInt(), 0) }
            .then(
                if (swipeEnabled) {
                    Modifier.anchoredDraggable(
                        state = anchoredDraggableState,
                        orientation = Orientation.Horizontal
                    )
                } else {
                    Modifier
                }
            ),
        content = {
            content {
                // This coroutine runs in the composition's scope, so leaving the composition
                // cancels the collapse.
                coroutineScope.launch {
                    anchoredDraggableState.animateTo(SwipeState.COLLAPSED)
                }
            }
        },
        action = action
    )
}
