/*
 * Sorts install failure text into a stable reason. It joins the error and details with a newline
 * and lowercases them, then looks for storage-related phrases. Any match returns
 * INSUFFICIENT_STORAGE; anything else returns UNKNOWN.
 */
package com.ld.xinstall.ui

/**
 * 将安装失败文案归类到稳定的失败原因。
 */
internal object InstallFailureClassifier {

    fun classify(error: String?, details: String?): InstallFailureReason {
        val message = listOfNotNull(error, details)
            .joinToString("\n")
            .lowercase()

        // Both phrases must appear, as in "failed to allocate 500 bytes … allocatable 200"; either
        // phrase alone does not count.
        val allocationFailed =
            message.contains("failed to allocate") &&
                message.contains("allocatable")
        val explicitStorageFailure = listOf(
            "insufficient storage",
            "not enough space",
            "no space left on device",
            "enospc",
        ).any(message::contains)

        return if (allocationFailed || explicitStorageFailure) {
            InstallFailureReason.INSUFFICIENT_STORAGE
        } else {
            InstallFailureReason.UNKNOWN
        }
    }
}
