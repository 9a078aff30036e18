/*
 * Binder service that keeps each user's storage settings per package in memory, a path and a
 * mounted flag, and serves them through four numbered transactions. onTransact checks the
 * interface token, validates the user id, then reads or changes a StorageConfig while holding the
 * userStorages lock. Changes to the path or mounted state call the notifier. Lookups go through
 * getConfig, which creates entries on demand, so any queried package gets a default mounted
 * configuration.
 */
package storage

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.util.SparseArray
import app.install2.IStorageManager
import app.locator.ServiceRegistry
import app.permission.VirtualLogger
import me.kang.virtual.x.server.sm.StorageConfig
import provider.LoggerProvider
import util.IntentClassLoaderUtil

class StorageService : Binder(), IStorageManager {
    init {
        attachInterface(this, "me.kang.virtual.x.server.IStorageManager")
    }

    private val TAG = StorageService::class.java.simpleName

    private val notifier = StorageNotifier(this)
    /**
     * Maps a user id to that user's configurations keyed by package name; every access shown
     * happens while synchronized on this array.
     */
    private val userStorages = SparseArray<HashMap<String, StorageConfig>>()

    companion object {
        @JvmField
        var instance: StorageService? = null

        // Each transaction reads a package name, then a user id, then its value if it has one (a
        // path string or a mounted int).
        private const val TRANSACTION_setVirtualStorage = 1
        private const val TRANSACTION_getVirtualStorage = 2
        private const val TRANSACTION_setVirtualStorageState = 3
        private const val TRANSACTION_isVirtualStorageMounted = 4

        // 校验 userId 是否有效
        @JvmStatic
        fun checkUserId(userId: Int) {
            // Every transaction runs this check before touching userStorages, so unknown users
            // fail with IllegalStateException.
            if (!IntentClassLoaderUtil.get().exists(userId)) {
                throw IllegalStateException("Invalid userId: $userId")
            }
        }
    }

    /**
     * Callers must hold the userStorages lock. The user's map is created even when the package
     * name is null or empty, and null is then returned. Otherwise the stored config is returned,
     * or a new one with mounted set to true is inserted. Example: setting state false for an
     * unknown package first inserts a mounted config and then turns it to unmounted.
     */
    private fun getConfig(userId: Int, packageName: String?): StorageConfig? {
        var userConfig = userStorages.get(userId)
        if (userConfig == null) {
            userConfig = HashMap()
            userStorages.put(userId, userConfig)
        }
        if (packageName == null || packageName.isEmpty()) {
            return null
        }
        var conf = userConfig[packageName]
        if (conf == null) {
            conf = StorageConfig().apply {
               mounted = true
            }
            userConfig[packageName] = conf
        }
        return conf
    }

    override fun asBinder(): IBinder {
        return this
    }

    override fun isMounted(userId: Int, packageName: String?): Boolean {
        checkUserId(userId)
        synchronized(userStorages) {
            val conf = getConfig(userId, packageName)
            // A null config, from a null or empty package name, counts as not mounted.
            return conf?.mounted == true  // 直接判断 mounted
        }
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Only user call codes carry the interface token; system codes such as
        // INTERFACE_TRANSACTION are answered without enforcing it.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("me.kang.virtual.x.server.IStorageManager")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply!!.writeString("me.kang.virtual.x.server.IStorageManager")
                return true
            }

            TRANSACTION_setVirtualStorage -> {
                val packageName = data.readString()
                val userId = data.readInt()
                val path = data.readString()
                checkUserId(userId)
                synchronized(userStorages) {
                    val conf = getConfig(userId, packageName)
                    // For a null or empty package name conf is null, so nothing is stored, yet
                    // listeners are still notified.
                    conf?.path = path  // 更新 path
                    notifier.notifyChanged()
                }
                reply!!.writeNoException()
                return true
            }

            TRANSACTION_getVirtualStorage -> {
                val packageName: String? = data.readString()
                val userId: Int = data.readInt()
                var path: String? = null
                checkUserId(userId)
                synchronized(userStorages) {
                    val conf = getConfig(userId, packageName)
                    (ServiceRegistry[LoggerProvider::class.java] as VirtualLogger)
                        .logInfo(TAG, "getVirtualStorage path:${conf?.path}, conf:$conf")
                    path = conf?.path
                }
                // The no-exception header must come before the path string so that the reply is
                // read back in the same order.
                reply!!.writeNoException()
                reply.writeString(path)
                return true
            }

            TRANSACTION_setVirtualStorageState -> {
                val packageName = data.readString()
                val userId = data.readInt()
                // Mounted state arrives as an int, and any nonzero value means mounted.
                val mounted = data.readInt() != 0
                checkUserId(userId)
                synchronized(userStorages) {
                    val conf = getConfig(userId, packageName)
                    conf?.mounted = mounted  // 设置 mounted 状态
                    notifier.notifyChanged()
                }
                reply!!.writeNoException()
                return true
            }

            TRANSACTION_isVirtualStorageMounted -> {
                val packageName = data.readString()
                val userId = data.readInt()
                // isMounted does its own user check and locking.
                val mounted = isMounted(userId, packageName)  // 检查 mounted
                reply!!.writeNoException()
                reply.writeInt(if (mounted) 1 else 0)
                return true
            }

            else -> return super.onTransact(code, data, reply, flags)
        }
    }
}
