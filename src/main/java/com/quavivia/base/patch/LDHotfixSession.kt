package com.quavivia.base.patch

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import com.quavivia.base.bean.LDPatchInfo
import com.quavivia.base.util.LDLog
import dalvik.system.DexClassLoader

/**
 * 当前进程的热更新状态：服务器返回的补丁信息、选中的补丁版本，以及加载后的补丁类加载器和资源。
 * 没有加载补丁时类加载器和资源为 null，调用方使用 SDK 自带的实现。
 */
object LDHotfixSession {
    @Volatile
    var patchInfo: LDPatchInfo? = null

    @Volatile
    var targetPatchVersion: Int = 0

    @JvmField
    @Volatile
    var dexClassLoader: ClassLoader? = null

    @Volatile
    private var resources: Resources? = null

    @JvmStatic
    fun getDexClassLoader(): ClassLoader? = dexClassLoader

    @JvmStatic
    fun getResources(): Resources? = resources

    @JvmStatic
    fun getAssetManager(): AssetManager? = resources?.assets

    fun reset() {
        patchInfo = null
        targetPatchVersion = 0
    }

    /**
     * 加载选中版本的补丁 apk；版本为 0 或文件不存在时不加载，返回 false
     */
    fun load(context: Context, version: Int): Boolean {
        if (version <= 0) return false
        val apk = PatchDirs.getPatchApkFile(version)
        if (!apk.isFile) return false
        return try {
            val optimizedDir = context.getDir("ld_patch_dex", Context.MODE_PRIVATE)
            dexClassLoader = DexClassLoader(apk.path, optimizedDir.path, PatchDirs.getSoVersionFile(version).path, LDHotfixSession::class.java.classLoader)
            val pm = context.packageManager
            val info = pm.getPackageArchiveInfo(apk.path, 0)?.applicationInfo?.apply {
                sourceDir = apk.path
                publicSourceDir = apk.path
            }
            resources = info?.let { pm.getResourcesForApplication(it) }
            true
        } catch (t: Throwable) {
            LDLog.e(t)
            dexClassLoader = null
            resources = null
            false
        }
    }
}
