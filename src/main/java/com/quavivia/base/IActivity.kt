/*
 * Defines hooks that mirror Activity lifecycle, input and resource callbacks, with the Activity
 * handed in at onCreate. The lifecycle hooks are abstract, while the input, configuration and
 * resource hooks have pass-through defaults. The resource, asset and class loader hooks prefer
 * objects from LDHotfixSession and fall back to the passed one when it returns null.
 */
package com.quavivia.base

import android.app.Activity
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.quavivia.base.patch.LDHotfixSession

interface IActivity {
    fun onCreate(activity: Activity, savedInstanceState: Bundle?)

    fun onResume()

    fun onStart()

    fun onRestoreInstanceState(savedInstanceState: Bundle)

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onSaveInstanceState(outState: Bundle)

    fun onRestart()

    fun finish()

    fun onNewIntent(intent: Intent)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onBackPressed(): Boolean {
        return true
    }

    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    fun onConfigurationChanged(configuration: Configuration): Configuration {
        return configuration
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    fun getResources(resources: Resources): Resources {
        // The font-scale check below runs on whichever Resources object was chosen, hotfix or
        // passed-in.
        val resources = LDHotfixSession.getResources() ?: resources
        val fontScale = resources.configuration.fontScale
        // This is an exact float comparison, so any other scale, such as 1.15, triggers the reset.
        if (fontScale == 1.0f) {
            return resources
        }
        //字体缩放不为默认值时，重置为默认字体大小。
        val configuration = Configuration()
        // setToDefaults sets fontScale to 1 on the fresh Configuration. updateConfiguration then
        // changes the returned Resources in place, so later calls see 1.0 and return early.
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    fun getAssets(assetManager: AssetManager): AssetManager {
        return LDHotfixSession.getAssetManager() ?: assetManager
    }

    fun getTheme(theme: Resources.Theme): Resources.Theme {
        return theme
    }

    fun getClassLoader(classLoader: ClassLoader): ClassLoader {
        return LDHotfixSession.getDexClassLoader()?:classLoader
    }
}
