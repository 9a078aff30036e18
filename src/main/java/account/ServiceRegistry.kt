package account

import android.util.ArrayMap
import app.binder.ServiceBinderProxy

/**
 * Name-indexed registry of [ServiceBinderProxy] instances.
 */
object ServiceRegistry {

    /** Service name -> proxy. Access is guarded by synchronizing on the map. */
    @JvmField
    val services: ArrayMap<String, ServiceBinderProxy> = ArrayMap()

    /** Returns the registered proxy or null. */
    fun findService(name: String): ServiceBinderProxy? {
        return synchronized(services) {
            services[name]
        }
    }
}
