/*
 * Builds common MediaRequest shapes and leaves every other field at its default. Nothing here
 * checks the arguments, so pickImages(1) still relies on MediaRequestValidator to reject it.
 */
package com.ld.mediapicker

object MediaRequests {

    fun pickImage(): MediaRequest = MediaRequest(
        mediaType = MediaType.Image,
        selectionMode = SelectionMode.Single,
    )

    fun pickImages(maxCount: Int): MediaRequest = MediaRequest(
        mediaType = MediaType.Image,
        selectionMode = SelectionMode.Multiple(maxCount),
    )

    fun pickVideo(): MediaRequest = MediaRequest(
        mediaType = MediaType.Video,
        selectionMode = SelectionMode.Single,
    )

    fun pickFile(vararg mimeTypes: String): MediaRequest = MediaRequest(
        mediaType = MediaType.File(mimeTypes.fileMimeTypes()),
        selectionMode = SelectionMode.Single,
    )

    fun pickFiles(maxCount: Int, vararg mimeTypes: String): MediaRequest = MediaRequest(
        mediaType = MediaType.File(mimeTypes.fileMimeTypes()),
        selectionMode = SelectionMode.Multiple(maxCount),
    )

    private fun Array<out String>.fileMimeTypes(): List<String> {
        return if (isEmpty()) listOf("*/*") else map { mimeType -> mimeType.trim() }
    }
}
