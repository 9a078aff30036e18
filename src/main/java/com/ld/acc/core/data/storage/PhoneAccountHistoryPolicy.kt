/*
 * Pure list rules for the phone login history: newest number first, no duplicates, at most
 * MAX_ACCOUNT_COUNT entries.
 */
package com.ld.acc.core.data.storage

internal object PhoneAccountHistoryPolicy {
    const val MAX_ACCOUNT_COUNT = 10

    fun recordSuccessfulLogin(
        current: List<String>,
        phoneNumber: String
    ): List<String> {
        val normalized = phoneNumber.trim()
        if (normalized.isEmpty()) return current
        // Logging in b on [a, b, c] gives [b, a, c].
        return (listOf(normalized) + current.filterNot { it == normalized })
            .distinct()
            .take(MAX_ACCOUNT_COUNT)
    }

    fun delete(
        current: List<String>,
        phoneNumber: String
    ): List<String> = current.filterNot { it == phoneNumber }
}
