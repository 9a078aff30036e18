/*
 * Collects per-origin and all-hosts authorization rules, rejecting duplicates, then build
 * snapshots them into an immutable CapabilityPolicy. Each rule is made by running a configuration
 * block on a new OriginAuthorizationBuilder and copying its invocation and event sets.
 */
package com.ld.hybridge

/**
 * Builder for [CapabilityPolicy].
 */
class CapabilityPolicyBuilder {
    private var allHttpHostsAuthorization: OriginAuthorization? = null
    private var allHttpsHostsAuthorization: OriginAuthorization? = null
    /**
     * Keyed by the parsed origin, so duplicate checks compare parsed values rather than the raw
     * strings.
     */
    private val origins = linkedMapOf<TrustedOrigin, OriginAuthorization>()

    private fun buildAuthorization(block: OriginAuthorizationBuilder.() -> Unit): OriginAuthorization =
        OriginAuthorizationBuilder()
            .apply(block)
            .run {
                OriginAuthorization(
                    invocations = invocations.toSet(),
                    events = events.toSet(),
                )
            }

    /**
     * toMap copies the origins, so calls made to the builder after build do not change the built
     * policy.
     */
    internal fun build(): CapabilityPolicy = CapabilityPolicy(
        origins = origins.toMap(),
        allHttpsHostsAuthorization = allHttpsHostsAuthorization,
        allHttpHostsAuthorization = allHttpHostsAuthorization,
    )

    fun origin(
        value: String,
        block: OriginAuthorizationBuilder.() -> Unit,
    ) {
        val parsed = TrustedOrigin.parse(value)
        require(parsed !in origins) { "Duplicate origin policy: ${parsed.value}" }
        origins[parsed] = buildAuthorization(block)
    }

    @HybridgeHighRiskOriginPolicy
    fun trustAllHosts(block: OriginAuthorizationBuilder.() -> Unit) {
        trustAllHosts(allowHttp = false, block = block)
    }

    internal fun trustAllHttpHosts(block: OriginAuthorizationBuilder.() -> Unit) {
        require(allHttpHostsAuthorization == null) { "Duplicate all-HTTP-hosts policy" }
        allHttpHostsAuthorization = buildAuthorization(block)
    }

    @HybridgeHighRiskOriginPolicy
    fun trustAllHosts(
        allowHttp: Boolean,
        block: OriginAuthorizationBuilder.() -> Unit,
    ) {
        require(allHttpsHostsAuthorization == null) { "Duplicate trustAllHosts policy" }
        val authorization = buildAuthorization(block)
        allHttpsHostsAuthorization = authorization
        // With allowHttp, both scheme slots share one authorization; otherwise the HTTP slot is
        // cleared to null.
        allHttpHostsAuthorization = if (allowHttp) authorization else null
    }
}
