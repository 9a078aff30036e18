/*
 * Chooses the concrete SpacePromotedItem type for each JSON object by reading its moduleType
 * number before the rest is decoded. It works only with JSON, since the choice inspects the parsed
 * element tree.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonContentPolymorphicSerializer

object SpacePromotedItemSerializer : JsonContentPolymorphicSerializer<SpacePromotedItem>(SpacePromotedItem::class) {

    /**
     * A missing moduleType throws, and a non-integer value fails in the int conversion; either
     * error stops decoding of the whole list holding the item.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SpacePromotedItem> {
        // 根据 moduleType 字段决定子类
        val moduleType = element.jsonObject["moduleType"]?.jsonPrimitive?.int
            ?: throw IllegalArgumentException("Missing or invalid moduleType field in SpacePromotedItem")

        // Unknown codes such as 2 or 4 fall back to SpaceEmptyModule instead of failing.
        return when (moduleType) {
            1 -> SpaceBannerPromotedModule.serializer()
            3 -> SpaceGameListPromotedModule.serializer()
            else -> SpaceEmptyModule.serializer()
        }
    }
}
