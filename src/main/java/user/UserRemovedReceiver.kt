/*
 * Final receiver of the user-removed broadcast. On delivery it starts a new thread that cleans up
 * the stopped user, taking manager.lock before manager.userLock.
 */
package user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.concurrent.thread

internal class UserRemovedReceiver(
    private val manager: UserManagerService,
    private val userId: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        thread {
            synchronized(manager.lock) {
                synchronized(manager.userLock) {
                    manager.cleanupUser(userId)
                }
            }
        }
    }

}
