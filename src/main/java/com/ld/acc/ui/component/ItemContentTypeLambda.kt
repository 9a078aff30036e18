/*
 * Adapts an (index, item) content-type function to an index-only one by reading items[index].
 */
package com.ld.acc.ui.component

/**
 * 项目内容类型Lambda实现
 */
internal class ItemContentTypeLambda<T>(
    private val contentType: (index: Int, item: T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(index, items[index])
}
