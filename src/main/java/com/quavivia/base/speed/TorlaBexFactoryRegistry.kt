/*
 * Holds one process-wide ILDSpeedFactory slot behind a lazily created singleton. Callers reach the
 * registry through getInstance, then register, replace, read or clear the factory. Reads take the
 * shared read lock, while registerFactory and unregisterFactory take the write lock and log each
 * change.
 */
package com.quavivia.base.speed

import com.quavivia.base.util.LogUtil

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Thread-safe singleton registry for holding the ILDSpeedFactory instance.
 */
class TorlaBexFactoryRegistry private constructor() {

    @Volatile
    private var factory: ILDSpeedFactory? = null
    private val rwLock = ReentrantReadWriteLock()

    fun getFactory(): ILDSpeedFactory? {
        return rwLock.read { factory }
    }

    /**
     * The answer can be stale once returned, since another thread may register or unregister
     * before getFactory is called.
     */
    fun isFactoryRegistered(): Boolean {
        return rwLock.read { factory != null }
    }

    /**
     * Register an ILDSpeedFactory instance, replacing any previously registered one.
     */
    fun registerFactory(factory: ILDSpeedFactory) {
        rwLock.write {
            this.factory = factory
            LogUtil.i("TorlaBexFactoryRegistry -> registerFactory: TorlaBex factory registered")
        }
    }

    /**
     * Unregister the currently registered factory.
     */
    fun unregisterFactory() {
        rwLock.write {
            factory = null
            LogUtil.i("TorlaBexFactoryRegistry -> unregisterFactory: TorlaBex factory unregistered")
        }
    }

    companion object {
        @Volatile
        private var instance: TorlaBexFactoryRegistry? = null

        @JvmStatic
        fun getInstance(): TorlaBexFactoryRegistry {
            // Double-checked locking: the volatile read skips locking once set, and the second
            // check inside synchronized stops two threads from each creating a registry.
            return instance ?: synchronized(this) {
                instance ?: TorlaBexFactoryRegistry().also { instance = it }
            }
        }
    }
}
