/*
 * Lazily obtains and caches the storage manager for the remote binder named "storage", rebuilding
 * it whenever the cached one is no longer alive. It prefers a same-process implementation from
 * queryLocalInterface and otherwise wraps the binder in StorageManagerProxy, all under this
 * object's lock.
 */
package storage

import account.RemoteServiceClient
import android.os.IInterface
import app.compat.AndroidCompat
import app.install2.IStorageManager
import app.install2.StorageManagerProxy

object StorageProxy {

    private var storage: IStorageManager? = null
    fun getStorage(): IStorageManager {
        synchronized(this) {
            if (!AndroidCompat.isBinderAlive2(storage)) {
                val binder = RemoteServiceClient.getRemoteBinder("storage")
                storage = if (binder == null) null else {
                    val anInterface: IInterface? =
                        binder.queryLocalInterface("me.kang.virtual.x.server.IStorageManager")
                    (if (anInterface != null
                        && anInterface is IStorageManager
                    ) anInterface else
                        StorageManagerProxy(binder))
                }
                if (storage == null) {
                    // When no binder is available, the error built by transactFailure is thrown
                    // instead of returning null.
                    throw RemoteServiceClient.transactFailure(NullPointerException("Local proxy storage is null.."))
                }
            }
            return storage!!
        }
    }

}
