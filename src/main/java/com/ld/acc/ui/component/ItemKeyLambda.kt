/*
 * Adapts an (index, item) key function to an index-only key by reading items[index].
 */
package com.ld.acc.ui.component

/**
 * 项目键Lambda实现
 */
internal class ItemKeyLambda<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
