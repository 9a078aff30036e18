package com.ld.sdk;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * SDK 以插件包加载时提供插件的资源和类加载器；SDK 直接编进宿主时没有插件，全部返回 null，
 * 调用方随之使用宿主自己的资源。
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private AssetManager assetManager;
    private Resources resources;
    private ClassLoader dexClassLoader;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public Resources getResources() {
        return resources;
    }

    public ClassLoader getDexClassLoader() {
        return dexClassLoader;
    }
}
