/*
 * Builds an LdAppState and keeps it across recompositions, creating a new one only when the passed
 * coroutine scope or AppProp changes.
 */
@file:JvmName("LdAppStateKt")

package com.ld.acctor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.ld.acc.core.data.module.AppProp
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberLdAppState(
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    appProp: AppProp = AppProp()
): LdAppState {
    return remember(coroutineScope, appProp) {
        LdAppState(coroutineScope, appProp)
    }
}
