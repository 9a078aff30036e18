package com.ld.video.state

import androidx.compose.runtime.Stable

/**
 * 音频状态管理
 * 
 * 封装所有与音频相关的状态，包括静音状态和音量值。
 * 
 * 特性:
 * - 值范围验证
 * 
 * @property isMuted 是否静音，默认为true（静音）
 * @property volume 音量值（0.0-1.0），0为静音，1为最大
 * 
 * Example:
 * ```kotlin
 * val audioState = AudioState(
 *     isMuted = false,
 *     volume = 0.5f
 * )
 * ```
 */
@Stable
data class AudioState(
    val isMuted: Boolean = true,
    val volume: Float = 0f
) {
    init {
        // Throws IllegalArgumentException for volume outside 0..1, such as 1.5f or -0.1f. NaN
        // fails too.
        require(volume in 0f..1f) { "音量必须在0.0-1.0之间" }
    }
}
