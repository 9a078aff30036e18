/*
 * Five severity levels, declared in order from DEBUG up to FATAL.
 */
package com.ld.monitor

/**
 * Monitor 事件级别。
 */
enum class MonitorLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
