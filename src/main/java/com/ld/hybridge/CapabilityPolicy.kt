/*
 * Decides which invocations and events an origin may use. Exact origin rules are merged once, at
 * construction, with the all-hosts rule for their scheme. Lookups first try that merged map, then
 * fall back to the scheme's all-hosts rule, and otherwise deny.
 */
package com.ld.hybridge

/**
 * Immutable capability authorization policy for one bridge instance.
 */
class CapabilityPolicy internal constructor(
    internal val origins: Map<TrustedOrigin, OriginAuthorization>,
    internal val allHttpsHostsAuthorization: OriginAuthorization?,
    internal val allHttpHostsAuthorization: OriginAuthorization?,
) {
    // Exact origin rules merged with the matching all-hosts rule for their scheme.
    private val resolvedExactAuthorizations: Map<TrustedOrigin, OriginAuthorization> = buildMap(
        origins.size,
    ) {
        for ((origin, authorization) in origins) {
            val broadAuthorization = when {
                origin.isHttps -> allHttpsHostsAuthorization
                origin.isHttp -> allHttpHostsAuthorization
                else -> null
            }
            // Takes the union of both sets, so an exact rule can only add to the broad one; for
            // example, broad events {a} plus exact events {b} gives {a, b}.
            val finalAuthorization = broadAuthorization?.let { broad ->
                OriginAuthorization(
                    invocations = broad.invocations + authorization.invocations,
                    events = broad.events + authorization.events,
                )
            } ?: authorization
            put(origin, finalAuthorization)
        }
    }

    /**
     * Returns null when neither an exact rule nor a scheme-wide rule applies, so origins that are
     * neither HTTP nor HTTPS can match only exact entries.
     */
    internal fun authorizationFor(origin: TrustedOrigin): OriginAuthorization? =
        resolvedExactAuthorizations[origin]
            ?: if (origin.isHttps) {
                allHttpsHostsAuthorization
            } else if (origin.isHttp) {
                allHttpHostsAuthorization
            } else {
                null
            }

    /**
     * Lists the raw, unmerged rules; after trustAllHosts(allowHttp = true), the same object
     * appears twice.
     */
    internal val authorizations: Collection<OriginAuthorization>
        get() = origins.values + listOfNotNull(allHttpsHostsAuthorization, allHttpHostsAuthorization)

    internal val hasAuthorizationRules: Boolean
        get() =
            origins.isNotEmpty() ||
                allHttpsHostsAuthorization != null ||
                allHttpHostsAuthorization != null

    internal val trustsAllHosts: Boolean
        get() =
            allHttpsHostsAuthorization != null ||
                allHttpHostsAuthorization != null

    fun isTrusted(origin: TrustedOrigin): Boolean =
        authorizationFor(origin) != null

    companion object {
        /**
         * Denies all origins.
         */
        val DenyAll: CapabilityPolicy = CapabilityPolicy(emptyMap(), null, null)
    }
}
