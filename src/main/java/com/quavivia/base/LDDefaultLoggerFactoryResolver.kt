/*
 * Picks a logger factory by reflection, trying two classes in a fixed order and returning the
 * first that builds through a no-argument constructor and is an LDLoggerFactory. Errors from
 * failed attempts are kept, then logged only when neither class works, after which resolve throws.
 */
package com.quavivia.base

import com.quavivia.log.api.LDLoggerFactory

import io.sentry.android.core.SentryLogcatAdapter

object LDDefaultLoggerFactoryResolver {

    fun resolve(): LDLoggerFactory {
        val failures = mutableListOf<FactoryResolutionFailure>()

        // The xlog factory is preferred; the local one is the fallback.
        instantiate("com.quavivia.log.xlog.LDXlogLoggerFactory", failures)?.let { return it }
        instantiate("com.quavivia.log.local.LDLocalLoggerFactory", failures)?.let { return it }

        // Reached only when both attempts return null; a failure of the first class is dropped
        // unlogged if the second succeeds.
        failures.forEach { failure ->
            SentryLogcatAdapter.e(LDConst.TAG, "resolve logger factory failed: ${failure.className}", failure.throwable)
        }

        throw IllegalStateException(
            "No available logger factory found. Ensure sdk-log-local is bundled or provide a custom loggerFactory."
        )
    }

    private fun instantiate(
        className: String,
        failures: MutableList<FactoryResolutionFailure>
    ): LDLoggerFactory? {
        return try {
            val clazz = Class.forName(className)
            val constructor = clazz.getDeclaredConstructor()
            // A class that loads but is not an LDLoggerFactory gives null with no failure
            // recorded, so resolve can throw with nothing logged.
            constructor.newInstance() as? LDLoggerFactory
        } catch (throwable: Throwable) {
            failures.add(FactoryResolutionFailure(className, throwable))
            null
        }
    }

    data class FactoryResolutionFailure(
        val className: String,
        val throwable: Throwable
    )
}
