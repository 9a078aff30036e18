/*
 * Gathers Android platform compatibility helpers used by a virtual app host: SDK level and vendor
 * ROM checks, rewriting a JobWorkItem so its delivery goes through ShadowPendingService, building
 * ParceledListSlice objects through mirror reflection, looking up arguments by exact class, and
 * writing dex files into a zip with fresh signature and checksum. The members share no mutable
 * state, so they can be called in any order. The reflection-based helpers rely on the mirror
 * classes having resolved their fields and constructors on the running platform.
 */
package app.compat

import android.app.job.JobWorkItem
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.IInterface
import app.compose.DexEntry
import app.locator.ServiceRegistry
import app.service.HostApiClass
import boxenv.XReflect
import java.lang.reflect.Method
import java.nio.Buffer
import java.security.MessageDigest
import java.util.Locale
import java.util.zip.Adler32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import dex.DexHeader
import dex.DexReader
import me.kang.virtual.os.CallerIdentity
import me.kang.virtual.stub.ShadowPendingService
import mirror.android.content.pm.ParceledListSlice
import mirror.android.content.pm.ParceledListSliceJBMR2

object AndroidCompat {
    fun isBinderAlive2(ii: IInterface?): Boolean {
        return if (ii == null) false else ii.asBinder().isBinderAlive
    }

    /**
     * Each isSdkAtLeastN returns true when SDK_INT is above N, or equals N on a preview build; a
     * release build reporting exactly N returns false, so with SDK_INT 32 and PREVIEW_SDK_INT 0
     * this gives false.
     */
    fun isSdkAtLeast32(): Boolean {
        return Build.VERSION.SDK_INT > 32 || Build.VERSION.SDK_INT == 32 && isPreviewSdk()
    }

    fun isSdkAtLeast33(): Boolean {
        return Build.VERSION.SDK_INT > 33 || Build.VERSION.SDK_INT == 33 && isPreviewSdk()
    }

    fun isSdkAtLeast25(): Boolean {
        return Build.VERSION.SDK_INT > 25 || Build.VERSION.SDK_INT == 25 && isPreviewSdk()
    }

    fun isSdkAtLeast29(): Boolean {
        return Build.VERSION.SDK_INT > 29 || Build.VERSION.SDK_INT == 29 && isPreviewSdk()
    }

    fun isSdkAtLeast30(): Boolean {
        return Build.VERSION.SDK_INT > 30 || Build.VERSION.SDK_INT == 30 && isPreviewSdk()
    }

    fun isSdkAtLeast28(): Boolean {
        return Build.VERSION.SDK_INT > 28 || Build.VERSION.SDK_INT == 28 && isPreviewSdk()
    }

    fun isSdkAtLeast27(): Boolean {
        return Build.VERSION.SDK_INT > 27 || Build.VERSION.SDK_INT == 27 && isPreviewSdk()
    }

    /**
     * PREVIEW_SDK_INT is read inside a try, and any Throwable, such as a missing-field error on
     * platforms without it, counts as 0, meaning not a preview.
     */
    fun isPreviewSdk(): Boolean {
        var sdkInt = 0
        sdkInt = try {
            Build.VERSION.PREVIEW_SDK_INT
        } catch (th: Throwable) {
            0
        }
        return sdkInt > 0
    }

    /**
     * Reads the system property through reflection with a default of 0, so a missing property or a
     * failed call both make the result false.
     */
    fun isMiui(): Boolean {
        var sdkInt = 0
        sdkInt = try {
            (XReflect.on("android.os.SystemProperties").call("getInt", "ro.miui.ui.version.code", 0).get() as Number).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        return sdkInt > 0
    }

    /**
     * Checks the display string first and falls back to the vendor property only if that misses; a
     * null property gives false.
     */
    fun isEmui(): Boolean {
        if (Build.DISPLAY.uppercase(Locale.getDefault()).contains("EMUI")) {
            return true
        }

        var property: String? = null
        try {
            property = XReflect.on("android.os.SystemProperties").call("get", "ro.build.version.emui").get() as String?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return property != null && property.contains("EmotionUI")
    }

    /**
     * Returns a null item as is, and returns an item already carrying the wrapped-intent extra
     * unchanged, so the same item is never wrapped twice.
     */
    fun wrapJobWorkItem(workItem: JobWorkItem?, pkg: String): JobWorkItem? {
        var pkg = pkg
        workItem ?: return null
        val intent: Intent = mirror.android.app.job.JobWorkItem.getIntent.call(workItem)
        if (intent.hasExtra("_VA_|_intent_")) {
            return workItem
        }
        val newIntent = Intent()
        newIntent.sourceBounds = intent.sourceBounds
        newIntent.clipData = intent.clipData
        // keep only the URI permission grant flags
        newIntent.addFlags(intent.flags and 195)
        val type = intent.type
        val componentName: ComponentName? = intent.component
        // The target package is packed into the MIME type as type:pkg:component; for example type
        // text/plain, pkg com.a and component com.a/com.a.Svc give
        // text/plain:com.a:com.a/com.a.Svc.
        if (type != null) {
            pkg = type + ":" + pkg
        }
        if (componentName != null) {
            pkg = pkg + ":" + componentName.flattenToString()
        }
        newIntent.setDataAndType(intent.data, pkg)
        ServiceRegistry.get(HostApiClass::class.java)
        ServiceRegistry.get(HostApiClass::class.java)
        newIntent.setClassName(
            "com.example.prefix",
            ShadowPendingService::class.java.name
        )
        // The original intent and the caller's user id travel in the selector intent's extras,
        // under the same key that the early return checks.
        val deliverIntent = Intent()
        deliverIntent.putExtra("_VA_|_intent_", intent)
        deliverIntent.putExtra("_VA_|_userId_", CallerIdentity.userId())
        newIntent.selector = deliverIntent
        // The new item keeps the old item's work id, grants and delivery count, so the job system
        // still treats it as the same piece of work.
        val newWorkItem: Any = mirror.android.app.job.JobWorkItem.ctor.newInstance(newIntent) as JobWorkItem
        mirror.android.app.job.JobWorkItem.mWorkId.set(newWorkItem, mirror.android.app.job.JobWorkItem.mWorkId.get(workItem) as Int)
        mirror.android.app.job.JobWorkItem.mGrants.set(newWorkItem, mirror.android.app.job.JobWorkItem.mGrants.get(workItem))
        mirror.android.app.job.JobWorkItem.mDeliveryCount.set(newWorkItem, mirror.android.app.job.JobWorkItem.mDeliveryCount.get(workItem) as Int)
        return newWorkItem as JobWorkItem
    }

    fun returnsParceledListSlice(method: Method): Boolean {
        return method.returnType === ParceledListSlice.TYPE
    }

    /**
     * Uses the list constructor when the mirror resolved it; otherwise it builds an empty slice,
     * appends each element and marks it as the last slice.
     */
    fun createParceledListSlice(list: List<*>): Any? {
        return if (ParceledListSliceJBMR2.ctor != null) {
            ParceledListSliceJBMR2.ctor.newInstance(list)
        } else {
            val parceledListSlice: Any = ParceledListSlice.ctor.newInstance()
            for (obj in list) {
                ParceledListSlice.append.call(parceledListSlice, obj)
            }
            ParceledListSlice.setLastSlice.call(parceledListSlice, true)
            parceledListSlice
        }
    }

    /**
     * Matches the exact runtime class, so subclasses are not found; null elements are skipped, and
     * a null or empty array gives -1.
     */
    fun indexOfType(os: Array<Any?>?, clazz: Class<*>?): Int {
        if (os == null || os.size == 0) {
            return -1
        }
        for (i in os.indices) {
            val o = os.get(i)
            if (o != null && clazz == o.javaClass) {
                return i
            }
        }
        return -1
    }

    /**
     * Same matching as indexOfType, but it scans from the end and returns the last match.
     */
    fun lastIndexOfType(os: Array<Any?>?, clazz: Class<*>?): Int {
        if (os == null || os.size == 0) {
            return -1
        }
        for (i in os.indices.reversed()) {
            val o = os.get(i)
            if (o != null && o.javaClass == clazz) {
                return i
            }
        }
        return -1
    }

    fun getElementOfType(os: Array<Any?>?, clazz: Class<*>?): Any? {
        val r = indexOfType(os, clazz)
        // The non-null assertion cannot fail here, because a found index means the array was
        // non-null.
        return if (r != -1) os!![r] else null
    }

    /**
     * Index 0 maps to classes.dex and any other index i to classes(i+1).dex, so i = 1 gives
     * classes2.dex.
     */
    fun writeDexEntry(stream: ZipOutputStream, i: Int, entry: DexEntry) {
        val entryName: String = if (i == 0) "classes.dex" else "classes" + (i + 1) + ".dex"
        stream.putNextEntry(ZipEntry(entryName))
        val dexSize = entry.size
        val buffer_ = ByteArray(dexSize)
        val dexBuffer: DexReader = entry.data as DexReader
        (dexBuffer.buffer as Buffer).position(entry.offset)
        dexBuffer.buffer[buffer_, 0, dexSize]
        // The SHA-1 of bytes 32 onward is written into bytes 12 to 31 before the Adler-32 is
        // computed, because the checksum covers those bytes; if hashing fails, the old signature
        // bytes stay.
        try {
            val sha1 = MessageDigest.getInstance("SHA-1")
            sha1.reset()
            sha1.update(buffer_, 32, dexSize - 32)
            sha1.digest(buffer_, 12, 20)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val adler32 = Adler32()
        adler32.update(buffer_, 12, dexSize - 12)
        val checksum = adler32.value.toInt()
        // The checksum over bytes 12 onward is written little-endian into bytes 8 to 11 only when
        // it differs from the header's stored value.
        if ((entry.header as DexHeader).checksum != checksum) {
            buffer_[8] = checksum.toByte()
            buffer_[9] = (checksum shr 8).toByte()
            buffer_[10] = (checksum shr 16).toByte()
            buffer_[11] = (checksum shr 24).toByte()
        }
        stream.write(buffer_)
        stream.closeEntry()
    }

    @JvmField
    val SYNC_ERROR_CODES = arrayOf(
        "already-in-progress",
        "authentication-error",
        "io-error",
        "parse-error",
        "conflict",
        "too-many-deletions",
        "too-many-retries",
        "internal-error"
    )

    /**
     * ABIS_32 and ABIS_64 pair up by position, so index 0 is arm and arm64.
     */
    @JvmField
    val ABIS_32 = arrayOf("arm", "mips", "x86")

    @JvmField
    val ABIS_64 = arrayOf("arm64", "mips64", "x86_64")
}
