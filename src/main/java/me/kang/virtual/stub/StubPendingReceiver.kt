/*
 * Unwraps sender info from an incoming broadcast with IntentClassLoaderUtil.parseIntent, then
 * re-broadcasts the inner intent built for the recorded user id. A parse failure is printed and
 * dropped, and so is a record whose user id is -1.
 */
package me.kang.virtual.stub

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import intents.IntentClassLoaderUtil
import app.provider.proxy.IntentSenderInfo

class StubPendingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, i: Intent?) {
        var senderInfo: IntentSenderInfo? = null
        try {
            senderInfo = IntentClassLoaderUtil.parseIntent(i, false)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (senderInfo == null) return
        val targetUserId = senderInfo.userId
        if (targetUserId == -1) return
        val realInt = IntentClassLoaderUtil.createBroadcastIntent(senderInfo.intent, targetUserId)
        context!!.sendBroadcast(realInt)
    }
}
