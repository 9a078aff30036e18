/*
 * Stores the phone numbers of successful logins as one JSON string array under a single
 * Preferences DataStore key. Updates decode the current value, apply a PhoneAccountHistoryPolicy
 * rule inside one edit and return the list written. Read or write errors fall back to an empty or
 * currently stored list, while cancellation is rethrown.
 */
package com.ld.acc.core.data.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ld.acc.core.util.DataStoreUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * 保存登录成功的手机号。
 */
@Singleton
class PhoneAccountHistoryStorage @Inject constructor(
    @ApplicationContext context: Context
) {
    private val dataStore: DataStore<Preferences> = DataStoreUtils.getPreferencesDataStore(
        context,
        DATA_STORE_NAME
    )

    /**
     * Reads one snapshot of the data flow; any read error yields an empty list instead of
     * throwing.
     */
    suspend fun getPhoneNumbers(): List<String> = try {
        dataStore.data
            .map { preferences -> decode(preferences[PHONE_NUMBERS_KEY]) }
            .first()
    } catch (cause: CancellationException) {
        // Rethrown so cancellation of the calling coroutine is not swallowed by the generic catch
        // below.
        throw cause
    } catch (_: Exception) {
        emptyList()
    }

    suspend fun recordSuccessfulLogin(phoneNumber: String): List<String> {
        return update { current ->
            PhoneAccountHistoryPolicy.recordSuccessfulLogin(current, phoneNumber)
        }
    }

    suspend fun deletePhoneNumber(phoneNumber: String): List<String> {
        return update { current -> PhoneAccountHistoryPolicy.delete(current, phoneNumber) }
    }

    private suspend fun update(transform: (List<String>) -> List<String>): List<String> {
        // Captured from inside the edit block so the caller gets exactly the list that was
        // written.
        var updated = emptyList<String>()
        try {
            dataStore.edit { preferences ->
                updated = transform(decode(preferences[PHONE_NUMBERS_KEY]))
                preferences[PHONE_NUMBERS_KEY] =
                    Json.encodeToString(ListSerializer(String.serializer()), updated)
            }
            return updated
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            // When the edit fails, returns what is currently stored rather than the transformed
            // list.
            return getPhoneNumbers()
        }
    }

    /**
     * Missing or unparseable JSON decodes to an empty list, and the next update overwrites it.
     */
    private fun decode(value: String?): List<String> = try {
        value?.let { Json.decodeFromString(ListSerializer(String.serializer()), it) }
            ?.filter(String::isNotBlank)
            ?.distinct()
            ?.take(10)
            .orEmpty()
    } catch (_: Exception) {
        emptyList()
    }

    private companion object {
        @Deprecated("Schema unchanged. Existing deployed phone/password images must keep history.")
        const val DATA_STORE_NAME = "phone_account_history"

        val PHONE_NUMBERS_KEY: Preferences.Key<String> = stringPreferencesKey("phone_numbers")
    }
}
