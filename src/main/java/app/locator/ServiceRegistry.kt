/*
 * Looks up registered service objects by class key, throwing a RuntimeException when no object is
 * stored for it.
 */
package app.locator

import android.util.ArrayMap

object ServiceRegistry {
    private val services = ArrayMap<Class<*>, Any?>()


    operator fun <T : Any> get(clazz: Class<T>): T {
        var service = services[clazz] as? T
        if(service == null) service = null
        return service  ?: throw RuntimeException("$clazz is not register")
    }
}
