/*
 * Serializes lists of recommendation modules by passing every element to GameRecommItemSerializer,
 * so each entry is decoded by its own moduleType.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GameRecommItemListSerializer : KSerializer<List<GameRecommItem>> {
    private val delegateSerializer = ListSerializer(GameRecommItemSerializer)
    /**
     * Reuses the list descriptor, so formats treat this as an ordinary list.
     */
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<GameRecommItem> {
        return delegateSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: List<GameRecommItem>) {
        delegateSerializer.serialize(encoder, value)
    }
}
