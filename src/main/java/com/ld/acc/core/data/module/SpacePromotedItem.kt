/*
 * Fields shared by all promoted modules; the moduleType number decides which implementation JSON
 * decodes into.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Serializable
@Immutable
sealed interface SpacePromotedItem {
    val moduleId: Long
    val moduleName: String
    val moduleType: Int
}
