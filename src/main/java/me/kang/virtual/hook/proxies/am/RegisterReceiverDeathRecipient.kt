/*
 * Death callback that unlinks itself and removes the dead binder from the owning receiver's
 * tracked receivers.
 */
package me.kang.virtual.hook.proxies.am

import android.os.IBinder

class RegisterReceiverDeathRecipient(val receiver: MethodProxies.RegisterReceiver, val binder: IBinder) : IBinder.DeathRecipient {
    override fun binderDied() {
        binder.unlinkToDeath(this, 0)
        receiver.receivers.remove(binder)
    }
}
