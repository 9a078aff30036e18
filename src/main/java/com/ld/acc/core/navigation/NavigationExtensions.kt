/*
 * Registers Compose navigation destinations for type-safe routes and attaches deep-link patterns
 * that are read, by reflection, from an instance of the route class. For routes marked
 * LoginRequired, logged-out users are sent to the login flow instead. To get a route instance, the
 * code tries an INSTANCE field, then a no-arg constructor, then the constructor with the fewest
 * parameters filled with zero-like values; only its deepLinkPattern is used. When a guarded
 * DeepLinkRoute is blocked, its own field values are substituted into that pattern, and the
 * resulting URI is stored as a pending deep link before the login redirect.
 */
package com.ld.acc.core.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.util.ToastUtils
import java.util.Locale

/**
 * 带登录检查的 composable 扩展函数
 * 自动检查 [LoginRequired] 接口，未登录时重定向到登录页
 *
 * 用法：
 * ```
 * composableWithAuth<BillList>(
 *     userState = userState,
 *     navigationManager = navigationManager,
 *     onNavigateToLogin = { navController.navigate(Approutes.LOGIN) { popUpTo(0) } },
 *     onPopBack = { navController.popBackStack() }
 * ) { navBackStackEntry -> ... }
 * ```
 */
inline fun <reified T : Any> NavGraphBuilder.composableWithAuth(
    userState: UserStateReader,
    navigationManager: NavigationManager,
    crossinline onNavigateToLogin: () -> Unit,
    crossinline onPopBack: () -> Unit,
    crossinline content: @Composable (NavBackStackEntry) -> Unit
) {
    composable<T>(
        deepLinks = getDeepLinksIfAvailable<T>(),
    ) { navBackStackEntry ->
        val route = navBackStackEntry.toRoute<T>()
        // The check runs on the decoded route object, so only routes implementing LoginRequired
        // are gated; all other routes, and logged-in users, go straight to content.
        if (route is LoginRequired && !userState.isLogin()) {
            // An empty string means there is no link to resume; only DeepLinkRoute routes produce
            // a rebuilt URI.
            val deepLink = if (route is DeepLinkRoute) route.buildDeepLinkUri() else ""
            // Keyed on Unit so the redirect runs once when this entry enters composition, not on
            // every recomposition. The pending link is stored before onPopBack and
            // onNavigateToLogin run.
            LaunchedEffect(Unit) {
                if (deepLink.isNotEmpty()) {
                    navigationManager.setPendingDeepLink(deepLink)
                }
                ToastUtils.showShortToast("请先登录")
                onPopBack()
                onNavigateToLogin()
            }
        } else {
            content(navBackStackEntry)
        }
    }
}

/**
 * 通用带 DeepLink 的 composable 扩展函数
 * 自动从 [DeepLinkRoute.deepLinkPattern] 获取 deepLink 配置
 *
 * 用法：
 * ```
 * composableWithDeepLink<CarDetail> { navBackStackEntry -> ... }
 * composableWithDeepLink<Statistics> { navBackStackEntry -> ... }
 * ```
 */
inline fun <reified T : DeepLinkRoute> NavGraphBuilder.composableWithDeepLink(
    crossinline content: @Composable (NavBackStackEntry) -> Unit
) {
    // Resolved while the graph is built; an unresolvable pattern throws here, whereas
    // composableWithAuth falls back to no deep links.
    val deepLinkPattern = getDeepLinkRouteInstance(T::class.java)?.deepLinkPattern
        ?: throw IllegalStateException(
            "Cannot get deepLinkPattern from ${DeepLinkRoute::class.java.simpleName}. " +
                    "Make sure it's a data object or has a no-arg constructor."
        )

    composable<T>(
        deepLinks = listOf(
            navDeepLink { uriPattern = deepLinkPattern }
        )
    ) { navBackStackEntry ->
        content(navBackStackEntry)
    }
}

/**
 * 从 [DeepLinkRoute] 获取 deepLinks 列表
 */
inline fun <reified T : DeepLinkRoute> deepLinksOf(): List<NavDeepLink> {
    // Same resolution and failure rule as composableWithDeepLink, but returns the list so callers
    // can pass it to their own composable call.
    val deepLinkPattern = getDeepLinkRouteInstance(T::class.java)?.deepLinkPattern
        ?: throw IllegalStateException(
            "Cannot get deepLinkPattern from ${DeepLinkRoute::class.java.simpleName}. " +
                    "Make sure it's a data object or has a no-arg constructor."
        )
    return listOf(
        navDeepLink {
            uriPattern = deepLinkPattern
        }
    )
}

/**
 * 通过反射获取 [DeepLinkRoute] 实现类的实例
 * 支持 data object 单例（优先尝试）和 no-arg 构造器
 */
@Suppress("UNCHECKED_CAST")
@PublishedApi
internal fun <T : DeepLinkRoute> getDeepLinkRouteInstance(clazz: Class<T>): T? = try {
    // 优先尝试获取 data object 单例（INSTANCE 字段）
    clazz.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) as? T
} catch (e: NoSuchFieldException) {
    // Reached only when the class has no INSTANCE field, that is, when it is not an object
    // declaration.
    try {
        clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    } catch (e2: NoSuchMethodException) {
        // 对于有构造函数参数的 data class，尝试使用默认值创建实例
        try {
            // For example, a data class with (carId: String, isAi: Boolean) and no no-arg
            // constructor is built as ("", false), which is enough to read its deepLinkPattern.
            createInstanceWithDefaults(clazz)
        } catch (e3: Exception) {
            null
        }
    }
} catch (e: Exception) {
    null
}

/**
 * 使用默认值创建实例
 * 用于处理有构造函数参数的 data class
 */
@PublishedApi
internal fun <T : Any> createInstanceWithDefaults(clazz: Class<T>): T? {
    // 获取所有声明的构造函数
    val constructors = clazz.declaredConstructors
    // Interfaces and similar types have no declared constructors, so there is nothing to invoke.
    if (constructors.isEmpty()) return null

    // 选择参数最少的构造函数
    val constructor = constructors.minByOrNull { it.parameterTypes.size } ?: return null
    // Makes private constructors callable.
    constructor.isAccessible = true

    // 为每个参数提供默认值
    val params = constructor.parameterTypes.map { paramType ->
        when (paramType) {
            // Only String and the five listed numeric/boolean types get a value. Any other
            // parameter gets null, and if the constructor rejects it, the catch below returns
            // null.
            String::class.java -> ""
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> 0
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> 0L
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> false
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> 0f
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> 0.0
            else -> null // 其他类型返回 null
        }
    }.toTypedArray()

    return try {
        @Suppress("UNCHECKED_CAST")
        constructor.newInstance(*params) as T
    } catch (_: Exception) {
        null
    }
}

/**
 * 安全获取 deepLinks，不强制要求 DeepLinkRoute
 */
@PublishedApi
internal inline fun <reified T : Any> getDeepLinksIfAvailable(): List<NavDeepLink> {
    // Accepts any route type. Types that do not implement DeepLinkRoute simply get no deep links.
    return if (DeepLinkRoute::class.java.isAssignableFrom(T::class.java)) {
        try {
            @Suppress("UNCHECKED_CAST")
            val instance = getDeepLinkRouteInstance(T::class.java as Class<DeepLinkRoute>)
            // A null instance, a missing pattern or any exception all yield an empty list, so
            // registering a route never fails here.
            val deepLinkPattern = instance?.deepLinkPattern
            if (deepLinkPattern != null) {
                listOf(
                    navDeepLink {
                        uriPattern = deepLinkPattern
                    }
                )
            } else {
                emptyList()
            }
        } catch (_: Exception) {
            emptyList()
        }
    } else {
        emptyList()
    }
}

/**
 * 获取对象字段值（支持 data class 的私有字段）
 *
 * @param clazz 对象的 Class
 * @param instance 对象实例
 * @param fieldName 字段名（使用 data class 原始字段名，如 fromCity、isAi）
 * @return 字段值，如果获取失败返回 null
 */
private fun getFieldValue(clazz: Class<*>, instance: Any, fieldName: String): Any? {
    return try {
        // 首先尝试直接获取私有字段（data class 的字段是 private final）
        try {
            // getDeclaredField only sees fields declared on clazz itself, so inherited fields fall
            // through to the getter lookup.
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            return field.get(instance)
        } catch (_: NoSuchFieldException) {
            // 字段不存在，尝试 getter 方法
        }

        // 尝试 getter 方法：getXXX()，即 "get" + fieldName（首字母大写）
        val getterName =
            "get" + (fieldName.replaceFirstChar { it.uppercase(Locale.ROOT) })
        // For example, "carId" looks up a public getCarId(); getMethod also finds inherited public
        // getters.
        val getter = clazz.getMethod(getterName)
        getter.invoke(instance)
    } catch (_: Exception) {
        // Any lookup or invocation failure returns null, which buildDeepLinkUri treats the same as
        // a null value.
        null
    }
}

/**
 * NavController 扩展：防抖导航
 * 防止短时间内重复导航到同一路由
 *
 * 用法：
 * ```
 * navController.navigateWithDebounce(CarDetail(id = "123"))
 * ```
 *
 * @param route 类型安全路由
 * @param navOptions 导航选项
 */
fun NavController.navigateWithDebounce(
    route: Any,
    navOptions: NavOptions? = null
) {
    // The debounce key is the route's toString, so data-class routes with different property
    // values, such as id "123" versus "456", count as different routes.
    val routeId = route.toString()
    if (NavigationDebouncer.shouldNavigate(routeId)) {
        this.navigate(route, navOptions)
    }
}

/**
 * Captures the name inside each {name} placeholder; names are limited to word characters.
 */
private val PARAM_REGEX = Regex("""\{(\w+)\}""")

/**
 * 构建 deepLink URI（供登录后重定向使用）
 *
 * 将路由实例的字段值替换到 deepLinkPattern 占位符中。
 * 例如：
 * ```
 * // CarDetail(carId = "123", isAi = true)
 * // deepLinkPattern = "app://car_detail/{carId}?isAi={isAi}"
 * // 方法调用后 -> "app://car_detail/123?isAi=true"
 * ```
 */
fun <T : DeepLinkRoute> T.buildDeepLinkUri(): String {
    // findAll reads this initial pattern string, so rewriting uri inside the loop does not change
    // which placeholders are visited.
    var uri = this.deepLinkPattern
    val clazz = this::class.java

    // 使用正则表达式快速查找所有占位符 {paramName}, 支持 Kotlin data class 的任意命名风格
    PARAM_REGEX.findAll(uri).forEach { match ->
        val paramName = match.groupValues[1]
        val placeholder = "{${paramName}}"
        val value = getFieldValue(clazz, this, paramName)
        if (value != null) {
            // Every occurrence of the placeholder is replaced with the percent-encoded value, for
            // example "a b" becomes "a%20b".
            uri = uri.replace(placeholder, Uri.encode(value.toString()))
        } else {
            // 字段值为 null 或找不到字段时，移除占位符、多余分隔符，保留 URI 合法性
            uri = removeNullParam(uri, paramName)
        }
    }

    return uri
}

/**
 * 移除 deepLink URI 中指定参数名的占位符 {paramName}
 *
 * 处理策略：
 * 1. `?param={param}` → 移除该参数段；其后仍有 `&` 时保留 `?`
 * 2. `&param={param}` → 移除该参数段及紧邻的 `&`
 * 3. cleanup 末尾残留的 `?`（所有参数都被移除后）
 */
private fun removeNullParam(uri: String, paramName: String): String {
    var result = uri
    // 移除 ?param={param} 或 &param={param}
    result = result.replace(Regex("""[?&]${paramName}=\{${paramName}\}""")) { match ->
        if (match.value.startsWith("?") && result.indexOf("&", match.range.last) > 0) "?" else ""
    }
    // 移除末尾残留的 ?
    result = result.replace(Regex("""\?$"""), "")
    return result
}
