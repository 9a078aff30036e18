package com.ld.mediapicker.compress

import com.ld.mediapicker.MediaPickerCompression

/**
 * 启用基于 Luban 的**图片压缩**。
 */
public object MediaPickerLubanCompression {

    /**
     * 将 [LubanMediaCompressor] 设为 [MediaPickerCompression] 的默认实现。
     */
    @JvmStatic
    public fun install() {
        // Call this manually if the startup initializer is removed from the manifest.
        MediaPickerCompression.default = LubanMediaCompressor
    }
}
