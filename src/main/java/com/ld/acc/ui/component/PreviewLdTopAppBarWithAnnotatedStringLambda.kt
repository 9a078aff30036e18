package com.ld.acc.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

/**
 * Private wrapper that renders LdTopAppBarWithBack with an AnnotatedString title instead of plain
 * text.
 */
private class PreviewLdTopAppBarWithAnnotatedStringLambda(
    private val annotatedTitle: AnnotatedString
) {
    @Composable
    fun invoke() {
        LdTopAppBarWithBack(
            title = annotatedTitle,
            onBackClick = {}
        )
    }
}
