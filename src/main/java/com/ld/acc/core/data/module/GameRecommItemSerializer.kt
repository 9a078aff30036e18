/*
 * Picks a concrete module class for each JSON object from its moduleType number before decoding,
 * and falls back to EmptyModule for unknown numbers.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object GameRecommItemSerializer : JsonContentPolymorphicSerializer<GameRecommItem>(GameRecommItem::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<GameRecommItem> {
        // Only a missing key reaches the elvis; a value that is present but not numeric throws
        // from the int conversion instead.
        val moduleType = element.jsonObject["moduleType"]?.jsonPrimitive?.int
            ?: throw IllegalArgumentException("Missing or invalid moduleType field")

        // For example, moduleType 3 decodes as GameListModule, while 9 yields EmptyModule.
        return when (moduleType) {
            1 -> BannerModule.serializer()
            2 -> ActivityTopicModule.serializer()
            3 -> GameListModule.serializer()
            4 -> CategoryCollectionModule.serializer()
            5 -> Category1Plus5Module.serializer()
            else -> EmptyModule.serializer()
        }
    }
}
