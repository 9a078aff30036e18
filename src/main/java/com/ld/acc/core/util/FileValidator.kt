/*
 * Checks that a downloaded resource file exists, is non-empty and has content plausible for the
 * type guessed from its URL. validateFile picks one validator by substring tests on the lowercased
 * URL, in the fixed order image, CSS, JSON, JS, and accepts any other type once the existence
 * check passes. Each validator returns false when reading throws and logs through
 * SentryLogcatAdapter. Images are opened through a Sentry-instrumented stream.
 */
package com.ld.acc.core.util

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.FileInputStream

/**
 * 文件验证器
 * 用于校验资源文件内容是否完整有效
 */
object FileValidator {
    private const val TAG = "FileValidator"
    
    /**
     * 验证文件
     * @param filePath 文件路径
     * @param url 文件 URL（用于判断文件类型）
     */
    fun validateFile(filePath: String, url: String): Boolean {
        val file = File(filePath)
        // A missing path, a directory or a zero-length file fails before the URL is looked at.
        if (!file.exists() || !file.isFile || file.length() == 0L) return false

        // ".json" 也包含 ".js"，所以 JSON 要先于 JS 判断
        return when {
            // The tests use contains, not endsWith, so the first matching branch wins wherever the
            // extension appears in the URL: for a.css?v=1.png the image branch is taken.
            isImageUrl(url) -> validateImageFile(file)
            isCssUrl(url)   -> validateCssFile(file)
            isJsonUrl(url)  -> validateJsonFile(file)
            isJsUrl(url)    -> validateJsFile(file)
            else            -> true
        }
    }
    
    private fun isImageUrl(url: String): Boolean {
        val lower = url.lowercase()
        return lower.contains(".png") || lower.contains(".jpg") || 
               lower.contains(".jpeg") || lower.contains(".gif") || 
               lower.contains(".webp") || lower.contains(".svg") ||
               lower.contains(".bmp") || lower.contains(".ico")
    }
    
    private fun isCssUrl(url: String): Boolean = url.lowercase().contains(".css")
    private fun isJsUrl(url: String): Boolean = url.lowercase().contains(".js")
    private fun isJsonUrl(url: String): Boolean = url.lowercase().contains(".json")
    
    private fun validateImageFile(file: File): Boolean {
        return try {
            SentryFileInputStream.Factory.create(FileInputStream(file), file).use { stream ->
                val header = ByteArray(10)
                val bytesRead = stream.read(header)
                // read may fill fewer than the 10 bytes; with fewer than 4 bytes the file fails,
                // even though the JPEG test below compares only 3.
                if (bytesRead < 4) return false
                
                // PNG 验证：89 50 4E 47
                if (header[0] == 0x89.toByte() && header[1] == 0x50.toByte() && 
                    header[2] == 0x4E.toByte() && header[3] == 0x47.toByte()) {
                    return true
                }
                
                // JPEG 验证：FF D8 FF
                if (header[0] == 0xFF.toByte() && header[1] == 0xD8.toByte() && 
                    header[2] == 0xFF.toByte()) {
                    return true
                }
                
                // GIF 验证：47 49 46 38
                if (header[0] == 0x47.toByte() && header[1] == 0x49.toByte() && 
                    header[2] == 0x46.toByte() && header[3] == 0x38.toByte()) {
                    return true
                }
                
                // WebP 验证：52 49 46 46
                if (header[0] == 0x52.toByte() && header[1] == 0x49.toByte() && 
                    header[2] == 0x46.toByte() && header[3] == 0x46.toByte()) {
                    return true
                }
                
                // SVG 验证：检查是否以 < 开头（XML）
                if (header[0] == 0x3C.toByte()) {
                    return true
                }
                
                // Any header not matched above still passes, so for images only a read error or
                // fewer than 4 bytes read returns false.
                SentryLogcatAdapter.w(TAG, "未识别的图片格式")
                true // 未识别的格式也放行
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "图片文件验证失败", e)
            false
        }
    }
    
    private fun validateCssFile(file: File): Boolean {
        return try {
            // Reads the whole file into memory with the default UTF-8 charset; the check needs
            // only one { and one } anywhere, not balanced braces.
            val content = file.readText()
            // CSS 基本语法检查
            content.contains("{") && content.contains("}")
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "CSS 文件验证失败", e)
            false
        }
    }
    
    private fun validateJsFile(file: File): Boolean {
        return try {
            // && binds tighter than ||, so the last term means both parentheses are present; a
            // single = anywhere is enough to pass.
            val content = file.readText()
            // JavaScript 基本语法检查
            // 检查是否包含常见的 JavaScript 关键字或语法
            val hasJsKeywords = content.contains("function") || 
                               content.contains("var ") || 
                               content.contains("let ") || 
                               content.contains("const ") ||
                               content.contains("=") ||
                               content.contains("(") && content.contains(")")
            
            // 基本检查：文件不为空且包含 JavaScript 相关内容
            hasJsKeywords
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "JS 文件验证失败", e)
            false
        }
    }
    
    private fun validateJsonFile(file: File): Boolean {
        return try {
            // The content is trimmed first, so surrounding whitespace is allowed. The && pairs
            // bind before ||, so either {...} or [...] passes, while a bare scalar such as 42
            // fails.
            val content = file.readText().trim()
            // JSON 基本格式检查
            content.startsWith("{") && content.endsWith("}") || 
            (content.startsWith("[") && content.endsWith("]"))
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "JSON 文件验证失败", e)
            false
        }
    }
}
