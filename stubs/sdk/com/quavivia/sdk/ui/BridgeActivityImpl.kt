// Stand-in for the accelerator engine's bridge page (BridgeActivity forwards its lifecycle here, created by reflection in QuaviViaManager): registers the bridge and asks the user for VPN permission on it.
package com.quavivia.sdk.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quavivia.base.AbsIActivity
import com.quavivia.base.QuaviViaManager

class BridgeActivityImpl : AbsIActivity() {
    private var activity: Activity? = null

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        this.activity = activity
        QuaviViaManager.getInstance().setBridgeActivity(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_VPN_PERMISSION) return
        val result = pendingResult
        pendingResult = null
        activity?.finish()
        result?.invoke(resultCode == Activity.RESULT_OK)
    }

    override fun onResume() {}

    override fun onStart() {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {
        activity = null
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onRestart() {}

    override fun finish() {}

    override fun onNewIntent(intent: Intent) {}

    companion object {
        private const val REQUEST_VPN_PERMISSION = 0x5601

        private var pendingResult: ((Boolean) -> Unit)? = null

        /** 在桥接页上打开系统 VPN 授权页，结果交给 result（true 为已授权） */
        @JvmStatic
        fun requestVpnPermission(bridge: Activity, prepareIntent: Intent, result: (Boolean) -> Unit) {
            pendingResult = result
            bridge.startActivityForResult(prepareIntent, REQUEST_VPN_PERMISSION)
        }
    }
}
