/*
 * Shows versionInfo through LambdaVersionInfo inside a SelectionContainer, so the displayed text
 * can be selected and copied.
 */
package com.ld.acc.mine.ui.setting

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable

@Composable
fun DeveloperSettingsCardVersionInfo(versionInfo: String) {
    SelectionContainer {
        LambdaVersionInfo(versionInfo)
    }
}
