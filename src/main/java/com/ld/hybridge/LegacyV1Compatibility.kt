/*
 * Describes the Legacy V1 window namespace and its routes and, for delivery other than WebManaged,
 * appends a script that hands that description to a page installer. legacyV1Compatibility
 * validates the window namespace and runs the builder. webSdkInstallationScript checks every route
 * against the registered operations, then joins embeddedWebSdkScript with the installation
 * snippet. The snippet looks up a global function by name and throws in the page if it is missing.
 */
package com.ld.hybridge

/** Legacy V1 window namespace, its method routes and an optional close capability. */
public class LegacyV1Compatibility internal constructor(
    public val windowNamespace: String,
    public val methods: List<LegacyV1MethodRoute>,
    public val closeCapability: LegacyV1CapabilityRoute?,
)

private val LegacyV1InstallerName = "__hybridgeInstallLegacyV1"

/**
 * Both the installer name and the descriptor are written by the JSON serializer, so they enter the
 * script as quoted JS literals and not as raw text.
 */
private fun installationScript(compatibility: LegacyV1Compatibility): String {
    val descriptor = bridgeJsonObject {
        put("windowNamespace", compatibility.windowNamespace)
        put(
            "methods",
            bridgeJsonArray {
                // Methods are sorted by name, so the script text does not depend on the order in
                // which they were declared.
                compatibility.methods.sortedBy(LegacyV1MethodRoute::method).forEach { route ->
                    add(
                        bridgeJsonObject {
                            put("method", route.method)
                            put("namespace", route.namespace)
                            put("operation", route.operation)
                        },
                    )
                }
            },
        )
        // The closeCapability key is left out entirely when no close route was configured.
        compatibility.closeCapability?.also { capability ->
            put(
                "closeCapability",
                bridgeJsonObject {
                    put("namespace", capability.namespace)
                    put("operation", capability.operation)
                },
            )
        }
    }
    return """
        ;(function() {
          var installer = globalThis[${BridgeJson.stringify(BridgeJsonString(LegacyV1InstallerName))}];
          if (typeof installer !== 'function') {
            throw new Error('HybridgeKit Legacy V1 installer is unavailable');
          }
          installer(${BridgeJson.stringify(descriptor)});
        })();
    """.trimIndent()
}

/**
 * WebManaged returns null and refuses any Legacy V1 config. Any other delivery without Legacy V1
 * returns the embedded SDK alone. Otherwise the SDK and the installer call are joined with a
 * newline.
 */
internal fun webSdkInstallationScript(
    delivery: WebSdkDelivery,
    namespaces: List<BridgeNamespace>,
    legacyV1: LegacyV1Compatibility?,
): String? {
    if (delivery === WebSdkDelivery.WebManaged) {
        require(legacyV1 == null) {
            "Native Legacy V1 compatibility requires WebSdkDelivery.NativeManaged; " +
                "WebManaged pages must call installLegacyV1Facade themselves"
        }
        return null
    }
    if (legacyV1 == null) return embeddedWebSdkScript
    // Routes are checked here, where the registered namespaces are known; the builder validates
    // only name formats.
    requireRegisteredCapabilities(legacyV1, namespaces)
    return "$embeddedWebSdkScript\n${installationScript(legacyV1)}"
}

public fun legacyV1Compatibility(
    windowNamespace: String,
    block: LegacyV1CompatibilityBuilder.() -> Unit,
): LegacyV1Compatibility {
    validateLegacyV1WindowNamespace(windowNamespace)
    val builder = LegacyV1CompatibilityBuilder(windowNamespace)
    builder.block()
    return builder.build()
}

/**
 * Throws when a method route or the close route names an operation that no namespace registers.
 * For example, method open routed to ui/open throws if the ui namespace lacks open, and the error
 * lists that key.
 */
private fun requireRegisteredCapabilities(
    compatibility: LegacyV1Compatibility,
    namespaces: List<BridgeNamespace>,
) {
    val registered = namespaces
        .flatMap { namespace -> namespace.operations.map { operation -> CapabilityKey(namespace.name, operation) } }
        .toSet()
    val used = compatibility.methods
        .map { route -> CapabilityKey(route.namespace, route.operation) }
        .toSet()
        .let { operations ->
            compatibility.closeCapability?.let { capability ->
                operations + CapabilityKey(capability.namespace, capability.operation)
            } ?: operations
        }
    val missing = used - registered
    require(missing.isEmpty()) {
        "Legacy V1 compatibility references unregistered operations: ${missing.joinToString()}"
    }
}
