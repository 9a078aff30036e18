package com.ld.mediapicker

internal fun fileMimeTypes(mediaType: MediaType.File): Array<String> {
    val normalized = mediaType.mimeTypes.map { it.trim() }.filter { it.isNotBlank() }
    return if (normalized.isEmpty()) arrayOf("*/*") else normalized.toTypedArray()
}

internal fun Throwable.humanReadableMessage(): String {
    // Falls back to the class name when the message is null or blank.
    return message?.takeIf { it.isNotBlank() } ?: javaClass.simpleName
}
