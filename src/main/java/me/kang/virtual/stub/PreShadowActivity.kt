/*
 * A placeholder activity shown while a virtual app's activity is being started. onCreate reads the
 * package and user id from its intent, shows the installed app's icon and label, and schedules a
 * 10-second timeout that shows a toast and finishes. Each time the window gains focus, it launches
 * the class named in the intent through VirtualAMService for that user. onStop cancels the timeout
 * and finishes, so the placeholder goes away once the launched activity covers it. startTime is
 * shared by the back-press check and the destroy log.
 */
package me.kang.virtual.stub

import api.ContextServiceKey
import api.LoggerProvider
import app.core.IdRes
import app.core.LayoutRes
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.service.VirtualAMService
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import errors.ServiceRuntimeException
import me.kang.virtual.export.VirtualBoxCore
import me.kang.virtual.remote.InstalledAppInfo
import kotlinx.coroutines.runBlocking

internal class PreShadowActivity : Activity() {
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread, where Toast and
     * finish are used.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set on entry to onCreate. Elapsed milliseconds from this value gate the back button and
     * appear in the destroy log.
     */
    private var startTime = 0L
    /**
     * Assigned at the end of onCreate and removed from the handler in onStop.
     */
    private lateinit var failedRunnable: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "onCreate call")
        startTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent == null) {
            ServiceRegistry.get(LoggerProvider::class.java)
                .logInfoFormat(TAG, "onCreate intent == null, return")
            finish()
            return
        }
        val packageName = intent.getStringExtra("launch_pkg")
        // The default of -1 marks a missing extra. Any negative id throws here instead of showing
        // the placeholder.
        val userId = intent.getIntExtra("_VBOX_|_user_id_", -1)
        if (userId < 0) {
            throw IllegalStateException("invalid userId = $userId")
        }
        // If no app is installed for this package and user, the activity finishes without setting
        // a layout.
        val info: InstalledAppInfo = VirtualBoxCore.getInstallApp(packageName!!, userId)
            ?: return finish()
        // runBlocking holds onCreate on the main thread until the app info is loaded. The result
        // is then asserted non-null.
        val appInfo = runBlocking {
            info.getAppManageInfo(this@PreShadowActivity, userId)
        }!!
        val iconDrawable = appInfo.icon

        setContentView(LayoutRes.activity_pre_shadow)
        findViewById<View>(IdRes.iv_icon).background = iconDrawable
        // The displayed label comes from the environment config, given the app's name, its alias
        // and the user id.
        val label = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment)
            .getConfig().getAppLabel(appInfo.name.toString(), appInfo.appAlias, userId)
        findViewById<TextView>(IdRes.tv).text = "正在打开$label..."
        failedRunnable = Runnable { showTimeoutToast(label, this) }
        // If onStop has not removed the runnable within 10000 ms, the toast is shown and the
        // activity finishes.
        handler.postDelayed(failedRunnable, 10000)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceRegistry.get(LoggerProvider::class.java)
            .logDebugFormat(TAG, "onDestroy call: +${System.currentTimeMillis() - startTime}ms")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The launch happens after the placeholder has focus, so its layout is drawn before the
        // target activity starts.
        return if (hasFocus) {
            val pkg = intent.getStringExtra("launch_pkg")
            val className = intent.getStringExtra("class_name")

            val intent = Intent()
            intent.putExtra("_VA_|no_animation", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setClassName(pkg!!, className!!)
            // This call defaults to 0, although onCreate has already thrown for a missing or
            // negative id.
            val userId = getIntent().getIntExtra("_VBOX_|_user_id_", 0)

            try {
                // If the service throws ServiceRuntimeException, the placeholder finishes at once
                // instead of waiting for the timeout.
                VirtualAMService.startActivityAsUser(intent, userId)
            } catch (e: ServiceRuntimeException) {
                finish()
            }
        } else {
            Unit
        }
    }

    override fun onBackPressed() {
        // Back is ignored for the first 5000 ms. For example, a press 3000 ms after onCreate does
        // nothing, and a press at 6000 ms finishes.
        if (System.currentTimeMillis() - startTime > 5000) {
            finish();
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing the timeout first keeps it from firing on an activity that is already
        // finishing.
        handler.removeCallbacks(failedRunnable)
        finish();
    }

    companion object {
        private const val TAG = "PreShadowActivity"

        /**
         * Formats the app name into the toast text, then finishes the given activity.
         */
        private fun showTimeoutToast(
            appName: String,
            sLoadingActivity: PreShadowActivity
        ) {
            Toast.makeText(sLoadingActivity, String.format("打开%s超时", appName), Toast.LENGTH_SHORT).show()
            sLoadingActivity.finish()
        }
    }
}
