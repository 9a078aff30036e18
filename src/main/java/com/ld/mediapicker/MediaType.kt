/*
 * Describes what a pick request asks for; File carries MIME filters that default to any type.
 */
package com.ld.mediapicker

sealed class MediaType {
    data object Image : MediaType()

    data object Video : MediaType()

    data object ImageAndVideo : MediaType()

    data class File(
        val mimeTypes: List<String> = listOf("*/*"),
    ) : MediaType()
}
