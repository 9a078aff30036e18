package com.ld.acc.core.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate keeps one DataStore for the file "data" in the whole process. DataStore allows only
 * one active instance per file, so it must stay top-level and not be re-created elsewhere.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("data")

// Falls back to defaultValue, then to the type's zero value, when the key is absent.
@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T> DataStore<Preferences>.get(
    key: String,
    defaultValue: T? = null
): T {
    // Because T is reified, T::class picks the key type, so a caller should read back with the
    // same type it stored.
    return when (T::class) {
        // first() takes one snapshot and stops collecting. Later changes are not observed.
        Int::class -> data.map { it[intPreferencesKey(key)] ?: defaultValue ?: 0 }.first() as T
        Long::class -> data.map { it[longPreferencesKey(key)] ?: defaultValue ?: 0L }.first() as T
        Double::class -> data.map { it[doublePreferencesKey(key)] ?: defaultValue ?: 0.0 }.first() as T
        Float::class -> data.map { it[floatPreferencesKey(key)] ?: defaultValue ?: 0f }.first() as T
        Boolean::class -> data.map { it[booleanPreferencesKey(key)] ?: defaultValue ?: false }.first() as T
        String::class -> data.map { it[stringPreferencesKey(key)] ?: defaultValue ?: "" }.first() as T
        else -> throw IllegalArgumentException("This type can be get into DataStore")
    }
}

/**
 * The runtime type of value picks the key type. An unsupported type throws inside edit, so nothing
 * is written and the exception reaches the caller.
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
