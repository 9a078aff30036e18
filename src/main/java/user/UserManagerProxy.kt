/*
 * Gives client code the remote user manager for the binder named "user", caching it and rebuilding
 * it when the binder is no longer alive. getUserManager prefers a same-process implementation from
 * queryLocalInterface, otherwise wraps the binder in a proxy, and throws when no binder is
 * available. getUsers and getUserInfo go through it and turn failures into an empty list or null.
 */
package user

import account.RemoteServiceClient
import android.os.IInterface
import android.os.RemoteException
import app.compat.AndroidCompat
import app.install2.IUserManager2
import app.install2.UserManagerBinderProxy
import app.locator.ServiceRegistry
import app.network.SecureStore
import me.kang.virtual.remote.UserInfo2
import provider.LoggerProvider

object UserManagerProxy {

    private var userManager: IUserManager2? = null

    @JvmStatic
    fun getUsers(onlyAlive: Boolean): List<UserInfo2> {
        // Any failure, including one thrown by getUserManager, yields an empty list.
        return runCatching {
            getUserManager().getUsers(onlyAlive)
        }.getOrNull() ?: ArrayList()
    }

    fun getUserInfo(userId: Int): UserInfo2?{
        try {
            // Only RemoteException is caught and reported; errors thrown by getUserManager
            // propagate to the caller.
            return getUserManager().getUserInfo(userId)
        }catch (e:RemoteException){
            e.printStackTrace()
            SecureStore.reportThrowable(ServiceRegistry[LoggerProvider::class.java],
                "xoxo","getUserInfo case:${e.message}")
        }
        return null
    }



    fun getUserManager(): IUserManager2 {
        if (!AndroidCompat.isBinderAlive2(userManager)) {
            synchronized(this) {
                val binder = RemoteServiceClient.getRemoteBinder("user")
                userManager = if (binder == null) null else {
                    val anInterface: IInterface? =
                        binder.queryLocalInterface("me.kang.virtual.x.server.IUserManager")
                    (if (anInterface != null
                        && anInterface is IUserManager2
                    ) anInterface else
                        UserManagerBinderProxy(binder))
                }
                if (userManager == null) {
                    throw RemoteServiceClient.transactFailure(NullPointerException("Local proxy user is null.."))
                }
            }
        }
        return userManager!!
    }
}
