/*
 * Wraps a list serializer so that each element goes through SpacePromotedItemSerializer, letting
 * the modules field pick a subtype per item from its JSON content.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SpacePromotedItemListSerializer : KSerializer<List<SpacePromotedItem>> {
    private val delegateSerializer = ListSerializer(SpacePromotedItemSerializer)

    /**
     * Reusing the delegate's descriptor makes formats see this as an ordinary list.
     */
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    /**
     * The delegate reads the array and decodes each element on its own.
     */
    override fun deserialize(decoder: Decoder): List<SpacePromotedItem> =
        delegateSerializer.deserialize(decoder)

    override fun serialize(
        encoder: Encoder,
        value: List<SpacePromotedItem>,
    ) {
        delegateSerializer.serialize(encoder, value)
    }
}
