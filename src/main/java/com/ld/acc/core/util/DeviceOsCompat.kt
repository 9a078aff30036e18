/*
 * Classifies the running device by vendor brand and by vendor OS skin. The brand comes from
 * Build.BRAND and Build.MANUFACTURER, and the OS comes from system property keys read through
 * SystemPropertyCompat. Small is* probes each test one signal, while getBrandType, getOsType and
 * isHarmonyOs combine them and store their first answer in private nullable fields, so later calls
 * skip rereading. getOsType walks the probes in a fixed priority order and feeds getOsDisplayName,
 * while getOsBigVersionCode picks a version property by its own order. The internal helpers take
 * plain inputs, so the HarmonyOS rules can be exercised without a device.
 */
package com.ld.acc.core.util

import android.annotation.SuppressLint
import android.os.Build
import java.util.Locale

/**
 * 系統版本兼容
 */
object DeviceOsCompat {
    private const val TAG = "DeviceOsCompat"

    // 品牌
    private val BRAND_XIAOMI = arrayOf("xiaomi", "redmi", "poco")
    private val BRAND_HUAWEI = arrayOf("huawei")
    private val BRAND_HONOR = arrayOf("honor")
    /**
     * Sub-brands share one BrandType: realme and oneplus matches count as OPPO, just as redmi and
     * poco count as XIAOMI in the list above.
     */
    private val BRAND_OPPO = arrayOf("oppo", "realme", "oneplus")
    private val BRAND_VIVO = arrayOf("vivo", "iqoo")
    private val BRAND_SAMSUNG = arrayOf("samsung")
    private val BRAND_MEIZU = arrayOf("meizu")

    // 小米
    private const val PROP_MIUI_VERSION = "ro.miui.ui.version.name"
    private const val PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code"
    private const val PROP_HYPER_OS_VERSION = "ro.mi.os.version.name"

    // 华为
    private const val PROP_EMUI_VERSION = "ro.build.version.emui"
    private const val PROP_MAGIC_OS_VERSION = "msc.config.magic.version"
    private const val PROP_MAGIC_UI_VERSION = "ro.build.version.magic"
    private const val PROP_HARMONY_OS_TYPE = "ro.build.version.osType"
    private const val PROP_HARMONY_OS = "ro.build.ohos.devicetype"
    private const val PROP_HARMONY_OS_CLOUD_SWITCH = "persist.sys.ohos.osd.cloud.switch"
    private const val PROP_HARMONY_OS_NEXT_VERSION = "ro.sys.anco.product.software.version"
    private const val PROP_HARMONY_OS_NEXT_DEVICE_TYPE = "ro.product.anco.devicetype"
    private const val PROP_HARMONY_OS_NEXT_API_VERSION = "ro.product.os.dist.anco.apiversion"
    private const val PROP_HARMONY_OS_NEXT_RELEASE_TYPE = "ro.product.os.dist.anco.releasetype"

    /**
     * Keys whose mere non-empty value marks HarmonyOS in isHarmonyOsFromProperties;
     * PROP_HARMONY_OS_TYPE is kept out because its value must also contain "harmony".
     */
    private val HARMONY_OS_PROPERTY_KEYS = arrayOf(
        PROP_HARMONY_OS,
        PROP_HARMONY_OS_CLOUD_SWITCH, // harmonyOS的云开关key
        PROP_HARMONY_OS_NEXT_DEVICE_TYPE,
        PROP_HARMONY_OS_NEXT_VERSION,
        PROP_HARMONY_OS_NEXT_API_VERSION,
        PROP_HARMONY_OS_NEXT_RELEASE_TYPE
    )

    // 荣耀
    private const val PROP_HONOR_VERSION = "ro.honor.version"

    // OPPO
    private const val PROP_COLOR_OS_VERSION = "ro.build.version.oplusrom"
    private const val PROP_COLOR_OS_VERSION_LEGACY = "ro.build.version.opporom"

    // vivo
    private const val PROP_VIVO_OS_VERSION = "ro.vivo.os.build.display.id"

    // 三星
    private const val PROP_ONE_UI_VERSION = "ro.build.version.oneui"

    // 魅族
    private const val PROP_FLYME_PUBLISHED = "ro.flyme.published"
    private const val PROP_FLYME_SETUP = "ro.meizu.setupwizard.flyme"

    // 缓存
    private var cachedOsType: OsType? = null

    /**
     * Null means not yet computed; getBrandType fills it once and never clears it, so the brand
     * stays fixed for the object's lifetime.
     */
    private var cachedBrandType: BrandType? = null

    /**
     * Stays null until isHarmonyOs runs, then holds its combined true or false result.
     */
    private var cachedHarmonyOs: Boolean? = null

    // 品牌类型
    enum class BrandType {
        XIAOMI,
        HUAWEI,
        HONOR,
        OPPO,
        VIVO,
        SAMSUNG,
        MEIZU,
        UNKNOWN
    }

    // 系统类型
    enum class OsType {
        HYPER_OS, MIUI, COLOR_OS, ORIGIN_OS,
        FUNTOUCH_OS, HARMONY_OS, EMUI, MAGIC_OS, ONE_UI, FLYME, UNKNOWN
    }

    // 品牌判断
    private fun compareBrand(brand: String, manufacturer: String, vararg keywords: String): Boolean =
        keywords.any { brand.contains(it) || manufacturer.contains(it) }

    // 【核心逻辑】统一判断是否为荣耀设备
    private fun isBrandHonor() = getBrandType() == BrandType.HONOR

    /**
     * Each wrapper compares against the single cached getBrandType result, so at most one of them
     * is true; for example, a HONOR match makes isBrandHuawei false.
     */
    fun isBrandHuawei() = getBrandType() == BrandType.HUAWEI
    fun isBrandMeizu() = getBrandType() == BrandType.MEIZU
    fun isBrandOppo() = getBrandType() == BrandType.OPPO
    fun isBrandSamsung() = getBrandType() == BrandType.SAMSUNG
    fun isBrandVivo() = getBrandType() == BrandType.VIVO
    fun isBrandXiaomi() = getBrandType() == BrandType.XIAOMI

    // 小米
    fun isMiui() = SystemPropertyCompat.isSystemPropertyExist(PROP_MIUI_VERSION)
    /**
     * Only the presence of the key is tested, not its value.
     */
    fun isHyperOs() = SystemPropertyCompat.isSystemPropertyExist(PROP_HYPER_OS_VERSION)
    /**
     * Property-based, unlike isBrandXiaomi, so the two can disagree on the same device.
     */
    fun isXiaomi() = isHyperOs() || isMiui()

    /**
     * A value that fails toIntOrNull and any exception from the read both give 0; for example,
     * "14" gives 14.
     */
    fun getMiuiVersionCode(): Int = try {
        SystemPropertyCompat.getSystemPropertyValue(PROP_MIUI_VERSION_CODE).toIntOrNull() ?: 0
    } catch (_: Exception) {
        0
    }

    // OPPO
    fun isColorOs() = SystemPropertyCompat.isSystemPropertyAnyOneExist(
        arrayOf(PROP_COLOR_OS_VERSION, PROP_COLOR_OS_VERSION_LEGACY)
    )

    // vivo
    fun isVivo() = SystemPropertyCompat.isSystemPropertyExist(PROP_VIVO_OS_VERSION)
    /**
     * OriginOS and FuntouchOS share one property and are told apart by a case-insensitive
     * substring of its value; a value holding neither word gives false for both, while isVivo can
     * still be true.
     */
    fun isOriginOs() = SystemPropertyCompat.getSystemPropertyValue(PROP_VIVO_OS_VERSION)
        .lowercase().contains("origin")

    fun isFuntouchOs() = SystemPropertyCompat.getSystemPropertyValue(PROP_VIVO_OS_VERSION)
        .lowercase().contains("funtouch")

    // 华为
    fun isEmui() = SystemPropertyCompat.getSystemPropertyValue(PROP_EMUI_VERSION)
        .lowercase().contains("emotionui")

    /**
     * True if any one of three keys exists, including the Honor key, which also lets isHonor
     * become true through this path.
     */
    fun isMagicOs() = SystemPropertyCompat.isSystemPropertyAnyOneExist(
        arrayOf(PROP_MAGIC_OS_VERSION, PROP_MAGIC_UI_VERSION, PROP_HONOR_VERSION)
    )

    private fun isHarmonyOsNextByBuildInfo(): Boolean {
        return isHarmonyOsNextByBuildInfo(Build.BRAND, Build.DISPLAY)
    }

    /**
     * A null brand or display yields false. The brand must equal HUAWEI or HONOR ignoring case,
     * but the "System" prefix check on display is case-sensitive; for example, brand "honor" with
     * display "System 5.0" gives true.
     */
    internal fun isHarmonyOsNextByBuildInfo(
        brand: String?,
        display: String?
    ): Boolean {
        return (brand.equals("HUAWEI", ignoreCase = true) || brand.equals("HONOR", ignoreCase = true)) &&
                display?.startsWith("System") == true
    }

    /**
     * Looks up getOsBrand by reflection and invokes it with the Class object as receiver; a
     * missing class, a missing method or any thrown error is caught by runCatching and reported as
     * false.
     */
    @SuppressLint("PrivateApi")
    private fun isHarmonyOsByBuildEx(): Boolean {
        return runCatching {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val method = buildExClass.getMethod("getOsBrand")
            method.isAccessible = true
            isHarmonyOsBrand(method.invoke(buildExClass)?.toString())
        }.getOrDefault(false)
    }

    internal fun isHarmonyOsBrand(osBrand: String?): Boolean {
        return osBrand?.contains("harmony", ignoreCase = true) == true
    }

    /**
     * Decides from an already-read key-to-value map. The osType entry must contain "harmony"
     * ignoring case; otherwise any non-empty value among HARMONY_OS_PROPERTY_KEYS suffices, and
     * absent keys count as empty.
     */
    internal fun isHarmonyOsFromProperties(properties: Map<String, String>): Boolean {
        val osType = properties[PROP_HARMONY_OS_TYPE].orEmpty()
        if (osType.contains("harmony", ignoreCase = true)) return true
        return HARMONY_OS_PROPERTY_KEYS.any { key ->
            properties[key].orEmpty().isNotEmpty()
        }
    }

    fun isHarmonyOs(): Boolean {
        cachedHarmonyOs?.let { return it }

        // All three checks run even when an earlier one is true, so the debug log always reports
        // each signal.
        val byBuildInfo = isHarmonyOsNextByBuildInfo()
        val byBuildEx = isHarmonyOsByBuildEx()
        // Maps PROP_HARMONY_OS_TYPE plus the six other keys to their read values, which makes
        // seven property reads.
        val byProperties = isHarmonyOsFromProperties(
            listOf(PROP_HARMONY_OS_TYPE).plus(HARMONY_OS_PROPERTY_KEYS)
                .associateWith { SystemPropertyCompat.getSystemPropertyValue(it) }
        )

        val result = byBuildInfo || byBuildEx || byProperties
        // Cached before logging, so the log line appears only on the first call.
        cachedHarmonyOs = result

        LogUtils.d(
            TAG,
            "isHarmonyOs=$result " +
                    "(buildInfo=$byBuildInfo, buildEx=$byBuildEx, properties=$byProperties)"
        )

        return result
    }

    /**
     * System-based: true on HarmonyOS or EMUI regardless of brand, unlike isBrandHuawei.
     */
    fun isHuawei() = isHarmonyOs() || isEmui()

    // 荣耀：复用荣耀品牌判断或荣耀系统判断
    fun isHonor() = isMagicOs() || isBrandHonor()

    // 三星
    fun isOneUi() = SystemPropertyCompat.isSystemPropertyExist(PROP_ONE_UI_VERSION)

    // 魅族
    fun isFlyme() = SystemPropertyCompat.isSystemPropertyAnyOneExist(
        arrayOf(PROP_FLYME_PUBLISHED, PROP_FLYME_SETUP)
    )

    /**
     * 获取大版本号（返回 Int 而非 String）
     */
    fun getOsBigVersionCode(): Int {
        // The first matching branch decides, so a device with both HyperOS and MIUI keys gets the
        // HyperOS major version; HarmonyOS, EMUI, vivo and Flyme devices fall through to 0.
        return when {
            isHyperOs() -> {
                // Takes the text before the first dot, so "2.0.5" gives 2; an empty or non-numeric
                // leading part gives 0.
                SystemPropertyCompat.getSystemPropertyValue(PROP_HYPER_OS_VERSION)
                    .split(".").firstOrNull()?.toIntOrNull() ?: 0
            }

            isMiui() -> getMiuiVersionCode()

            isColorOs() -> {
                // Falls back to the legacy key only when the current one reads empty, since
                // isColorOs accepts either key.
                val version = SystemPropertyCompat.getSystemPropertyValue(PROP_COLOR_OS_VERSION)
                    .ifEmpty { SystemPropertyCompat.getSystemPropertyValue(PROP_COLOR_OS_VERSION_LEGACY) }
                version.split(".").firstOrNull()?.toIntOrNull() ?: 0
            }

            isOneUi() -> {
                val versionCode = SystemPropertyCompat.getSystemPropertyValue(PROP_ONE_UI_VERSION)
                    .toIntOrNull() ?: 0
                // Integer division drops the last four digits, so 60100 gives 6.
                versionCode / 10000
            }

            isMagicOs() -> {
                // Reads only the first MagicOS key, so a device detected through the other two
                // keys gets 0 here.
                SystemPropertyCompat.getSystemPropertyValue(PROP_MAGIC_OS_VERSION)
                    .split(".").firstOrNull()?.toIntOrNull() ?: 0
            }

            else -> {
                0
            }
        }
    }

    /**
     * 获取很直观的小白能看懂的系统名称
     */
    fun getOsDisplayName(): String {
        // Uses the cached getOsType, so the label follows its priority order; UNKNOWN shows as
        // plain "Android".
        return when (getOsType()) {
            OsType.HYPER_OS -> "HyperOS"
            OsType.MIUI -> "MIUI"
            OsType.HARMONY_OS -> "HarmonyOS"
            OsType.EMUI -> "EMUI"
            OsType.MAGIC_OS -> "MagicOS"
            OsType.COLOR_OS -> "ColorOS"
            OsType.FUNTOUCH_OS -> "FuntouchOS"
            OsType.ORIGIN_OS -> "OriginOS"
            OsType.ONE_UI -> "OneUI"
            OsType.FLYME -> "Flyme"
            OsType.UNKNOWN -> "Android"
        }
    }

    fun getBrandDisplayName(): String {
        return when(getBrandType()){
            BrandType.XIAOMI-> "小米"
            BrandType.HUAWEI-> "华为"
            BrandType.HONOR-> "荣耀"
            BrandType.OPPO-> "OPPO"
            BrandType.VIVO-> "vivo"
            BrandType.SAMSUNG-> "三星"
            BrandType.MEIZU-> "魅族"
            // Unknown brands show the raw Build.BRAND with its case unchanged.
            BrandType.UNKNOWN-> Build.BRAND
        }
    }

    fun getBrandType(): BrandType {
        cachedBrandType?.let { return it }
        // Locale.ROOT keeps lowercasing independent of the device language, so keyword matching
        // also holds under a Turkish locale.
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)

        val type = when {
            // Order settles overlaps: the first list with any keyword contained in either brand or
            // manufacturer wins.
            compareBrand(brand, manufacturer, *BRAND_HONOR) -> BrandType.HONOR
            compareBrand(brand, manufacturer, *BRAND_HUAWEI) -> BrandType.HUAWEI
            compareBrand(brand, manufacturer, *BRAND_XIAOMI) -> BrandType.XIAOMI
            compareBrand(brand, manufacturer, *BRAND_OPPO) -> BrandType.OPPO
            compareBrand(brand, manufacturer, *BRAND_VIVO) -> BrandType.VIVO
            compareBrand(brand, manufacturer, *BRAND_SAMSUNG) -> BrandType.SAMSUNG
            compareBrand(brand, manufacturer, *BRAND_MEIZU) -> BrandType.MEIZU
            else -> BrandType.UNKNOWN
        }
        cachedBrandType = type
        return type
    }

    fun getOsType(): OsType {
        cachedOsType?.let { return it }

        val type: OsType = when {
            // 优先级：HyperOS > MIUI > HarmonyOS > EMUI > MagicOS > 其他...
            isHyperOs() -> OsType.HYPER_OS
            isMiui() -> OsType.MIUI
            // isHarmonyOs fills its own cache here whenever no Xiaomi key exists, so getOsType
            // also primes cachedHarmonyOs.
            isHarmonyOs() -> OsType.HARMONY_OS
            isEmui() -> OsType.EMUI
            isMagicOs() -> OsType.MAGIC_OS
            // vivo probes run before ColorOS, so a device exposing both kinds of keys is classed
            // as a vivo OS; a vivo display id holding neither word falls through to the later
            // checks.
            isOriginOs() -> OsType.ORIGIN_OS
            isFuntouchOs() -> OsType.FUNTOUCH_OS
            isColorOs() -> OsType.COLOR_OS
            isOneUi() -> OsType.ONE_UI
            isFlyme() -> OsType.FLYME
            else -> OsType.UNKNOWN
        }

        // Stored once, so property changes after this call are not seen.
        cachedOsType = type
        return type
    }
}
