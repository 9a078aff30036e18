package app.network

import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.os.StatFs
import android.os.SystemClock
import app.compose.RequestInfo
import app.ipc2.AppState
import app.model.Entry
import app.model.EntryList
import app.permission.PackageNameResolver
import io.sentry.android.core.x_2
import java.io.File
import java.util.Locale

/**
 * Stub naming, storage and parcel helpers.
 */
abstract class StorageUtils {

    companion object {
        @JvmStatic
        fun getStubServiceName(u: Int): String {
            return String.format(Locale.ENGLISH, "%s\$P%d", "me.kang.virtual.stub.StubService", u)
        }

        @JvmStatic
        fun getStubPrefix(u: Int, supportStand: Boolean): String {
            val prefix = if (supportStand) {
                PackageNameResolver.getConstantStubPackageName()
                "com.example.prefix.virtual_stub_"
            } else PackageNameResolver.getStubPackageName()
            return String.format(Locale.ENGLISH, "%s%d", prefix, u)
        }

        /**
         * Elapsed realtime of the last call that [isThrottled] let through.
         */
        @JvmField
        var storageInfo = -1L

        @JvmField
        var cachedValue: String? = null

        /**
         * True when called again within 3 seconds of the last call let through.
         */
        @JvmStatic
        fun isThrottled(): Boolean {
            var isThrottled = false
            synchronized(StorageUtils::class.java) {
                val now: Long = SystemClock.elapsedRealtime()
                if (now - storageInfo < 3000) isThrottled = true
                else storageInfo = now
            }
            return isThrottled
        }

        /**
         * Get storage information
         */
        @JvmStatic
        fun getStorageInfo(): x_2? {
            val state: String = Environment.getExternalStorageState()
            if (Environment.MEDIA_MOUNTED != state && Environment.MEDIA_MOUNTED_READ_ONLY != state) return null
            val dirStr: File = Environment.getExternalStorageDirectory()
            val storageInfo = x_2(1)
            storageInfo.d = dirStr
            val stat = StatFs(dirStr.absolutePath)
            val blockSize: Long = stat.getBlockSize().toLong()
            val totalBlocks: Long = stat.getBlockCount().toLong()
            val availableBlocks: Long = stat.getAvailableBlocks().toLong()
            storageInfo.b = blockSize * totalBlocks
            storageInfo.c = blockSize * availableBlocks
            return storageInfo
        }

        @JvmStatic
        fun addEntry(list: EntryList, entry: Entry?, name: String?): Entry {
            list.add(entry)
            return Entry(name, 14)
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            val parcelMarker = parcel.readInt()
            return if (parcelMarker != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        @JvmStatic
        fun getInstance(): AppState {
            val current = AppState.instance
            if (current == null) {
                synchronized(AppState::class.java) {
                    var created = AppState.instance
                    if (created == null) {
                        created = AppState()
                        AppState.instance = created
                    }
                    return created
                }
            }
            return current
        }

        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            if (parcelable != null) {
                // Marker telling the reader a value follows
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    abstract fun onResult(value: String?)
    open fun accept(info: RequestInfo?): Boolean {
        return true
    }

}
