/*
 * Checks a MediaRequest against what the picker supports and returns the first problem as an
 * UnsupportedRequest, or null if there is none. File requests take their own path. All other
 * requests go through the crop, compression, selection-count and camera checks, in that order.
 */
package com.ld.mediapicker

object MediaRequestValidator {

    fun validate(request: MediaRequest): MediaError? {
        // File requests return here, so none of the checks below apply to them.
        if (request.mediaType is MediaType.File) {
            return validateFileRequest(request)
        }
        if (request.cropOptions.enabled) {
            // Example: an ImageAndVideo request with crop enabled fails here, before the cropper
            // registration is checked.
            if (request.mediaType != MediaType.Image || request.selectionMode != SelectionMode.Single) {
                return unsupported("Crop is only supported for single image requests.")
            }
            // Crop and compression depend on global registrations, so the same request can pass or
            // fail depending on what was registered first.
            if (MediaPickerCrop.default == null) {
                return unsupported("Crop requests require a registered MediaCropper implementation.")
            }
            if (!hasValidCropRule(request.cropOptions.cropRule)) {
                return unsupported("Fixed aspect crop rules require positive aspect values.")
            }
        }

        if (request.compressOptions.enabled && MediaPickerCompression.default == null) {
            return unsupported("Compression requests require a registered MediaCompressor implementation.")
        }

        if (
            request.selectionMode is SelectionMode.Multiple &&
            request.selectionMode.maxCount <= 1
        ) {
            return unsupported("Multiple selection requires maxCount to be greater than 1.")
        }

        // Camera is checked last, so a camera request for Multiple(1) images reports the maxCount
        // error, not the camera one.
        if (request.onlyCamera) {
            if (request.mediaType != MediaType.Image || request.selectionMode != SelectionMode.Single) {
                return unsupported("Camera capture only supports single image requests.")
            }
        }

        return null
    }

    private fun validateFileRequest(request: MediaRequest): MediaError? {
        val fileType = request.mediaType as MediaType.File

        if (
            request.selectionMode is SelectionMode.Multiple &&
            request.selectionMode.maxCount <= 1
        ) {
            return unsupported("Multiple selection requires maxCount to be greater than 1.")
        }
        if (fileType.mimeTypes.isEmpty() || fileType.mimeTypes.any { it.isBlank() }) {
            return unsupported("File selection requires at least one non-blank MIME type.")
        }
        if (request.onlyCamera) {
            return unsupported("File selection does not support camera capture.")
        }
        if (request.cropOptions.enabled) {
            return unsupported("File selection does not support crop requests.")
        }
        if (request.compressOptions.enabled) {
            return unsupported("File selection does not support compression requests.")
        }

        return null
    }

    /**
     * Example: FixedAspectRect(16, 9) passes and FixedAspectRect(0, 1) fails.
     */
    private fun hasValidCropRule(cropRule: CropRule): Boolean = when (cropRule) {
        CropRule.Circle,
        CropRule.FreeRect -> true
        is CropRule.FixedAspectRect -> cropRule.aspectX > 0 && cropRule.aspectY > 0
    }

    private fun unsupported(message: String): MediaError.UnsupportedRequest {
        return MediaError.UnsupportedRequest(message)
    }
}
