/*
 * Gives implementers of IActivity a base class. It overrides each default hook of IActivity and
 * passes the call on to the interface default, so subclasses can override these hooks and still
 * call super. The lifecycle hooks have no defaults and stay abstract here.
 */
package com.quavivia.base

import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.view.KeyEvent
import android.view.MotionEvent

abstract class AbsIActivity : IActivity{

    /**
     * The interface default returns true.
     */
    override fun onBackPressed(): Boolean {
        return super<IActivity>.onBackPressed()
    }

    /**
     * Touch and key hooks pass on to defaults that return false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super<IActivity>.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super<IActivity>.onTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super<IActivity>.onKeyDown(keyCode, event)
    }

    /**
     * Returns the same configuration it receives.
     */
    override fun onConfigurationChanged(configuration: Configuration): Configuration {
        return super<IActivity>.onConfigurationChanged(configuration)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super<IActivity>.onWindowFocusChanged(hasFocus)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super<IActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The default may swap in hotfix resources and reset a font scale other than 1.0.
     */
    override fun getResources(resources: Resources): Resources {
        return super<IActivity>.getResources(resources)
    }

    /**
     * The asset manager and class loader come from LDHotfixSession when it returns one; otherwise
     * the passed object is returned.
     */
    override fun getAssets(assetManager: AssetManager): AssetManager {
        return super<IActivity>.getAssets(assetManager)
    }

    override fun getTheme(theme: Resources.Theme): Resources.Theme {
        return super<IActivity>.getTheme( theme)
    }

    override fun getClassLoader(classLoader: ClassLoader): ClassLoader {
        return super<IActivity>.getClassLoader(classLoader)
    }
}
