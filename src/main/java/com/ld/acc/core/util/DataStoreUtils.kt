/*
 * Stores typed key-value pairs in Jetpack DataStore Preferences files. getPreferencesDataStore
 * builds one DataStore per file path and caches it in dataStoreMaps; new stores import the
 * SharedPreferences file of the same name and run their work on an IO scope. The DataStoreUtils
 * get and put calls instead go through the process-wide Context.dataStore file "data", delegating
 * to the top-level extensions. Those extensions pick a typed Preferences key from the value's
 * Kotlin class, so every read or write needs one of six supported types.
 */
package com.ld.acc.core.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

/**
 * 基于Jetpack DataStore Preferences实现存储
 */
@Suppress("unused")
object DataStoreUtils {
    /**
     * One DataStore per file: DataStore allows only one active instance per file in a
     * process, so each file is created once and then reused.
     */
    private val dataStoreMaps = HashMap<String, DataStore<Preferences>>()

    /**
     * A corrupted file is replaced with empty preferences rather than failing reads, so callers
     * then see only defaults.
     */
    private fun createPreferencesDataStore(
        appContext: Context,
        name: String,
        exceptionHandler: (coroutineContext: CoroutineContext, throwable: Throwable) -> Unit = { _, _ -> }
    ): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { emptyPreferences() }
            ),
            // Since we're migrating from SharedPreferences, add a migration based on the
            // SharedPreferences name
            migrations = listOf(SharedPreferencesMigration(appContext, name)),
            scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + object :
                AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                // Uncaught failures in the store's coroutines reach exceptionHandler, which by
                // default ignores them; SupervisorJob keeps one failed child from cancelling the
                // whole scope.
                override fun handleException(context: CoroutineContext, exception: Throwable) =
                    exceptionHandler.invoke(context, exception)
            }),
            produceFile = { appContext.preferencesDataStoreFile(name) }
        )

    /**
     * 获取PreferencesDataStore实例
     *
     * @param appContext 上下文环境
     * @param name 文件名
     */
    fun getPreferencesDataStore(appContext: Context, name: String): DataStore<Preferences> =
        dataStoreMaps.getOrPut(key = appContext.preferencesDataStoreFile(name).path) {
            // The cache key is the absolute file path, so repeated calls with the same name and
            // context return the same instance instead of opening the file twice.
            createPreferencesDataStore(appContext, name)
        }

    /**
     * 读取数据，未存储时返回默认值，默认值为空时返回该类型的零值
     */
    suspend inline fun <reified T> get(context: Context, key: String, defaultValue: T? = null): T {
        // This reads the "data" store from the Context extension, not a store cached by
        // getPreferencesDataStore.
        val dataStore = context.dataStore
        return when (T::class) {
            // Example: with "age" absent, get<Int>(ctx, "age") returns 0 and get<Int>(ctx, "age",
            // 18) returns 18.
            Int::class -> dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue ?: 0 }.first() as T
            Long::class -> dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue ?: 0L }.first() as T
            Double::class -> dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue ?: 0.0 }.first() as T
            Float::class -> dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue ?: 0f }.first() as T
            Boolean::class -> dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue ?: false }.first() as T
            String::class -> dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue ?: "" }.first() as T
            else -> throw IllegalArgumentException("This type can be get into DataStore")
        }
    }

    /**
     * 写入数据
     */
    suspend fun <T : Any> put(context: Context, key: String, value: T): Preferences =
        context.dataStore.put(key, value)
}

/**
 * The delegate creates the "data" store once per process on first access and reuses it afterwards.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("data")

// Falls back to defaultValue, then to the type's zero value, when the key is absent.
@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T> DataStore<Preferences>.get(
    key: String,
    defaultValue: T? = null
): T {
    // first() takes one snapshot of the current preferences and then stops collecting, so each
    // call reads the file state once rather than observing later changes.
    return when (T::class) {
        Int::class -> data.map { it[intPreferencesKey(key)] ?: defaultValue ?: 0 }.first() as T
        Long::class -> data.map { it[longPreferencesKey(key)] ?: defaultValue ?: 0L }.first() as T
        Double::class -> data.map { it[doublePreferencesKey(key)] ?: defaultValue ?: 0.0 }.first() as T
        Float::class -> data.map { it[floatPreferencesKey(key)] ?: defaultValue ?: 0f }.first() as T
        Boolean::class -> data.map { it[booleanPreferencesKey(key)] ?: defaultValue ?: false }.first() as T
        // An absent string with no default yields "", matching the zero-value fallbacks of the
        // numeric and boolean branches.
        String::class -> data.map { it[stringPreferencesKey(key)] ?: defaultValue ?: "" }.first() as T
        else -> throw IllegalArgumentException("This type can be get into DataStore")
    }
}

/**
 * The whole edit is one transaction: an unsupported value type throws inside edit, the exception
 * reaches the caller and nothing is written. On success, edit returns the preferences as they
 * stand after the write.
 */
suspend fun <T : Any> DataStore<Preferences>.put(
    key: String,
    value: T
): Preferences =
    edit { preferences ->
        when (value) {
            is Int -> preferences[intPreferencesKey(key)] = value
            is Long -> preferences[longPreferencesKey(key)] = value
            is Double -> preferences[doublePreferencesKey(key)] = value
            is Float -> preferences[floatPreferencesKey(key)] = value
            is Boolean -> preferences[booleanPreferencesKey(key)] = value
            is String -> preferences[stringPreferencesKey(key)] = value
            else -> throw IllegalArgumentException("This type can be saved into DataStore")
        }
    }
