package com.ld.hybridge

/**
 * Each name appears once, in first-seen order: invocation namespaces first, then event namespaces.
 */
private fun OriginAuthorization.namespaceNames(): Set<String> = linkedSetOf<String>().also { names ->
    invocations.forEach { names += it.namespace }
    events.forEach { names += it.namespace }
}
