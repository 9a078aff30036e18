/*
 * Requests the permissions named in the launching intent's "permissions" extra, then hands the
 * outcome back through the binder stored under "binder" in the "callback" bundle. If that binder
 * yields a local IRequestPermission it is used directly; otherwise it is wrapped in
 * RequestPermissionProxy. onCreate must set permissionCallback before the system delivers the
 * result, because onRequestPermissionsResult reads only that field. When the callback returns
 * false, the failure is logged and a toast is shown. If the intent, the binder or the permission
 * list is missing, the activity logs and finishes at once.
 */
package me.kang.virtual.stub

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.core.IRequestPermission
import app.core.RequestPermissionProxy
import app.network.SecureStore
import app.permission.PermissionStub
import app.permission.VirtualLogger

@RequiresApi(Build.VERSION_CODES.M)
class StubPermissionActivity : Activity() {

    /**
     * Set only when both the binder and the permission list are present; otherwise it stays null,
     * and the result handler just finishes.
     */
    private var permissionCallback: IRequestPermission? = null
    private val logTag = StubPermissionActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val i = intent
        if (i == null) {
            finish()
            return
        }
        val permissions = i.getStringArrayExtra("permissions")
        val callback = i.getBundleExtra("callback")
        val callbackBinder: IBinder? = callback?.getBinder("binder")
        if (callbackBinder != null && permissions != null) {
            val version = PermissionStub.VERSION
            permissionCallback = (callbackBinder.queryLocalInterface(
                "me.kang.virtual.IStubRequestPermission"
            ) as? IRequestPermission) ?: RequestPermissionProxy(callbackBinder)
            // The request code evaluates to 999 and is passed unchanged to the callback in
            // onRequestPermissionsResult.
            requestPermissions(permissions, ZERO_CODE + 999)
        } else {
            // Creates the shared logger on first use.
            if (VirtualLogger.instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a logger.
                synchronized(VirtualLogger::class.java) {
                    if (VirtualLogger.instance == null) {
                        VirtualLogger.instance = VirtualLogger()
                    }
                }
            }
            VirtualLogger.logInfo(logTag, "binder or permission is null")
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callBack = permissionCallback
        if (callBack != null) {
            // A throwing remote call is caught here and only printed, so finish below still runs.
            runCatching {
                val result = callBack.requestPermissions(requestCode, permissions, grantResults)
                if (!result) {
                    // Creates the shared logger on first use.
                    var logger = VirtualLogger.instance
                    if (logger == null) {
                        synchronized(VirtualLogger::class.java) {
                            logger = VirtualLogger.instance
                            if (logger == null) {
                                logger = VirtualLogger()
                                VirtualLogger.instance = logger
                            }
                        }
                    }
                    // Reported with no throwable attached, using the logger made or found just
                    // above.
                    SecureStore.reportThrowable(
                        logger,
                        logTag,
                        "request permission failed",
                        null,
                        12
                    )
                    Toast.makeText(this, "Request permission failed.", Toast.LENGTH_SHORT).show()
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
        // Runs whether or not a callback was set, so the activity always closes once the system
        // reports a result.
        finish()
    }

    companion object {
        const val ZERO_CODE = 0
    }
}
