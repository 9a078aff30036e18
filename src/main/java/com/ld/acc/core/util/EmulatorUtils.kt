/*
 * Decides once per process whether the app runs in an emulator or cloud-phone environment, and
 * caches the answer. isEmulator chains four checks with short-circuit ||: the ABI mix, cloud-phone
 * markers, single decisive QEMU or Build markers, and then a weighted score over Build fields and
 * a shared folder. System properties are read by reflection, and failed file or property probes
 * count as no match. getDeviceListing dumps the same Build fields so new signatures can be added,
 * and isBanVirtualCloud exposes the cached verdict.
 */
package com.ld.acc.core.util

import android.annotation.SuppressLint
import android.os.Build
import android.os.Environment
import java.io.File

/**
 * 模拟器检测工具类
 */
object EmulatorUtils {
    /**
     * Stays null until the first isEmulator call stores a verdict; after that the verdict is
     * reused for the rest of the process.
     */
    private var _isEmulator: Boolean? = null
    
    /**
     * 检测是否为模拟器（结果会被缓存）
     */
    fun isEmulator(): Boolean {
        // Once a verdict is stored, every later call returns it without re-running any check.
        if (_isEmulator != null) {
            return _isEmulator!!
        }
        
        // 依次检测（任一命中即认为是模拟器）：
        // 1. CPU 架构
        // 2. 云手机
        // 3. 明显的模拟器特征
        // 4. 模拟器评分大于 3
        _isEmulator = checkCpuAbi() ||
            isCloudPhone() ||
            isEmulatorAbsolutely() ||
            calculateEmulatorRating() > 3
        return _isEmulator!!
    }
    
    /**
     * 云手机检测
     * 检查 /data/system/job/netcc 文件是否存在
     */
    fun isCloudPhone(): Boolean {
        // A failure to check the file is ignored and falls through to the property check instead
        // of failing the whole call.
        try {
            if (File("/data/system/job/netcc").exists()) {
                return true
            }
        } catch (_: Exception) {
        }
        
        // 检查 ro.build.version.image 属性，非空则认为是云手机
        val versionImage = getSystemProperty("ro.build.version.image")
        // getSystemProperty maps a missing property, a non-String result and any reflection
        // failure to an empty string, so each of those reads as not a cloud phone.
        return versionImage.length > 0
    }
    
    /**
     * 获取系统属性
     * 使用反射调用 android.os.SystemProperties.get()
     */
    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String): String {
        // SystemProperties is a hidden platform class, so it is looked up by name and its
        // get(String) overload is invoked statically with a null receiver.
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getMethod("get", String::class.java)
            get.invoke(null, key) as? String ?: ""
        } catch (e: Exception) {
            ""
        }
    }
    
    /**
     * 通过评分检测是否为模拟器
     * 每项命中 +1 分，总分大于 3 则认定为模拟器
     */
    private fun calculateEmulatorRating(): Int {
        // Each of the seven Build checks adds at most 1 and the shared-folder check adds 10, so
        // the caller's threshold of more than 3 needs either four Build hits or the folder alone.
        // Example: PRODUCT sdk_gphone, BRAND generic, HARDWARE goldfish and MODEL sdk give 4,
        // which counts as an emulator.
        var rating = 0
        
        // Build 属性检测
        val product = Build.PRODUCT
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        val device = Build.DEVICE
        val model = Build.MODEL
        val hardware = Build.HARDWARE
        val fingerprint = Build.FINGERPRINT
        
        // Product 检测（模拟器关键字）
        if (containsAny(product, "sdk", "sdk_x86", "sdk_google", "google_sdk", "Andy", "Droid4X", 
                "nox", "vbox86p", "aries", "ttVM_Hdragon")) {
            // Matching is case-sensitive substring search, so "sdk" alone already covers the
            // longer sdk_ keywords listed with it.
            rating++
        }
        
        // Manufacturer 检测
        if (manufacturer == "unknown" || containsAny(manufacturer, "Genymotion", "Andy", 
                "nox", "TiantianVM", "MIT")) {
            // MANUFACTURER scores either on the exact value unknown or on any contained keyword.
            rating++
        }
        
        // Brand 检测
        if (equalsAny(brand, "generic", "generic_x86", "TTVM") || brand.contains("Andy")) {
            rating++
        }
        
        // Device 检测
        if (containsAny(device, "generic", "generic_x86", "generic_x86_64", "Andy", "ttVM_Hdragon",
                "Droid4X", "nox", "vbox86p", "aries")) {
            rating++
        }
        
        // Model 检测
        if (model == "sdk" || containsAny(model, "Emulator", "google_sdk", "Droid4X", 
                "TiantianVM", "Andy", "Android SDK built for x86_64", "Android SDK built for x86")) {
            rating++
        }
        
        // Hardware 检测
        if (equalsAny(hardware, "goldfish", "vbox86") ||
            containsAny(hardware, "nox", "ttVM_x86")) {
            // HARDWARE needs an exact match for goldfish or vbox86 but only a substring for nox
            // and ttVM_x86.
            rating++
        }
        
        // Fingerprint 检测
        if (containsAny(fingerprint, "generic/sdk/generic", "generic_x86/sdk_x86/generic_x86",
                "Andy", "ttVM_Hdragon", "generic_x86_64", "generic/google_sdk/generic",
                "vbox86p", "generic/vbox86p/vbox86p")) {
            rating++
        }
        
        // 检测外部存储中的 BstSharedFolder 共享目录
        try {
            val bstFolder = File(Environment.getExternalStorageDirectory(), "windows/BstSharedFolder")
            if (bstFolder.exists()) {
                // Weighted far above the threshold, so this folder by itself makes isEmulator
                // return true.
                rating += 10
            }
        } catch (_: Exception) {
        }
        
        return rating
    }
    
    /**
     * CPU 架构检测
     * 检测是否同时支持 x86 和 arm 架构（模拟器特征）
     */
    private fun checkCpuAbi(): Boolean {
        // The ABIs are joined into one comma-separated string and tested by substring, so x86 also
        // matches x86_64, and arm matches armeabi-v7a and arm64-v8a. For example, x86_64,arm64-v8a
        // returns true, while arm64-v8a,armeabi-v7a returns false.
        val abis = Build.SUPPORTED_ABIS
        abis?.joinToString(",")?.let { abiString ->
            if (abiString.isNotEmpty()) {
                val hasX86 = abiString.contains("x86")
                val hasArm = abiString.contains("arm")
                // 同时支持 x86 和 arm，可能是模拟器
                if (hasX86 && hasArm) {
                    return true
                }
            }
        }
        return false
    }
    
    /**
     * QEMU 检测
     * 检查 ro.kernel.qemu 属性
     */
    private fun checkQemu(): Boolean {
        // Only the exact property value 1 counts; the empty string from a failed lookup returns
        // false.
        return "1" == getSystemProperty("ro.kernel.qemu")
    }
    
    /**
     * 绝对模拟器特征检测
     * 只检测最明显的模拟器特征，避免误判
     */
    private fun isEmulatorAbsolutely(): Boolean {
        // QEMU 检测
        if (checkQemu()) {
            return true
        }
        
        // Unlike calculateEmulatorRating, any single hit below returns true at once, but the
        // keyword sets are narrower. For example, MANUFACTURER must equal Genymotion exactly, and
        // the generic BRAND and DEVICE values and goldfish hardware are not checked here.
        val product = Build.PRODUCT
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        val device = Build.DEVICE
        val model = Build.MODEL
        val hardware = Build.HARDWARE
        val fingerprint = Build.FINGERPRINT
        
        // 只检测明显的模拟器关键字
        // Product 检测（明显的模拟器标识）
        val productKeywords = arrayOf("sdk", "sdk_x86", "sdk_google", "Andy", "Droid4X", "nox", "vbox86p", "aries")
        for (keyword in productKeywords) {
            if (product.contains(keyword)) return true
        }
        
        // Manufacturer 检测
        val manufacturerKeywords = arrayOf("Genymotion")
        for (keyword in manufacturerKeywords) {
            if (manufacturer == keyword) return true
        }
        val manufacturerContainsKeywords = arrayOf("Andy", "nox", "TiantianVM")
        for (keyword in manufacturerContainsKeywords) {
            if (manufacturer.contains(keyword)) return true
        }
        
        // Brand 检测
        if (brand.contains("Andy")) return true
        
        // Device 检测
        val deviceKeywords = arrayOf("Andy", "Droid4X", "nox", "vbox86p", "aries")
        for (keyword in deviceKeywords) {
            if (device.contains(keyword)) return true
        }
        
        // Model 检测（明显的模拟器型号）
        val modelKeywords = arrayOf("Emulator", "Droid4X", "TiantianVM", "Andy")
        for (keyword in modelKeywords) {
            if (model.contains(keyword)) return true
        }
        // These MODEL values must match exactly, whereas the rating check accepts them as
        // substrings.
        val modelEqualKeywords = arrayOf("google_sdk", "Android SDK built for x86_64", "Android SDK built for x86")
        for (keyword in modelEqualKeywords) {
            if (model == keyword) return true
        }
        
        // Hardware 检测（明显的模拟器硬件）
        if (hardware == "vbox86") return true
        val hardwareKeywords = arrayOf("nox", "ttVM_x86")
        for (keyword in hardwareKeywords) {
            if (hardware.contains(keyword)) return true
        }
        
        // Fingerprint 检测（明显的模拟器指纹）
        val fingerprintKeywords = arrayOf("generic/sdk/generic", "generic_x86/sdk_x86/generic_x86",
            "Andy", "ttVM_Hdragon", "generic/google_sdk/generic", "vbox86p", "generic/vbox86p/vbox86p")
        for (keyword in fingerprintKeywords) {
            if (fingerprint.contains(keyword)) return true
        }
        
        return false
    }
    
    /**
     * 获取设备信息用于调试
     * 可以通过此方法获取设备信息，方便添加到模拟器特征库
     */
    fun getDeviceListing(): String {
        // Lists the Build fields the checks read, plus Build.TAGS, which no check here uses, and
        // the ABI list joined with the default separator.
        return buildString {
            appendLine("Build.PRODUCT: ${Build.PRODUCT}")
            appendLine("Build.MANUFACTURER: ${Build.MANUFACTURER}")
            appendLine("Build.BRAND: ${Build.BRAND}")
            appendLine("Build.DEVICE: ${Build.DEVICE}")
            appendLine("Build.MODEL: ${Build.MODEL}")
            appendLine("Build.HARDWARE: ${Build.HARDWARE}")
            appendLine("Build.FINGERPRINT: ${Build.FINGERPRINT}")
            appendLine("Build.TAGS: ${Build.TAGS}")
            appendLine("SUPPORTED_ABIS: ${Build.SUPPORTED_ABIS?.joinToString()}")
        }
    }
    
    // ============ 辅助方法 ============
    
    /**
     * 检查字符串是否包含任一关键字
     */
    private fun containsAny(text: String, vararg keywords: String): Boolean {
        // Case-sensitive; with no keywords given it returns false.
        return keywords.any { text.contains(it) }
    }
    
    /**
     * 检查字符串是否等于任一关键字
     */
    private fun equalsAny(text: String, vararg keywords: String): Boolean {
        return keywords.any { text == it }
    }
    
    /**
     * 判断是否禁止虚拟/云环境运行（等同于模拟器检测结果）
     */
    fun isBanVirtualCloud(): Boolean {
        // Shares isEmulator's cache, so it never runs detection again once a verdict exists.
        return isEmulator()
    }
}
