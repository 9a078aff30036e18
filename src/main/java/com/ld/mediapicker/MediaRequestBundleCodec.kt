/*
 * Converts a MediaRequest to and from a flat Bundle so it can travel inside an Intent.
 * putIntoIntent nests the encoded bundle under one extra; fromIntent reads that extra back, or
 * treats the Intent's own extras as the encoding if it is absent. Each sealed choice (media type,
 * selection mode, crop rule) is stored as a string tag plus keys for its parameters. Decoding uses
 * a default for any missing or unknown tag, so a decoded request still needs
 * MediaRequestValidator.
 */
package com.ld.mediapicker

import android.content.Intent
import android.os.Bundle

object MediaRequestBundleCodec {

    private const val EXTRA_REQUEST_BUNDLE = "com.ld.mediapicker.extra.REQUEST"

    private const val KEY_MEDIA_TYPE = "media_type"
    private const val KEY_FILE_MIME_TYPES = "file_mime_types"
    private const val KEY_SELECTION_MODE = "selection_mode"
    private const val KEY_MAX_COUNT = "max_count"
    private const val KEY_ONLY_CAMERA = "only_camera"
    private const val KEY_CROP_ENABLED = "crop_enabled"
    private const val KEY_CROP_STYLE_MODE = "crop_style_mode"
    private const val KEY_CROP_STYLE_HIGHLIGHT_COLOR = "crop_style_highlight_color"
    private const val KEY_CROP_RULE = "crop_rule"
    private const val KEY_CROP_RULE_ASPECT_X = "crop_rule_aspect_x"
    private const val KEY_CROP_RULE_ASPECT_Y = "crop_rule_aspect_y"
    private const val KEY_COMPRESS_ENABLED = "compress_enabled"
    private const val KEY_COMPRESS_MINIMAL_SIZE = "compress_minimal_size"
    private const val KEY_COPY_TO_CACHE = "copy_to_cache"

    private const val CROP_RULE_CIRCLE = "circle"
    private const val CROP_RULE_FREE_RECT = "free_rect"
    private const val CROP_RULE_FIXED_ASPECT_RECT = "fixed_aspect_rect"

    fun fromIntent(intent: Intent): MediaRequest? {
        // Returns null only when the Intent has neither the nested bundle nor any extras, so keys
        // put straight into the extras still decode.
        val requestBundle = intent.getBundleExtra(EXTRA_REQUEST_BUNDLE) ?: intent.extras ?: return null
        return fromBundle(requestBundle)
    }

    fun putIntoIntent(intent: Intent, request: MediaRequest): Intent {
        return intent.apply {
            putExtra(EXTRA_REQUEST_BUNDLE, toBundle(request))
        }
    }

    fun fromBundle(bundle: Bundle): MediaRequest {
        // A "multiple" tag without max_count reads getInt's 0 and becomes Multiple(0), which the
        // validator rejects because maxCount must exceed 1.
        val selectionMode = when (bundle.getString(KEY_SELECTION_MODE)) {
            "multiple" -> SelectionMode.Multiple(bundle.getInt(KEY_MAX_COUNT))
            else -> SelectionMode.Single
        }

        // When a key is missing, a boolean decodes as false and the compress minimal size as 100.
        return MediaRequest(
            mediaType = bundle.mediaTypeOrDefault(),
            selectionMode = selectionMode,
            onlyCamera = bundle.getBoolean(KEY_ONLY_CAMERA, false),
            cropOptions = CropOptions(
                enabled = bundle.getBoolean(KEY_CROP_ENABLED, false),
                style = bundle.cropStyleOrNull(),
                cropRule = bundle.cropRuleOrDefault(),
            ),
            compressOptions = CompressOptions(
                enabled = bundle.getBoolean(KEY_COMPRESS_ENABLED, false),
                minimalSize = bundle.getInt(KEY_COMPRESS_MINIMAL_SIZE, 100),
            ),
            copyToCache = bundle.getBoolean(KEY_COPY_TO_CACHE, false),
        )
    }

    fun toBundle(request: MediaRequest): Bundle = Bundle().apply {
        putString(KEY_MEDIA_TYPE, request.mediaType.toStorageValue())
        (request.mediaType as? MediaType.File)?.let { file ->
            putStringArrayList(KEY_FILE_MIME_TYPES, ArrayList(file.mimeTypes))
        }
        when (val selectionMode = request.selectionMode) {
            SelectionMode.Single -> putString(KEY_SELECTION_MODE, "single")
            is SelectionMode.Multiple -> {
                putString(KEY_SELECTION_MODE, "multiple")
                putInt(KEY_MAX_COUNT, selectionMode.maxCount)
            }
        }
        putBoolean(KEY_ONLY_CAMERA, request.onlyCamera)
        putBoolean(KEY_CROP_ENABLED, request.cropOptions.enabled)
        // A null style writes neither key, and cropStyleOrNull needs both keys, so a null style
        // decodes as null.
        request.cropOptions.style?.let { style ->
            putString(KEY_CROP_STYLE_MODE, style.mode.name)
            putInt(KEY_CROP_STYLE_HIGHLIGHT_COLOR, style.highlightColor)
        }
        when (val cropRule = request.cropOptions.cropRule) {
            CropRule.Circle -> putString(KEY_CROP_RULE, CROP_RULE_CIRCLE)
            CropRule.FreeRect -> putString(KEY_CROP_RULE, CROP_RULE_FREE_RECT)
            is CropRule.FixedAspectRect -> {
                putString(KEY_CROP_RULE, CROP_RULE_FIXED_ASPECT_RECT)
                putInt(KEY_CROP_RULE_ASPECT_X, cropRule.aspectX)
                putInt(KEY_CROP_RULE_ASPECT_Y, cropRule.aspectY)
            }
        }
        putBoolean(KEY_COMPRESS_ENABLED, request.compressOptions.enabled)
        putInt(KEY_COMPRESS_MINIMAL_SIZE, request.compressOptions.minimalSize)
        putBoolean(KEY_COPY_TO_CACHE, request.copyToCache)
    }

    private fun Bundle.mediaTypeOrDefault(): MediaType {
        return when (getString(KEY_MEDIA_TYPE)) {
            "video" -> MediaType.Video
            "file" -> MediaType.File(getStringArrayList(KEY_FILE_MIME_TYPES)?.toList() ?: listOf("*/*"))
            "image_and_video" -> MediaType.ImageAndVideo
            else -> MediaType.Image
        }
    }

    private fun Bundle.cropStyleOrNull(): CropStyle? {
        if (!containsKey(KEY_CROP_STYLE_MODE) || !containsKey(KEY_CROP_STYLE_HIGHLIGHT_COLOR)) return null
        // Matches the enum name written by toBundle: only "Light" maps to Light, and any other
        // stored name becomes Dark.
        val mode = when (getString(KEY_CROP_STYLE_MODE)) {
            "Light" -> CropThemeMode.Light
            else -> CropThemeMode.Dark
        }
        return CropStyle(mode = mode, highlightColor = getInt(KEY_CROP_STYLE_HIGHLIGHT_COLOR))
    }

    private fun Bundle.cropRuleOrDefault(): CropRule {
        // A missing or unknown tag decodes as FreeRect. A fixed-aspect tag without its ints gives
        // 0:0, which hasValidCropRule rejects when crop is enabled.
        return when (getString(KEY_CROP_RULE)) {
            CROP_RULE_CIRCLE -> CropRule.Circle
            CROP_RULE_FREE_RECT -> CropRule.FreeRect
            CROP_RULE_FIXED_ASPECT_RECT -> CropRule.FixedAspectRect(
                aspectX = getInt(KEY_CROP_RULE_ASPECT_X),
                aspectY = getInt(KEY_CROP_RULE_ASPECT_Y),
            )
            else -> CropRule.FreeRect
        }
    }

    /**
     * These tags must equal the ones matched in mediaTypeOrDefault, or a round trip turns the
     * media type into Image.
     */
    private fun MediaType.toStorageValue(): String = when (this) {
        MediaType.Image -> "image"
        MediaType.Video -> "video"
        MediaType.ImageAndVideo -> "image_and_video"
        is MediaType.File -> "file"
    }
}
