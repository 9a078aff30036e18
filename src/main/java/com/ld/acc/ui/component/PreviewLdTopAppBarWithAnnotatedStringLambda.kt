/*
 * Opts the file into experimental Material 3 APIs and wraps an AnnotatedString title in a
 * composable invoke that renders LdTopAppBarWithBack with a no-op back action.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.ld.acc.ui.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

private class PreviewLdTopAppBarWithAnnotatedStringLambda(
    private val annotatedTitle: AnnotatedString
) {
    @Composable
    fun invoke() {
        LdTopAppBarWithBack(
            title = annotatedTitle,
            onNavigateBack = {}
        )
    }
}
