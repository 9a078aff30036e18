/*
 * Enumerates tutorial categories, each tied to a string key used for lookup.
 */
package com.ld.acc.core.data.module

enum class TutorialType(val key: String) {
    STRATEGY("strategy"),
    ACCELERATION("acceleration");

    companion object {
        fun fromKey(key: String): TutorialType {
            // Unmatched or differently cased keys fall back to STRATEGY instead of throwing.
            return values().firstOrNull { it.key == key } ?: STRATEGY
        }
    }
}
