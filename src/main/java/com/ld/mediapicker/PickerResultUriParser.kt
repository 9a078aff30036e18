/*
 * Turns a raw activity result into the picked URIs, using the AndroidX contract that matches the
 * request. File requests are parsed with the document contracts, and every other media type with
 * the visual-media contracts. Single mode yields zero or one URI, and multiple mode is capped at
 * maxCount.
 */
package com.ld.mediapicker

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts

internal object PickerResultUriParser {

    /**
     * OpenMultipleDocuments has no count limit, so take(maxCount) is the only cap here. For
     * example, 7 chosen documents with maxCount 5 keep the first 5.
     */
    private fun parseFileUris(resultCode: Int, data: Intent?, selectionMode: SelectionMode): List<Uri> {
        return when (selectionMode) {
            // A null contract result, such as after a cancel or with no data, becomes an empty
            // list rather than an error; the caller decides what empty means.
            SelectionMode.Single ->
                ActivityResultContracts.OpenDocument().parseResult(resultCode, data)
                    ?.let { listOf(it) }
                    .orEmpty()

            is SelectionMode.Multiple ->
                ActivityResultContracts.OpenMultipleDocuments()
                    .parseResult(resultCode, data)
                    .take(selectionMode.maxCount)
        }
    }

    /**
     * Multiple mode passes maxCount into the contract and also trims the result, since a fallback
     * picker may not apply the limit.
     */
    private fun parseVisualUris(resultCode: Int, data: Intent?, selectionMode: SelectionMode): List<Uri> {
        return when (selectionMode) {
            SelectionMode.Single ->
                ActivityResultContracts.PickVisualMedia().parseResult(resultCode, data)
                    ?.let { listOf(it) }
                    .orEmpty()

            is SelectionMode.Multiple -> ActivityResultContracts.PickMultipleVisualMedia(
                selectionMode.maxCount,
            ).parseResult(resultCode, data)
                .take(selectionMode.maxCount)
        }
    }

    /**
     * Any non-File media type goes through visual parsing. The picker that was launched must
     * therefore be chosen by the same rule, which ProxyActivity.launchPicker follows.
     */
    fun parse(resultCode: Int, data: Intent?, request: MediaRequest): List<Uri> {
        return when (request.mediaType) {
            is MediaType.File -> parseFileUris(resultCode, data, request.selectionMode)
            else -> parseVisualUris(resultCode, data, request.selectionMode)
        }
    }
}
