package com.quavivia.base.util

import android.os.Handler
import android.os.Looper
import com.quavivia.base.patch.LDHotfixSession
import java.io.File

object LDSdkUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 加载引擎类并用无参构造创建实例：有补丁时从补丁的类加载器加载，否则用 SDK 自己的类加载器；失败返回 null
     */
    @JvmStatic
    fun getClassInstance(className: String): Any? = try {
        val loader = LDHotfixSession.getDexClassLoader() ?: LDSdkUtils::class.java.classLoader
        Class.forName(className, true, loader).getDeclaredConstructor().newInstance()
    } catch (t: Throwable) {
        LDLog.e(t)
        null
    }

    @JvmStatic
    fun runOnUiThreadDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    /** 是否雷电模拟器 */
    @JvmStatic
    fun isLdPlayer(): Boolean = File("/system/lib/libldutils.so").exists()

    /** 模拟器版本（系统属性 ro.build.mnq.version，非模拟器为空） */
    @JvmStatic
    fun getMnqVersion(): String = systemProperty("ro.build.mnq.version")

    /** 设备在 SDK 内的匿名标识，首次生成后保存在 SDK 的偏好里 */
    @JvmStatic
    fun getOpenId(): String {
        val app = LDUtil.app ?: return ""
        val sp = LDSp.getInstance(app)
        return sp.getString("ld_sdk_open_id").ifEmpty { LDUtil.genUUID().also { sp.put("ld_sdk_open_id", it) } }
    }

    private fun systemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as? String ?: ""
    } catch (t: Throwable) {
        ""
    }
}
