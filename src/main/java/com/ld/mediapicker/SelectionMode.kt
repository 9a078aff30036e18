package com.ld.mediapicker

/**
 * 单选或多选。
 *
 * 多选时 [maxCount] 会传给 [ActivityResultContracts.PickMultipleVisualMedia]；
 * 选择文档时会对 [ActivityResultContracts.OpenMultipleDocuments] 返回的 URI 做 take(maxCount)。
 */
sealed class SelectionMode {
    /** 单选 */
    data object Single : SelectionMode()

    /** 多选 */
    data class Multiple(val maxCount: Int) : SelectionMode()
}
