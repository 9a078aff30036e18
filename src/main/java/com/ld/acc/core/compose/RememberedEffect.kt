/*
 * Runs effect once for each distinct set of keys: remember builds a new RememberedEffectImpl
 * whenever any key changes, and Compose calls its onRemembered after the composition is applied,
 * so effect never runs during composition itself.
 */
package com.ld.acc.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
inline fun RememberedEffect(key: Any?, noinline effect: () -> Unit) {
    remember(key) {
        RememberedEffectImpl(effect)
    }
}

@Composable
inline fun RememberedEffect(key1: Any?, key2: Any?, noinline effect: () -> Unit) {
    remember(key1, key2) {
        RememberedEffectImpl(effect)
    }
}

@Composable
inline fun RememberedEffect(key1: Any?, key2: Any?, key3: Any?, noinline effect: () -> Unit) {
    remember(key1, key2, key3) {
        RememberedEffectImpl(effect)
    }
}

/**
 * Takes any number of keys; if none of them change, the old object is kept and effect does not run
 * again.
 */
@Composable
inline fun RememberedEffect(vararg keys: Any?, noinline effect: () -> Unit) {
    remember(
        keys = keys, calculation = {
            RememberedEffectImpl(effect)
        }
    )
}
