/*
 * Bundles many small deferred tasks into one Runnable. The value of a chooses which task run
 * performs, and b and c hold its two operands, cast to the types that task expects, so a wrong
 * pairing only fails with ClassCastException when run executes. The tasks include showing feedback
 * on shake and restoring its callback, closing an ANR profile object and fetching the
 * Choreographer. Others push trace, breadcrumb, tag and user data to NativeScope, hand scope
 * values with a json file name to io.sentry.cache.h, call FragmentStrictMode, and drop a session.
 * Any a outside 0 to 18 falls to the session removal branch.
 */
package io.sentry.android.core

import android.app.Activity
import android.view.Choreographer
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import io.sentry.SentryLevel
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.util.ReplayExecutorService
import io.sentry.ndk.NativeScope
import io.sentry.v3_2
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import session.Session
import sessions.SessionManager

class W_2(val b: Any?, val c: Any?, val a: Int) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val paramaData0 = b as FeedbackShakeIntegration
                val paramaData1 = c as Activity
                // Once e is set, further shakes return here; it is set before showing and cleared
                // only by the case 1 runner or the failure path below.
                if (paramaData0.e) {
                    return
                }
                // A finishing or destroyed activity is skipped without touching e, so a later
                // shake can still try.
                if (!paramaData1.isFinishing && !paramaData1.isDestroyed) {
                    try {
                        paramaData0.e = true
                        // The current h callback is saved in f and replaced by a case 1 runner
                        // holding that saved value, so the wrapper can put it back and call it
                        // afterwards.
                        val runnable = paramaData0.c.feedbackOptions.h
                        paramaData0.f = runnable
                        paramaData0.c.feedbackOptions.h = W_2(paramaData0, runnable, 1)
                        v0_2(paramaData1).show()
                    } catch (throwable: Throwable) {
                        // On failure the swap is undone: e cleared, the saved callback put back
                        // into h and f emptied, so the next shake starts from the same state as
                        // before.
                        paramaData0.e = false
                        paramaData0.c.feedbackOptions.h = paramaData0.f
                        paramaData0.f = null
                        val logger = paramaData0.c.logger
                        val level: SentryLevel = SentryLevel.ERROR
                        logger.b(
                            level,
                            "Failed to show feedback dialog on shake.",
                            throwable,
                        )
                    }
                }
                return
            }
            1 -> {
                val paramaData0 = b as FeedbackShakeIntegration
                val paramaData1: Runnable? = c as Runnable?
                paramaData0.e = false
                // e is cleared and h restored before the saved callback runs; a null saved
                // callback is only restored, never run.
                paramaData0.c.feedbackOptions.h = paramaData1
                paramaData1?.run()
                paramaData0.f = null
                return
            }
            2 -> {
                val paramaData0 = b as AnrProfilingIntegration
                val paramaData1: io.sentry.android.core.anr.e? = c as io.sentry.android.core.anr.e?
                if (paramaData1 != null) {
                    // A null value means there is nothing to close; an IOException from close is
                    // logged as a warning and not rethrown.
                    try {
                        paramaData1.close()
                    } catch (e: IOException) {
                        paramaData0.i.d(SentryLevel.WARNING, "Failed to close AnrProfileManager")
                    }
                }
                return
            }
            3 -> {
                val paramaData0 = b as io.sentry.android.core.internal.util.u_2
                try {
                    // Choreographer.getInstance throws on a thread without a Looper, so this task
                    // must run on a looper thread; on failure j keeps its previous value and the
                    // error goes to the p passed as c.
                    paramaData0.j = Choreographer.getInstance()
                } catch (throwable: Throwable) {
                    (c as p).b(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        throwable,
                    )
                }
                return
            }
            4 -> {
                val paramaData1: v3_2 = c as v3_2
                val traceIDString: String = paramaData1.a.toString()
                val spanIDSring: String = paramaData1.b_3.toString()
                NativeScope.nativeSetTrace(traceIDString, spanIDSring)
                return
            }
            5 -> {
                val paramaData0 = b as io.sentry.android.ndk.b
                val paramaData1 = c as io.sentry.h
                val options = paramaData0.a
                var levelString: String? = null
                val level: SentryLevel? = paramaData1.i
                if (level != null) {
                    // Levels reach native code as lowercase names using Locale.ROOT, so WARNING
                    // becomes "warning" whatever the device locale; a null level stays null.
                    levelString = level.name.lowercase(Locale.ROOT)
                }
                val timestamp: String = io.sentry.q.f(paramaData1.b())
                var serializedData: String? = null
                try {
                    // An empty map is sent as null rather than serialized; a serializer failure is
                    // logged, and the breadcrumb is still added with null data.
                    val data = if (paramaData1.f.isEmpty()) null else paramaData1.f
                    if (data != null) {
                        serializedData = options.serializer.b(data)
                    }
                } catch (e: Throwable) {
                    options.logger.a(SentryLevel.ERROR, e, "Breadcrumb data is not serializable.")
                }
                NativeScope.nativeAddBreadcrumb(
                    levelString,
                    paramaData1.d,
                    paramaData1.g, paramaData1.e,
                    timestamp,
                    serializedData,
                )
                return
            }
            6 -> {
                NativeScope.nativeRemoveTag(c as String?)
                return
            }
            7 -> {
                val paramaData1: io.sentry.protocol.I_2? = c as io.sentry.protocol.I_2?
                if (paramaData1 == null) {
                    // A null user removes the native user instead of setting empty fields.
                    NativeScope.nativeRemoveUser()
                } else {
                    NativeScope.nativeSetUser(
                        paramaData1.b,
                        paramaData1.a,
                        paramaData1.d,
                        paramaData1.c,
                    )
                }
                return
            }
            8 -> {
                val paramaData0: File = b as File
                val paramaData1: BufferCaptureStrategy = c as BufferCaptureStrategy
                BufferCaptureStrategy.b(paramaData0, paramaData1)
                return
            }
            9 -> {
                val paramaData0: Runnable = b as Runnable
                val paramaData1: ReplayExecutorService = c as ReplayExecutorService
                ReplayExecutorService.a(paramaData0, paramaData1)
                return
            }
            10 -> {
                (b as io.sentry.cache.h).f(c as io.sentry.protocol.v_2?, "replay.json")
                return
            }
            11 -> {
                val paramaData0 = b as io.sentry.cache.h
                val paramaData1: String? = c as String?
                if (paramaData1 == null) {
                    // A null transaction name calls a with the file name instead of f, the same
                    // split used for a null user in case 13.
                    paramaData0.a("transaction.json")
                } else {
                    paramaData0.f(paramaData1, "transaction.json")
                }
                return
            }
            12 -> {
                (b as io.sentry.cache.h).f(c as io.sentry.protocol.c?, "contexts.json")
                return
            }
            13 -> {
                val paramaData0 = b as io.sentry.cache.h
                val paramaData1: io.sentry.protocol.I_2? = c as io.sentry.protocol.I_2?
                if (paramaData1 == null) {
                    paramaData0.a("user.json")
                } else {
                    paramaData0.f(paramaData1, "user.json")
                }
                return
            }
            14 -> {
                val paramaData0: Runnable = c as Runnable
                val paramaData1 = b as io.sentry.cache.h
                try {
                    // Errors from the task are logged, not rethrown, so a failing task does not
                    // escape this runnable.
                    paramaData0.run()
                } catch (e: Throwable) {
                    paramaData1.a.logger.b(
                        SentryLevel.ERROR,
                        "Serialization task failed",
                        e,
                    )
                }
                return
            }
            15 -> {
                (b as io.sentry.cache.h).f(c as ConcurrentHashMap<*, *>, "tags.json")
                return
            }
            16 -> {
                val breadcrumb = c as io.sentry.h
                val paramaData = b as io.sentry.cache.h
                // Only IOException is caught; any other failure from t propagates out of run.
                try {
                    (paramaData.b_3.a() as io.sentry.cache.tape.g).t(breadcrumb)
                } catch (e: IOException) {
                    paramaData.a.logger.b(
                        SentryLevel.ERROR,
                        "Failed to add breadcrumb to file queue",
                        e,
                    )
                }
                return
            }
            17 -> {
                FragmentStrictMode.a(b as FragmentStrictMode.Policy, c as Violation)
                return
            }
            18 -> {
                val violation: Violation = c as Violation
                FragmentStrictMode.b(b as String, violation)
                return
            }
            else -> {
                val paramaData0 = b as SessionManager
                val paramaData1 = c as Session
                // The map is modified while holding its own monitor.
                synchronized(paramaData0.sessions) {
                    paramaData0.sessions.remove(paramaData1.id)
                }
                return
            }
        }
    }
}
