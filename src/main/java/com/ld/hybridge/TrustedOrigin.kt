package com.ld.hybridge

public class TrustedOrigin private constructor(public val value: String) {
    override fun equals(other: Any?): Boolean {
        return other is TrustedOrigin && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    internal val isHttp: Boolean
        get() = value.startsWith("http://")

    internal val isHttps: Boolean
        get() = value.startsWith("https://")

    override fun toString(): String = value

    public companion object {
        private val HttpsOrigin = Regex(
            """^https://([a-z0-9](?:[a-z0-9.-]*[a-z0-9])?)(?::([1-9][0-9]{0,4}))?$""",
        )

        private val HttpOrigin = Regex(
            """^http://([a-z0-9](?:[a-z0-9.-]*[a-z0-9])?)(?::([1-9][0-9]{0,4}))?$""",
        )

        private val LoopbackOrigin = Regex(
            """^http://(localhost|127\.0\.0\.1)(?::([1-9][0-9]{0,4}))?$""",
        )

        private fun parseNormalized(value: String, allowPublicHttp: Boolean): TrustedOrigin {
            val normalized = value.trim().lowercase().removeSuffix("/")
            val httpsMatch = HttpsOrigin.matchEntire(normalized)
            // When allowPublicHttp is false, HTTP matches only localhost or 127.0.0.1.
            val httpMatch = if (allowPublicHttp) HttpOrigin.matchEntire(normalized) else LoopbackOrigin.matchEntire(normalized)
            require(httpsMatch != null || httpMatch != null) {
                "Trusted origin must be an exact HTTPS origin or explicit HTTP loopback origin: $value"
            }
            val match = httpsMatch ?: requireNotNull(httpMatch)
            val host = match.groupValues[1]
            // The regex still lets through "a..b" and labels such as "-x", so this check rejects
            // them.
            require(!host.contains("..") && host.split('.').all { it.isNotEmpty() && !it.startsWith('-') }) {
                "Trusted origin has an invalid host: $value"
            }
            val port = match.groupValues.getOrNull(2)?.takeIf(String::isNotEmpty)?.toIntOrNull()
            // The regex allows up to 99999, so for example 70000 fails here.
            require(port == null || port in 1..65535) { "Trusted origin has an invalid port: $value" }
            val scheme = if (httpsMatch != null) "https://" else "http://"
            val portSuffix = if (port == null || (httpsMatch != null && port == 443) || (httpsMatch == null && port == 80)) {
                ""
            } else {
                ":$port"
            }
            return TrustedOrigin("$scheme$host$portSuffix")
        }

        public fun parse(value: String): TrustedOrigin = parseNormalized(value, allowPublicHttp = false)

        internal fun parseObserved(value: String): TrustedOrigin = parseNormalized(value, allowPublicHttp = true)
    }
}
