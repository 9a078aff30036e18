/*
 * Host Activity that forwards its lifecycle, input, result and resource calls to the delegate
 * returned by QuaviViaManager.getInstance().getBridgeActivityImpl(), which it looks up again on
 * every call. Resource getters pass the framework's own value so the delegate can return that
 * value or a replacement. Input handlers let the delegate consume an event first. Lifecycle
 * callbacks reach the delegate either before or after super, depending on the event, and onDestroy
 * ends the pairing by clearing the delegate.
 */
package com.quavivia.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.quavivia.base.QuaviViaManager;

/**
 * 桥接Activity，此Activity的生命周期事件会透传到LDAccManager中的BridgeActivityImpl
 */
public class BridgeActivity extends Activity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the delegate returns true, the event counts as handled and normal view dispatch is
        // skipped; otherwise the framework dispatches it as usual.
        if (QuaviViaManager.getInstance().getBridgeActivityImpl().dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The delegate is told before the framework actually finishes the activity.
        QuaviViaManager.getInstance().getBridgeActivityImpl().finish();
        super.finish();
    }

    @Override
    public AssetManager getAssets() {
        // Each resource getter here and below hands over the superclass result, so the delegate
        // can substitute its own assets, class loader, resources or theme on every lookup.
        return QuaviViaManager.getInstance().getBridgeActivityImpl().getAssets(super.getAssets());
    }

    @Override
    public ClassLoader getClassLoader() {
        return QuaviViaManager.getInstance().getBridgeActivityImpl().getClassLoader(super.getClassLoader());
    }

    @Override
    public Resources getResources() {
        return QuaviViaManager.getInstance().getBridgeActivityImpl().getResources(super.getResources());
    }

    @Override
    public Resources.Theme getTheme() {
        return QuaviViaManager.getInstance().getBridgeActivityImpl().getTheme(super.getTheme());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework callback runs before the delegate sees the result.
        super.onActivityResult(requestCode, resultCode, data);
        QuaviViaManager.getInstance().getBridgeActivityImpl().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // This is the reverse of the key and touch handlers: true from the delegate allows the
        // default back behaviour, and false blocks it.
        if (QuaviViaManager.getInstance().getBridgeActivityImpl().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // super receives the configuration the delegate returns, not the original one. Any font
        // scale other than 1, for example 1.15, leads to a getResources() call, which goes through
        // the delegate, and its return value is discarded.
        newConfig = QuaviViaManager.getInstance().getBridgeActivityImpl().onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is forced on for this window before the delegate's onCreate
        // receives the activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        QuaviViaManager.getInstance().getBridgeActivityImpl().onCreate(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Order matters here: the delegate's onDestroy runs first, then it is released from
        // QuaviViaManager, then the framework destroys the activity.
        QuaviViaManager.getInstance().getBridgeActivityImpl().onDestroy();

        QuaviViaManager.getInstance().clearBridgeActivityImpl();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true from the delegate consumes the key and skips the framework's default handling.
        if (QuaviViaManager.getInstance().getBridgeActivityImpl().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuaviViaManager.getInstance().getBridgeActivityImpl().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // For pause, stop, resume, start and restart, the delegate runs before super.
        QuaviViaManager.getInstance().getBridgeActivityImpl().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For permission results, new intents, restore, save and window focus, super runs first
        // and the delegate follows.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        QuaviViaManager.getInstance().getBridgeActivityImpl().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        QuaviViaManager.getInstance().getBridgeActivityImpl().onRestart();
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        QuaviViaManager.getInstance().getBridgeActivityImpl().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        QuaviViaManager.getInstance().getBridgeActivityImpl().onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The framework writes its state into outState before the delegate adds its own.
        super.onSaveInstanceState(outState);
        QuaviViaManager.getInstance().getBridgeActivityImpl().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        QuaviViaManager.getInstance().getBridgeActivityImpl().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        QuaviViaManager.getInstance().getBridgeActivityImpl().onStop();
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The delegate gets first claim on touches that no view consumed; true stops the default
        // handling.
        if (QuaviViaManager.getInstance().getBridgeActivityImpl().onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QuaviViaManager.getInstance().getBridgeActivityImpl().onWindowFocusChanged(hasFocus);
    }
}
