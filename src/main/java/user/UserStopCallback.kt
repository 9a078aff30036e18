/*
 * Runs when a user has finished stopping and sends a user-removed intent as an ordered broadcast.
 * Its final receiver cleans up that user, while the abort callback does nothing.
 */
package user

import android.app.IStopUserCallback
import android.content.Intent
import android.os.Binder
import app.locator.ServiceRegistry
import app.log.ManagerLock
import app.permission.VirtualEnvironment
import provider.ContextServiceKey

internal class UserStopCallback(
    private val manager: UserManagerService
) : IStopUserCallback.Stub() {

    override fun userStopped(userId: Int) {
        // The calling identity is cleared for the broadcast and restored in finally, even if
        // sending throws.
        val identity = Binder.clearCallingIdentity()
        try {
            // 广播用户移除事件
            val intent = Intent("virtual.android.intent.action.USER_REMOVED")
                .putExtra("android.intent.extra.user_handle", userId)

            ManagerLock.ensureNotifyAllApps()

            val receiver = UserRemovedReceiver(manager, userId)

            val context = (ServiceRegistry[ContextServiceKey::class.java] as VirtualEnvironment).getContext3()
            intent.putExtra("_VA_|_user_id_", -1)
            context.sendOrderedBroadcast(intent, null, receiver,null, -1, null, null)
        } finally {
            Binder.restoreCallingIdentity(identity)
        }
    }

    override fun userStopAborted(userId: Int) {

    }
}
