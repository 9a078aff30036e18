/*
 * Draws the search bar's inner content inside a caller's Row: a fixed left gap, a pill-shaped
 * field that takes all remaining width, and a fixed right gap. The query text is not held here.
 * The field shows searchQuery and reports each edit through onSearchQueryChange, so the caller
 * must feed the new value back for typing to appear. Pressing the keyboard's search key hides the
 * keyboard and then calls onSearchClick, and the caller-owned FocusRequester lets outside code
 * move focus into the field.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R
import com.ld.acc.ui.theme.colorSchemeExtend

internal class SearchTopBarContent (
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val onSearchClick: () -> Unit,
    private val searchQuery: String,
    private val onSearchQueryChange: (String) -> Unit
) {
    /**
     * The RowScope arrives as a parameter rather than a receiver, so row-only modifiers such as
     * weight need an explicit with(scope).
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // This 43dp gap and the 15dp gap at the end are the only fixed widths in the row; the pill
        // takes the rest.
        Spacer(
            Modifier.width(43.dp)
        )
        Box(
            modifier = with(scope) {
                // weight(1f) makes the pill absorb all width left after the two spacers;
                // RoundedCornerShape(100) is a percentage, giving fully round ends that match the
                // clip.
                Modifier
                    .weight(1f)
                    .height(34.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .clipToBounds()
                    .background(MaterialTheme.colorSchemeExtend.searchBackground, RoundedCornerShape(100))
                    .padding(horizontal = 4.dp)
            },
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_search_bar),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = 10.dp,
                            top = 5.dp,
                            end = 4.dp,
                            bottom = 5.dp
                        )
                        .size(24.dp),
                    tint = Color.Black
                )

                // weight here resolves against the inner Row, so the field fills what the icon
                // leaves; singleLine with ImeAction.Search shows a search key instead of inserting
                // newlines.
                BasicTextField(
                    value = searchQuery,
                    onValueChange = onSearchQueryChange,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onBackground
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = { onSearchImeAction(keyboardController, onSearchClick, this) }
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Search
                    ),
                    cursorBrush = SolidColor(Color(0xFF16D998)),
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        Box {
                            // The hint is drawn only while the query is empty and comes before the
                            // inner field, so the field and its cursor sit on top of it in the
                            // Box.
                            if (searchQuery.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.search_here),
                                    color = Color.Gray,
                                )
                            }
                            innerTextField()
                        }
                    }
                )
            }
        }
        Spacer(
            Modifier.width(15.dp)
        )
    }

    /**
     * Hides the keyboard first, then runs the search callback; with no keyboard controller the
     * hide is skipped but the search still runs.
     */
    private fun onSearchImeAction(
        keyboardController: SoftwareKeyboardController?,
        onSearchClick: () -> Unit,
        scope: KeyboardActionScope
    ) {
        keyboardController?.hide()
        onSearchClick()
    }
}
