/*
 * Supplies the label for the announcement dialog's acknowledge button: fixed text in the onPrimary
 * color, drawn by AutoSizeText with a 16 sp maximum and a 10 sp minimum size.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.theme.typographyExtend
import com.ld.acc.ui.component.AutoSizeText

/**
 * The RowScope receiver means it can only be called inside Row content, such as a button's content
 * slot.
 */
@Composable
private fun RowScope.CommunityAnnouncementGotItLabel() {
    // The 4 dp vertical padding adds height around the text within its row.
    AutoSizeText(
        text = AnnotatedString("知道啦"),
        modifier = Modifier.padding(vertical = 4.dp),
        style = MaterialTheme.typographyExtend.titleMediumSmall,
        color = MaterialTheme.colorScheme.onPrimary,
        maxSize = 16.sp,
        minSize = 10.sp
    )
}
