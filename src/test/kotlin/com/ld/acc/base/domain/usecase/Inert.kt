package com.ld.acc.base.domain.usecase

import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.ld.acc.core.util.dataStore
import java.lang.reflect.Proxy
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Collaborators a tested path never touches: an interface answers every call with Unit/null, a class is allocated
 * without running its constructor. [calls] records the interface methods that were called, with their arguments.
 */
class Inert {
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    inline fun <reified T : Any> of(): T = of(T::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: Class<T>): T =
        if (type.isInterface) {
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when (method.name) {
                    "toString" -> "Inert(${type.simpleName})"
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args?.get(0)
                    else -> {
                        calls += method.name to (args?.toList() ?: emptyList())
                        if (method.returnType == java.lang.Boolean.TYPE) false else Unit
                    }
                }
            } as T
        } else {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
        }
}

/** Waits for [deferred] while running the main looper, where the account SDK stand-in posts its callbacks. */
fun <T> awaitOnMainLooper(deferred: Deferred<T>): T {
    val deadline = System.currentTimeMillis() + 20_000
    while (!deferred.isCompleted && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return runBlocking { deferred.await() }
}

/**
 * Lets the app-wide "data" DataStore finish the writes view models started on the main thread. DataStore runs an
 * edit's block in the caller's context, and Robolectric drops the main looper's queue when a test ends: a write whose
 * block still waited there would hold the process-wide store, and every later test reading it would wait forever.
 * For a test's @After; fails instead of waiting when the store stays busy.
 */
fun finishDataStoreWrites() = writeDataStore { RuntimeEnvironment.getApplication().dataStore.edit { } }

/**
 * Runs a store write on IO while the main looper turns, so a write an earlier test's view model left waiting for the
 * main thread finishes first (a runBlocking on the main thread would wait for it forever); fails when the store stays busy.
 */
@OptIn(DelicateCoroutinesApi::class)
fun writeDataStore(write: suspend () -> Any?) {
    val done = GlobalScope.async(Dispatchers.IO) { write() }
    val deadline = System.currentTimeMillis() + 20_000
    while (!done.isCompleted) {
        check(System.currentTimeMillis() < deadline) { "the data store is still busy" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
