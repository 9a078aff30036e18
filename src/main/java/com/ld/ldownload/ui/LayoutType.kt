/*
 * Names the two layout types a LayoutConfig can select, with COMPACT as its default.
 */
package com.ld.ldownload.ui

/**
 * 布局类型
 */
enum class LayoutType {
    COMPACT,
    RELAXED
}
