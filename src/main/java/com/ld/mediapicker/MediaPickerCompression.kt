package com.ld.mediapicker

/**
 * Registration point for the process-wide default [MediaCompressor].
 */
object MediaPickerCompression {
    /**
     * Volatile so a compressor set on one thread is seen by others.
     */
    @Volatile
    private var defaultCompressor: MediaCompressor? = null

    @JvmStatic
    var default: MediaCompressor?
        get() = defaultCompressor
        set(compressor) {
            defaultCompressor = compressor
        }
}
