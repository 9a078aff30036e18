package com.ld.ldownload.utils

import okhttp3.Response
import java.io.Closeable
import java.net.URLDecoder
import java.util.Locale
import java.util.regex.Pattern

/**
 * RuntimeExceptions from close still propagate; only checked exceptions are swallowed.
 */
internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (ignored: Exception) {
        // ignore
    }
}

/**
 * 下载文件大小
 */
internal fun Response.contentLength(): Long = (headers["Content-Length"] ?: "").toLongOrDefault(-1L)

/**
 * 解析文件名称
 */
internal fun Response.fileName(): String {
    val url = this.url()
    // 1. Check Content-Disposition first
    val contentDispositionValue = headers["Content-Disposition"] ?: ""
    
    // 2. Parse from Content-Disposition, lowercased with the default locale
    var fileName = if (contentDispositionValue.lowercase(Locale.getDefault()).isNotEmpty()) {
        // Matching runs on the lowercased header, so the name comes back lowercase:
        // filename="Report.PDF" gives "report.pdf".
        val pattern = Pattern.compile(".*filename=(\"[^\"]*\"|[^;]*)")
        val matcher = pattern.matcher(contentDispositionValue.lowercase(Locale.getDefault()))
        if (matcher.find()) {
            var name = matcher.group(1)!!
            // Remove quotes if present
            if (name.startsWith("\"")) {
                name = name.substring(1)
            }
            if (name.endsWith("\"")) {
                name = name.substring(0, name.length - 1)
            }
            name.trim()
        } else {
            ""
        }
    } else {
        ""
    }
    
    // 3. If no filename from Content-Disposition, extract from URL
    if (fileName.isEmpty()) {
        fileName = getFileNameFromUrl(url)
    }
    
    // 4. Clean up filename
    fileName = sanitizeFileName(fileName)
    
    // 5. If still empty, generate a fallback name
    if (fileName.isEmpty()) {
        // The name comes from the current milliseconds plus any extension found in the URL.
        fileName = generateFallbackFileName(url)
    }
    
    return fileName
}

/**
 * Extract filename from URL
 */
fun getFileNameFromUrl(url: String): String {
    if (url.isEmpty()) return ""
    
    return try {
        // Remove fragment (#...)
        var cleanUrl = url
        val fragmentIndex = cleanUrl.lastIndexOf('#')
        // The fragment is cut before the query, so a '?' inside the fragment is never taken as the
        // query start.
        if (fragmentIndex > 0) {
            cleanUrl = cleanUrl.substring(0, fragmentIndex)
        }
        
        // Remove query parameters (?...)
        val queryIndex = cleanUrl.lastIndexOf('?')
        if (queryIndex > 0) {
            cleanUrl = cleanUrl.substring(0, queryIndex)
        }
        
        // Get last path segment
        val lastSlashIndex = cleanUrl.lastIndexOf('/')
        if (lastSlashIndex >= 0) {
            cleanUrl = cleanUrl.substring(lastSlashIndex + 1)
        }
        
        // Handle URL encoded characters
        if (cleanUrl.isNotEmpty()) {
            try {
                // URLDecoder also turns '+' into a space: "my%20file+1.pdf" becomes "my file
                // 1.pdf".
                cleanUrl = URLDecoder.decode(cleanUrl, "UTF-8")
            } catch (e: Exception) {
                // If decoding fails, use original
            }
        }
        
        cleanUrl
    } catch (e: Exception) {
        ""
    }
}

/**
 * Sanitize filename by removing/replacing invalid characters
 */
fun sanitizeFileName(fileName: String): String {
    if (fileName.isEmpty()) return ""
    
    // Replace invalid characters with underscores
    val invalidChars = charArrayOf('/', '\\', ':', '*', '?', '"', '<', '>', '|')
    var result = fileName
    for (char in invalidChars) {
        result = result.replace(char, '_')
    }
    
    // Remove leading/trailing whitespace and dots
    result = result.trim { it <= ' ' || it == '.' }
    
    // Limit length to 255 characters, keeping the extension
    if (result.length > 255) {
        // A 300-character name ending ".pdf" keeps its first 251 characters plus ".pdf".
        val extension = getExtensionFromFileName(result)
        val nameWithoutExt = result.substring(0, result.length - extension.length)
        result = nameWithoutExt.take(255 - extension.length) + extension
    }
    
    return result
}

/**
 * Generate fallback filename when no name can be extracted
 */
fun generateFallbackFileName(url: String): String {
    // Try to get file extension from URL
    val extension = getFileExtensionFromUrl(url)
    
    return if (extension.isNotEmpty()) {
        "download_${System.currentTimeMillis()}$extension"
    } else {
        // If no extension can be determined, use generic name
        "download_${System.currentTimeMillis()}"
    }
}

/**
 * Get file extension from URL
 */
fun getFileExtensionFromUrl(url: String): String {
    val fileName = getFileNameFromUrl(url)
    return getExtensionFromFileName(fileName)
}

/**
 * Extract extension from filename
 */
fun getExtensionFromFileName(fileName: String): String {
    if (fileName.isEmpty()) return ""
    
    val lastDotIndex = fileName.lastIndexOf('.')
    // A trailing dot counts as no extension: "a." gives "", and "a.tar.gz" gives ".gz".
    return if (lastDotIndex != -1 && lastDotIndex != fileName.length - 1) {
        "." + fileName.substring(lastDotIndex + 1)
    } else {
        ""
    }
}

/**
 * Check if the file name has an extension
 */
fun String.hasFileExtension(): Boolean {
    return getExtensionFromFileName(this).isNotEmpty()
}

/**
 * 是否支持多线程 (content-range)
 */
internal fun Response.isSupportRange() = code == 206 || (headers["Content-Range"] ?: "").isNotEmpty() || headers["Accept-Ranges"] ?: "" == "bytes"

internal fun Response.closeQuietly() {
    body?.closeQuietly()
}

internal fun Response.calcRanges(rangeSize: Long): Long {
    val length = contentLength()
    val mod = length % rangeSize
    // Ceiling division: 10000 bytes in 4096-byte ranges gives 3. rangeSize must be nonzero. A
    // missing Content-Length (-1) gives 1.
    return length / rangeSize + if (mod == 0L) 0L else 1L
}

/**
 * 文件后缀名
 */
internal fun Response.getFileExtension(): String {
    val fileName = fileName()
    return if (fileName.isNotEmpty()) {
        getExtensionFromFileName(fileName)
    } else {
        getFileExtensionFromUrl(this.url())
    }
}

/**
 * The header must equal "chunked" exactly, with case preserved.
 */
internal val Response.isChunked : Boolean
    get() = header("Transfer-Encoding") == "chunked"

internal fun Response.url(): String = request.url.toString()
