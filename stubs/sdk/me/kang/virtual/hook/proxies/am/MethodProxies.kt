// Stand-in for the virtual-app engine's ActivityManager method proxies (engine not rebuilt): the receiver registrations they keep, by receiver binder.
package me.kang.virtual.hook.proxies.am

import android.os.IBinder

object MethodProxies {

    class RegisterReceiver {
        val receivers = HashMap<IBinder, Any?>()
    }

    class RegisterReceiverWithFeature {
        val receivers = HashMap<IBinder, Any?>()
    }
}
