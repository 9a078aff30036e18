/*
 * Holds ready-made composable lambdas for the search screen: its icons, the hot-search heading,
 * two feedback-hint rows, and previews of SearchTopBar, HistoryChip, SearchEmptyState and
 * SearchFeedbackHint. Each value is created once, when the object is first used, so every caller
 * shares the same lambda instance. The previews pass fixed sample text and empty lambdas, so
 * interacting with them has no effect.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.typographyExtend

// Shared composable lambdas used by the search screen.
internal object ComposableSingletonsSearchScreen {
    /**
     * The null content description leaves the icon out of accessibility output. Padding comes
     * before requiredSize, so the slot is 40dp wide (12 + 20 + 8) and 30dp tall (5 + 20 + 5), and
     * the 20dp icon ignores the parent's size constraints.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_search_bar_3),
            null,
            Modifier.padding(start = 12.dp, top = 5.dp, end = 8.dp, bottom = 5.dp).requiredSize(20.dp),
            tint = MaterialTheme.colorSchemeExtend.searchIcon)
    }
    /**
     * The padding wraps the size, so the back icon takes 34dp by 24dp. With no tint given, Icon
     * falls back to its default tint.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back),
            "返回",
            Modifier.padding(start = 10.dp).size(24.dp))
    }
    /**
     * With no modifier, Icon uses its own default size, while the tint is a fixed colour rather
     * than a theme value.
     */
    internal val clearHistoryIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_delete),
            "清空历史", tint = Color(0xFF222222))
    }
    /**
     * The LazyItemScope receiver lets this lambda serve directly as item content in a lazy list.
     * The two padding calls stack: 16dp on each side, 18dp above and 3dp below.
     */
    internal val hotSearchTitle: @Composable LazyItemScope.() -> Unit = {
        Text("大家都在搜",
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 18.dp, bottom = 3.dp),
            color = Color(0xE6000000),
            style = MaterialTheme.typographyExtend.titleMediumSmall)
    }
    /**
     * The RowScope receiver means it is meant as a Row's content. Icon and text share onTertiary,
     * with an 8dp gap between them.
     */
    internal val feedbackHintContent: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_commend),
            null, Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onTertiary)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.tell_us),
            color = MaterialTheme.colorScheme.onTertiary,
            style = MaterialTheme.typography.bodyMedium)
    }
    /**
     * Same layout as feedbackHintContent, but the colour and text are fixed here rather than taken from the
     * theme and string resources.
     */
    internal val emptyStateFeedbackContent: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_commend),
            null, Modifier.size(20.dp), tint = Color(0xFF16D998))
        Spacer(Modifier.width(5.dp))
        Text("告诉我们",
            color = Color(0xFF16D998),
            style = MaterialTheme.typography.bodyMedium)
    }
    /**
     * topBarLoadingPreview differs from this only in the query text and the trailing flag, so both flag states
     * can be rendered.
     */
    internal val topBarPreview: @Composable () -> Unit = {
        SearchTopBar(TextFieldValue("王者荣耀"), {}, {}, {}, {}, false)
    }
    internal val topBarLoadingPreview: @Composable () -> Unit = {
        SearchTopBar(TextFieldValue("和平精英"), {}, {}, {}, {}, true)
    }
    /**
     * Three sample chips sit 10dp apart inside 16dp of padding, and each has an empty lambda as
     * its second argument.
     */
    internal val historyChipsPreview: @Composable () -> Unit = {
        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            HistoryChip("王者荣耀", {})
            HistoryChip("和平精英", {})
            HistoryChip("原神", {})
        }
    }
    /**
     * The only argument is an empty lambda.
     */
    internal val emptyStatePreview: @Composable () -> Unit = {
        SearchEmptyState({})
    }
    internal val feedbackHintPreview: @Composable () -> Unit = {
        SearchFeedbackHint({})
    }
}
