/*
 * Holds one file's uploaded and total byte counts and derives a clamped fraction and a
 * whole-number percentage from them.
 */
package com.ld.acc.base.domain.model

/**
 * 上传进度数据类
 */
data class UploadProgress(
    val filePath: String,
    val currentSize: Long,
    val totalSize: Long,
) {
    /**
     * Truncates rather than rounds, so a progress of 0.999 gives 99.
     */
    val percentage: Int
        get() = (progress * 100).toInt()
    val progress: Float
        get() =
            if (totalSize > 0) {
                (currentSize.toFloat() / totalSize).coerceIn(0f, 1f)
            } else {
                // A zero or negative totalSize yields 0 instead of dividing by zero.
                0f
            }
}
