package com.ld.acc.ui.component

/**
 * Every item shares one null content type.
 */
private class IndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items carry no content type; the lookup only checks the index.
        items[index]
        return null
    }
}
