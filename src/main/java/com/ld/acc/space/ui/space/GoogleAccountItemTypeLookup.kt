/*
 * Turns a content-type function over items into a lookup by index, which fetches items[index] and
 * hands that element to contentType.
 */
package com.ld.acc.space.ui.space

public class GoogleAccountItemTypeLookup(contentType: kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?>, items: kotlin.collections.List<kotlin.Any?>) : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Any?> {

    private val contentType = contentType
    private val items = items
    override operator fun invoke(index: kotlin.Int): kotlin.Any? = contentType.invoke(items[index])
}
