/*
 * Wraps an IServiceConnection so that its connected callbacks pass through a delegate first. wrap
 * returns an existing delegate unchanged. Otherwise it returns one delegate per connection binder,
 * kept in a shared map, so wrapping the same connection again gives back the same object. On
 * connected, any non-null binder is treated as an IBinderDelegate and unwrapped into its real
 * component name and binder. That binder is registered with ColorCheck in the AppState binder
 * cache before the call goes on to the wrapped connection.
 */
package me.kang.virtual.x.server.delegate

import android.app.IServiceConnection
import android.content.ComponentName
import android.os.IBinder
import android.os.RemoteException
import android.util.ArrayMap
import androidx.annotation.Keep
import api.ContextServiceKey
import app.install2.BinderDelegateProxy
import app.install2.IBinderDelegate
import colorcheck.ColorCheck
import app.compat.AndroidCompat
import app.ipc2.AppState
import app.locator.ServiceRegistry
import mirror.android.app.IServiceConnectionO

open class ServiceConnectionDelegate(@JvmField val connection: IServiceConnection?) : IServiceConnection.Stub() {

  companion object {
    /**
     * The map is keyed by the wrapped connection's binder, and wrap locks on the map itself for
     * both the lookup and the insert.
     */
    @JvmField
    val connectionCache: ArrayMap<IBinder, ServiceConnectionDelegate> =
        ArrayMap<IBinder, ServiceConnectionDelegate>()

    @JvmStatic
    fun wrap(connection: IServiceConnection?): ServiceConnectionDelegate {
      if (connection is ServiceConnectionDelegate) {
        return connection
      }
      // A null connection throws here, because only an object that is already a delegate skips
      // this step.
      val binder = connection!!.asBinder()
      var delegate: ServiceConnectionDelegate?
      synchronized(connectionCache) {
        delegate = connectionCache[binder]
        if (delegate == null) {
          delegate = ServiceConnectionDelegate(connection)
          connectionCache[binder] = delegate
        }
      }
      return delegate!!
    }
  }

  @Keep
  @Throws(RemoteException::class)
  override fun connected(name: ComponentName?, binder: IBinder?) {
    // The two-argument callback is forwarded with dead set to false.
    connected(name, binder, false)
  }

  @Keep
  @Throws(RemoteException::class)
  fun connected(name: ComponentName?, binder: IBinder?, dead: Boolean) {
    var mName = name
    var mBinder = binder
    // A non-null binder always yields a delegate: its local interface if it exposes one, otherwise
    // a BinderDelegateProxy around it. A null binder is forwarded unchanged with the original
    // name.
    val delegate: IBinderDelegate? =
        if (binder == null)
            null
        else
            ((binder.queryLocalInterface("me.kang.virtual.x.server.IBinderDelegateService")) as? IBinderDelegate) ?:
            BinderDelegateProxy(binder)
    if (delegate != null) {
      mName = delegate.getComponentName()
      mBinder = delegate.getBinder()
      // The AppState singleton is created lazily, with a double-checked lock on its class.
      val appState = AppState.instance ?: synchronized(AppState::class.java) {
        if (AppState.instance == null) {
          AppState.instance = AppState()
        }
        AppState.instance!!
      }
      ColorCheck.register(appState.binderCache, mBinder)
      ServiceRegistry.get(ContextServiceKey::class.java)
    }
    // From SDK 26 (isSdkAtLeast25 holds above 25 or on a 25 preview) the three-argument
    // connected(name, binder, dead) is called through the mirror.
    // Older levels only have the two-argument form, so dead is dropped.
    if (AndroidCompat.isSdkAtLeast25()) {
      IServiceConnectionO.connected.call(connection,
          mName, mBinder, dead)
    } else {
      connection!!.connected(mName, mBinder)
    }
  }
}
