/*
 * Builds a session's handshake result. It holds fixed protocol and native SDK version strings and
 * every namespace the session's authorization allows. Each namespace lists its permitted
 * operations with their timeout policies, and its permitted events. Every list is sorted, so the
 * output order does not depend on the order inside the authorization.
 */
package com.ld.hybridge

internal class HandshakeResponseBuilder(
    private val session: HybridBridgeRuntime.Session,
    private val runtime: HybridBridgeRuntime,
) : (BridgeJsonObjectBuilder) -> Unit {
    override fun invoke(builder: BridgeJsonObjectBuilder) {
        builder.put("type", "handshakeResult")
        builder.put("protocolVersion", "2.0")
        builder.put("sessionId", session.id)
        builder.put("nativeSdkVersion", "0.2.4")
        builder.put(
            "namespaces",
            bridgeJsonArray {
                // Namespaces are sorted by name. Each one always gets both an operations array and
                // an events array, and either may be empty.
                session.authorization.namespaceNames()
                    .sorted()
                    .forEach { namespace ->
                        add(
                            bridgeJsonObject {
                                put("name", namespace)
                                put(
                                    "operations",
                                    bridgeJsonArray {
                                        // Invocations are filtered by namespace and ordered by
                                        // operation name. For example, write and read under one
                                        // namespace come out as read, then write.
                                        session.authorization.invocations
                                            .filter { it.namespace == namespace }
                                            .sortedBy { it.operation }
                                            .forEach { operation ->
                                                val capability =
                                                    requireNotNull(runtime.registry[operation])
                                                add(
                                                    bridgeJsonObject {
                                                        put("name", operation.operation)
                                                        // The three timeout fields are copied as they stand
                                                        // from the registered capability's timeout policy.
                                                        put(
                                                            "defaultTimeoutMs",
                                                            capability.timeoutPolicy.defaultTimeoutMs,
                                                        )
                                                        put(
                                                            "maxTimeoutMs",
                                                            capability.timeoutPolicy.maxTimeoutMs,
                                                        )
                                                        put(
                                                            "allowInfiniteTimeout",
                                                            capability.timeoutPolicy.allowInfiniteTimeout,
                                                        )
                                                    },
                                                )
                                            }
                                    },
                                )
                                put(
                                    "events",
                                    bridgeJsonArray {
                                        // Only event names go into the response, sorted, so
                                        // duplicate names appear once per matching record.
                                        session.authorization.events
                                            .filter { it.namespace == namespace }
                                            .map { it.event }
                                            .sorted()
                                            .forEach(::add)
                                    },
                                )
                            },
                        )
                    }
            },
        )
        // This line is reached only after every authorized invocation was found in the registry.
        builder.put("ok", true)
    }
}
