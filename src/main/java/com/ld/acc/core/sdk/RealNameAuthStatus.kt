/*
 * Lists the three real-name verification states a result can carry.
 */
package com.ld.acc.core.sdk

enum class RealNameAuthStatus {

    ADULT,
    MINOR,
    PENDING
}
