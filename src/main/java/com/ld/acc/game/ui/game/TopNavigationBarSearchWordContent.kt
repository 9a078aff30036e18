/*
 * Draws one hot search word as single-line text that fills the space left in the navigation bar's
 * row.
 */
package com.ld.acc.game.ui.game

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

internal class TopNavigationBarSearchWordContent(
    private val rowScope: RowScope,
    private val searchTextColor: Color
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, word: String) {
        // weight is only available inside RowScope, so the row scope handed down from the
        // navigation bar is entered here.
        with(rowScope) {
            // With softWrap off and one line, a word longer than the available width is cut with
            // an ellipsis instead of wrapping. weight(1f) gives it whatever width the row's
            // unweighted siblings leave free.
            Text(
                text = word,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = searchTextColor,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false
            )
        }
    }
}
