package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 一拖五
 */
@Immutable
@Serializable
data class Category1Plus5Module(
    override val moduleId: Long = 0,
    override val moduleName: String = "",
    override val moduleType: Int = 0,
    @SerialName("category_1_5List")
    val category1Plus5List: List<Category1Plus5Item> = emptyList(),
) : GameRecommItem
