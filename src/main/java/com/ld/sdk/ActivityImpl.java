package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * SDK 页面的实现：宿主 Activity（如 {@link ChargeActivity}）把生命周期和资源查询转交给它。
 */
public interface ActivityImpl {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void finish();

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onKeyDown(int keyCode, KeyEvent event);

    void onTouchEvent(MotionEvent event);

    Configuration onConfigurationChanged(Configuration newConfig);

    AssetManager getAssets(AssetManager mgr);

    ClassLoader getClassLoader(ClassLoader parent);

    Resources getResources(Resources res);

    Resources.Theme getTheme(Resources.Theme theme);
}
