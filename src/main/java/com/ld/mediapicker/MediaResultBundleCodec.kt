/*
 * Carries a MediaResult across an Intent by flattening it into a single Bundle extra and
 * rebuilding it on the other side. toIntent and fromIntent are the public entry points. The
 * private extension functions convert the result, each PickedMedia and each MediaError to and from
 * Bundles or tag strings, using the key constants below. A result type tag decides which fields
 * are read back, so the encode and decode sides must agree on every key and tag string for a
 * result to round-trip.
 */
package com.ld.mediapicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.BundleCompat

object MediaResultBundleCodec {
    /**
     * The whole encoded result is stored under this one extra; the other keys live inside that
     * Bundle or inside the per-item Bundles.
     */
    private const val EXTRA_RESULT_BUNDLE = "com.ld.mediapicker.extra.RESULT"
    private const val KEY_RESULT_TYPE = "result_type"
    private const val KEY_ITEMS = "items"
    private const val KEY_ERROR_TYPE = "error_type"
    private const val KEY_ERROR_MESSAGE = "error_message"
    private const val KEY_URI = "uri"
    private const val KEY_MIME_TYPE = "mime_type"
    private const val KEY_FILE_NAME = "file_name"
    private const val KEY_FILE_SIZE = "file_size"
    private const val KEY_WIDTH = "width"
    private const val KEY_HEIGHT = "height"
    private const val KEY_DURATION_MS = "duration_ms"
    private const val KEY_LOCAL_CACHE_PATH = "local_cache_path"

    /**
     * Returns null when the intent is null or has no result extra; MediaResultParser turns that
     * null into an internal error.
     */
    fun fromIntent(intent: Intent?): MediaResult? =
        intent
            ?.getBundleExtra(EXTRA_RESULT_BUNDLE)
            ?.toMediaResult()

    fun toIntent(result: MediaResult): Intent =
        Intent().apply {
            putExtra(EXTRA_RESULT_BUNDLE, result.toBundle())
        }

    private fun MediaResult.toBundle(): Bundle =
        Bundle().also { bundle ->
            when (this) {
                is MediaResult.Success -> {
                    bundle.putString(KEY_RESULT_TYPE, "success")
                    // Each item becomes its own nested Bundle, and the list is copied into an
                    // ArrayList because putParcelableArrayList takes that type.
                    bundle.putParcelableArrayList(
                        KEY_ITEMS,
                        ArrayList(items.map { it.toBundle() }),
                    )
                }

                MediaResult.Cancelled -> bundle.putString(KEY_RESULT_TYPE, "cancelled")

                is MediaResult.Error -> {
                    bundle.putString(KEY_RESULT_TYPE, "error")
                    // The error kind is stored as a tag string and its message separately, so
                    // toMediaError can rebuild the same subtype with the same text.
                    bundle.putString(KEY_ERROR_TYPE, error.toStorageValue())
                    bundle.putString(
                        KEY_ERROR_MESSAGE,
                        error.message,
                    )
                }
            }
        }

    /**
     * Reads back the type tag written by toBundle; if a Success payload has no item list, it
     * decodes as an empty list rather than failing.
     */
    private fun Bundle.toMediaResult(): MediaResult =
        when (getString(KEY_RESULT_TYPE)) {
            "success" ->
                MediaResult.Success(
                    BundleCompat.getParcelableArrayList(this, KEY_ITEMS, Bundle::class.java)
                        .orEmpty()
                        .map { it.toPickedMedia() },
                )

            "cancelled" -> MediaResult.Cancelled
            "error" ->
                MediaResult.Error(
                    getString(KEY_ERROR_TYPE)
                        .toMediaError(getString(KEY_ERROR_MESSAGE)),
                )

            // A missing or unrecognised tag is reported as an internal error instead of throwing.
            null -> {
                MediaResult.Error(
                    MediaError.Internal("Missing MediaPicker result payload."),
                )
            }

            else -> {
                MediaResult.Error(
                    MediaError.Internal("Missing MediaPicker result payload."),
                )
            }
        }

    private fun PickedMedia.toBundle(): Bundle =
        Bundle().also { bundle ->
            bundle.putString(KEY_URI, uri.toString())
            bundle.putString(KEY_MIME_TYPE, mimeType)
            bundle.putString(KEY_FILE_NAME, fileName)
            // Nullable numeric fields are written only when they have a value, so an absent key
            // encodes null.
            fileSize?.let { bundle.putLong(KEY_FILE_SIZE, it) }
            width?.let { bundle.putInt(KEY_WIDTH, it) }
            height?.let { bundle.putInt(KEY_HEIGHT, it) }
            durationMs?.let { bundle.putLong(KEY_DURATION_MS, it) }
            bundle.putString(KEY_LOCAL_CACHE_PATH, localCachePath)
        }

    /**
     * getLong and getInt return 0 for absent keys, so containsKey decides null: a stored file size
     * of 0 stays 0, while a missing one becomes null.
     */
    private fun Bundle.toPickedMedia(): PickedMedia =
        PickedMedia(
            uri = Uri.parse(getString(KEY_URI)),
            mimeType = getString(KEY_MIME_TYPE),
            fileName = getString(KEY_FILE_NAME),
            fileSize = getLong(KEY_FILE_SIZE).takeIf { containsKey(KEY_FILE_SIZE) },
            width = getInt(KEY_WIDTH).takeIf { containsKey(KEY_WIDTH) },
            height = getInt(KEY_HEIGHT).takeIf { containsKey(KEY_HEIGHT) },
            durationMs = getLong(KEY_DURATION_MS).takeIf { containsKey(KEY_DURATION_MS) },
            localCachePath = getString(KEY_LOCAL_CACHE_PATH),
        )

    private fun MediaError.toStorageValue(): String =
        when (this) {
            is MediaError.UnsupportedRequest -> "unsupported_request"
            is MediaError.InvalidContext -> "invalid_context"
            is MediaError.Internal -> "internal"
        }

    /**
     * A null message falls back to a default text for each kind. An unknown tag ignores the
     * message: for example, "foo" yields Internal with text ending "type in result payload: foo."
     */
    private fun String?.toMediaError(message: String?): MediaError =
        when (this) {
            "unsupported_request" -> MediaError.UnsupportedRequest(message ?: "Unsupported request.")
            "invalid_context" -> MediaError.InvalidContext(message ?: "Invalid context.")
            "internal" -> MediaError.Internal(message ?: "Internal MediaPicker error.")
            else ->
                MediaError.Internal(
                    "Unknown MediaPicker error type in result payload: ${this ?: "null"}.",
                )
        }
}
