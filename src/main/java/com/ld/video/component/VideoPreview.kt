/*
 * Builds a scrolling list of fixed-height media cards that share two states created once in
 * VideoListExample. The list state drives both the LazyColumn and LazyColumnVideoLifecycleManager.
 * The video manager state goes to that lifecycle manager and to every card's ManagedMediaContent.
 * A preview composes the list with four sample items.
 */
package com.ld.video.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ld.video.model.MediaItem

@Composable
fun VideoListExample(
    videoItems: List<MediaItem>,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // This exact instance goes to both the lifecycle manager and the LazyColumn, so the manager
    // reads the scroll position the list really has.
    val listState = rememberLazyListState()

    // 使用 Lazy Column 视频管理器
    val videoManagerState = rememberLazyColumnVideoManagerState()

    // 运行生命周期管理器
    LazyColumnVideoLifecycleManager(
        videoManagerState,
        listState,
        VideoAutoPlayStrategy.FirstVisible,
    )

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        populateVideoItems(videoItems, videoManagerState, onVideoFullScreen)
    }
}

private fun LazyListScope.populateVideoItems(
    videoItems: List<MediaItem>,
    videoManagerState: LazyColumnVideoManagerState,
    onVideoFullScreen: (MediaItem, String) -> Unit,
) {
    // Keys come from each item's id, so a card keeps its remembered state across reorders;
    // duplicate ids make LazyColumn throw.
    items(
        count = videoItems.size,
        key = {
            videoItems[it].id
        }
    ) { index ->
        val mediaItem = videoItems[index]
        // Each card is full width and 200.dp high, and its media content fills it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
        ) {
            // onVideoFullScreen is only passed through; nothing here calls it.
            ManagedMediaContent(
                mediaItem,
                videoManagerState,
                Modifier.fillMaxSize(),
                onVideoFullScreen
            )
        }

    }
}

@Preview(showBackground = true)
@Composable
internal fun VideoListExamplePreview() {
    // Video and image-only entries alternate, with ids 1 to 4, so both kinds appear.
    val items = listOf(
        MediaItem.video(
            "1",
            "https://sample-videos.com/zip/10/mp4/SampleVideo_1280x720_1mb.mp4",
            "https://picsum.photos/320/180?random=1",
            "示例视频1"
        ),
        MediaItem.imageOnly(
            "2",
            "https://picsum.photos/320/180?random=2",
            "示例图片1"
        ),
        MediaItem.video(
            "3",
            "https://sample-videos.com/zip/10/mp4/SampleVideo_1280x720_2mb.mp4",
            "https://picsum.photos/320/180?random=3",
            "示例视频2"
        ),
        MediaItem.imageOnly(
            "4",
            "https://picsum.photos/320/180?random=4",
            "示例图片2"
        ),
    )

    // Both callback arguments are ignored, so full-screen requests do nothing in the preview.
    VideoListExample(
        videoItems = items,
        onVideoFullScreen = { _, _ -> }
    )
}
