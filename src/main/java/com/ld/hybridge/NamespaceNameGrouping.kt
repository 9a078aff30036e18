/*
 * Lets Kotlin grouping operations such as eachCount group namespaces by their name.
 */
package com.ld.hybridge

/** Groups namespaces by name. */
private class NamespaceNameGrouping(
    private val source: Iterable<BridgeNamespace>,
) : Grouping<BridgeNamespace, String> {
    override fun sourceIterator(): Iterator<BridgeNamespace> = source.iterator()

    override fun keyOf(element: BridgeNamespace): String = element.name
}
