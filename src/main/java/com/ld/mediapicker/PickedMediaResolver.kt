/*
 * Turns a picked content Uri into a PickedMedia record, running on the IO dispatcher. resolve
 * queries the display name and size, then settles a MIME type from the resolver or from file
 * extensions, and then tries image compression. It copies the content into a private cache folder
 * only when no compressed file came back and neither a cache path override nor the skip flag was
 * given. The chosen file, taken in the order compressed, supplied cache, fresh copy, decides the
 * final MIME type, name and size. It also decides whether image bounds or video duration are read
 * from that file or from the Uri. The copy and metadata readers wrap their work in runCatching and
 * yield null on failure.
 */
package com.ld.mediapicker

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object PickedMediaResolver {

    private const val COPY_DIR_NAME = "media_picker_copy"
    private const val COMPRESS_DIR_NAME = "media_picker_compress"

    suspend fun resolve(
        context: Context,
        uri: Uri,
        request: MediaRequest,
        localCachePathOverride: String? = null,
        skipCacheCopy: Boolean = false,
        compressor: MediaCompressor? = MediaPickerCompression.default
    ): PickedMedia = withContext(Dispatchers.IO) {
        val contentResolver = context.contentResolver
        // The override path is used only if the file exists. A missing path becomes null here, but
        // it still blocks the cache copy below, because that check tests the raw override string.
        val providedCachedFile = localCachePathOverride?.let(::File)?.takeIf { it.exists() }
        // A null cursor or a cursor with no row both fall back to a QueryMetadata whose name and
        // size are null.
        val queryMetadata = contentResolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null,
            null,
            null
        )?.use { cursor ->
            if (!cursor.moveToFirst()) {
                QueryMetadata()
            } else {
                QueryMetadata(
                    fileName = cursor.stringOrNull(OpenableColumns.DISPLAY_NAME),
                    fileSize = cursor.longOrNull(OpenableColumns.SIZE)
                )
            }
        } ?: QueryMetadata()

        var mimeType = contentResolver.getType(uri)
        if (mimeType == null) {
            // When the resolver gives no type, the display name's extension is tried, then the
            // supplied file's name. For example, "photo.JPG" gives image/jpeg.
            mimeType = guessMimeType(queryMetadata.fileName) ?: providedCachedFile?.name?.let(::guessMimeType)
        }

        // The supplied file's length is preferred over the queried size for the threshold check. A
        // failed compression Result collapses to null, which lets the cache copy proceed.
        val compressedFile = compressIfNeeded(
            context = context,
            uri = uri,
            request = request,
            mimeType = mimeType,
            originalFileSize = providedCachedFile?.length() ?: queryMetadata.fileSize,
            compressor = compressor
        )?.getOrNull()
        val cachedFile = if (
            compressedFile == null &&
            localCachePathOverride == null &&
            !skipCacheCopy &&
            request.copyToCache
        ) {
            copyToCache(
                context = context,
                uri = uri,
                fileName = queryMetadata.fileName,
                mimeType = mimeType
            )
        } else {
            null
        }
        val resolvedFile = compressedFile ?: providedCachedFile ?: cachedFile
        // The compressed file's own extension is consulted first. If the compressor wrote a .jpg
        // file, image/jpeg is reported even when the source type differed.
        var resolvedMimeType = if (compressedFile != null) {
            guessMimeType(compressedFile.name) ?: mimeType
        } else {
            resolvedFile?.name?.let(::guessMimeType) ?: mimeType
        }

        // Bounds and duration are read from the local file when one exists, otherwise by reopening
        // the Uri. A null type, or one that is neither image nor video, skips both reads.
        val imageSize = when {
            resolvedMimeType?.startsWith("image/") == true && resolvedFile != null -> readImageSize(resolvedFile)
            resolvedMimeType?.startsWith("image/") == true -> readImageSize(context, uri)
            else -> null
        }
        val videoDuration = when {
            resolvedMimeType?.startsWith("video/") == true && resolvedFile != null -> readVideoDuration(resolvedFile)
            resolvedMimeType?.startsWith("video/") == true -> readVideoDuration(context, uri)
            else -> null
        }

        // fileName prefers the compressed output name, then the provider display name, then the
        // local file name. fileSize prefers on-disk lengths over the queried size.
        PickedMedia(
            uri = uri,
            mimeType = resolvedMimeType,
            fileName = compressedFile?.name ?: queryMetadata.fileName ?: resolvedFile?.name,
            fileSize = when {
                compressedFile != null -> compressedFile.length()
                resolvedFile != null -> resolvedFile.length()
                else -> queryMetadata.fileSize
            },
            width = imageSize?.first,
            height = imageSize?.second,
            durationMs = videoDuration,
            localCachePath = resolvedFile?.absolutePath
        )
    }

    data class QueryMetadata(
        val fileName: String? = null,
        val fileSize: Long? = null
    )

    private suspend fun compressIfNeeded(
        context: Context,
        uri: Uri,
        request: MediaRequest,
        mimeType: String?,
        originalFileSize: Long?,
        compressor: MediaCompressor?
    ): Result<File>? {
        val options = request.compressOptions
        /**
         * Returning null means compression was not attempted, which is distinct from a failed
         * Result.
         */
        if (!options.enabled || mimeType?.startsWith("image/") != true || compressor == null) return null
        // minimalSize is given in kilobytes
        val minimumSizeBytes = options.minimalSize.coerceAtLeast(0).toLong() * 1024L
        /**
         * An unknown original size never blocks compression, and a negative minimalSize counts as
         * 0. For example, minimalSize 200 gives 204800 bytes, so a 150000-byte file is left as is.
         */
        if (originalFileSize != null && originalFileSize < minimumSizeBytes) return null
        val outputDir = File(context.cacheDir, COMPRESS_DIR_NAME).apply { mkdirs() }
        return compressor.compress(context, uri, outputDir, options)
    }

    private fun copyToCache(
        context: Context,
        uri: Uri,
        fileName: String?,
        mimeType: String?
    ): File? = runCatching {
        val directory = File(context.cacheDir, COPY_DIR_NAME).apply { mkdirs() }
        // A random UUID suffix keeps repeated picks of the same name from overwriting earlier
        // copies.
        val outputFile = File(directory, uniqueFileName(fileName, mimeType))
        // A null input stream returns null before the output file is opened. Any thrown error is
        // caught by runCatching and also yields null.
        context.contentResolver.openInputStream(uri)?.use { input ->
            SentryFileOutputStream.Factory.create(FileOutputStream(outputFile), outputFile).use { output ->
                input.copyTo(output)
            }
        } ?: return null
        outputFile
    }.getOrNull()

    private fun uniqueFileName(fileName: String?, mimeType: String?): String {
        // Path segments are stripped. For example, "a/b/clip.mp4" becomes clip-<uuid>.mp4, and
        // ".hidden" becomes media-<uuid>.hidden because the blank base name is replaced.
        val sourceName = fileName?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
        if (sourceName != null) {
            val extension = sourceName.substringAfterLast('.', missingDelimiterValue = "")
            val baseName = sourceName.removeSuffix(".$extension")
                .ifBlank { "media" }
            return if (extension.isBlank()) {
                "$baseName-${UUID.randomUUID()}"
            } else {
                "$baseName-${UUID.randomUUID()}.$extension"
            }
        }

        // Without a usable name, the extension comes from the MIME type, so image/png gives
        // media-<uuid>.png. Unknown types get no extension.
        val extension = mimeType?.let(MimeTypeMap.getSingleton()::getExtensionFromMimeType).orEmpty()
        return if (extension.isBlank()) {
            "media-${UUID.randomUUID()}"
        } else {
            "media-${UUID.randomUUID()}.$extension"
        }
    }

    private fun guessMimeType(fileName: String?): String? {
        // The extension is lowercased before lookup. A name with no dot, or one ending in a dot,
        // yields null.
        val extension = fileName
            ?.substringAfterLast('.', missingDelimiterValue = "")
            ?.lowercase()
            ?.takeIf { it.isNotBlank() }
            ?: return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    private fun readImageSize(context: Context, uri: Uri): Pair<Int, Int>? = runCatching {
        context.contentResolver.openInputStream(uri)?.use { input ->
            val options = BitmapFactory.Options().apply {
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
                // the decode call's return value is ignored.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(input, null, options)
            // Non-positive dimensions mean the header could not be read, and this is reported as
            // null.
            if (options.outWidth > 0 && options.outHeight > 0) {
                options.outWidth to options.outHeight
            } else {
                null
            }
        }
    }.getOrNull()

    private fun readImageSize(file: File): Pair<Int, Int>? = runCatching {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth > 0 && options.outHeight > 0) {
            options.outWidth to options.outHeight
        } else {
            null
        }
    }.getOrNull()

    private fun readVideoDuration(context: Context, uri: Uri): Long? = runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            // The duration is a millisecond string. A missing key or a non-numeric value yields
            // null, and the retriever is released in every case.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        } finally {
            retriever.release()
        }
    }.getOrNull()

    private fun readVideoDuration(file: File): Long? = runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            // Works like the Uri variant but reads the local file by its absolute path.
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        } finally {
            retriever.release()
        }
    }.getOrNull()
}
