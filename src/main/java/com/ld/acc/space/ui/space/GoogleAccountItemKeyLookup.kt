/*
 * Adapts a key function over items into a lookup by index, which reads items[index] and passes
 * that element on.
 */
package com.ld.acc.space.ui.space

public class GoogleAccountItemKeyLookup(key: kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?>, items: kotlin.collections.List<kotlin.Any?>) : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Any?> {

    private val key = key
    private val items = items
    /**
     * An index outside items makes List.get throw before key is called.
     */
    override operator fun invoke(index: kotlin.Int): kotlin.Any? = key.invoke(items[index])
}
