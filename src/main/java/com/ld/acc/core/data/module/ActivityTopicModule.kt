/*
 * Serializable data holder, marked stable for Compose, that pairs a module's id, name and type
 * with its activity topics.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so deserialization accepts input that leaves any field out.
 */
@Serializable
@Immutable
data class ActivityTopicModule(
    override val moduleId: Long=0,
    override val moduleName: String = "",
    override val moduleType: Int=0,
    val activityTopics: List<ActivityTopicItem> = listOf()
) : GameRecommItem
