/*
 * Installs the content providers that ActivityThread.AppBindData.providers lists for one key into
 * the hosted application's context, as a deferred callback. Caller identity is cleared around the
 * loop and restored in finally. A provider that fails is logged and the rest are still installed.
 */
package app.ipc2

import android.app.Application
import android.os.Binder
import app.api.ContextServiceKey
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import mirror.android.app.ActivityThread

internal class InstallProvidersLambda(
    val value: Any?,
    val owner: AppState
) : () -> Unit {
    override fun invoke() {
        ActivityThread.AppBindData.providers?.get(value)?.let {
            // A missing or empty list installs nothing and leaves the identity untouched.
            if (it.isEmpty()) return@let
            val context: Application = owner.context!!
            val clearCallingIdentity = Binder.clearCallingIdentity()
            val extra =
                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra
            try {
                for (providerInfo in it) {
                    runCatching {
                        ActivityThread.installProvider(extra, context, providerInfo, null)
                    }.exceptionOrNull()?.printStackTrace()
                }
            } finally {
                Binder.restoreCallingIdentity(clearCallingIdentity)
            }
        }
    }
}
