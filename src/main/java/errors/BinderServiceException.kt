/*
 * Throwable that logs its module number and message, on construction, through the logger provider
 * found in ServiceRegistry.
 */
package errors

import app.locator.ServiceRegistry
import app.permission.VirtualLogger
import provider.LoggerProvider

class BinderServiceException(module: Int, s: String) : Throwable(s) {
    init {
        val logger = ServiceRegistry[LoggerProvider::class.java]
        (logger as VirtualLogger).logInfo(
            BinderServiceException::class.java.simpleName, "module: $module, $s"
        )
    }
}
