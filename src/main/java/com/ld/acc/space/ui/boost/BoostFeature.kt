/*
 * Lists three boost features as constants; their declaration order fixes each ordinal and the
 * order of values().
 */
package com.ld.acc.space.ui.boost

enum class BoostFeature {
    DEDICATED_LINE,
    HIGH_SPEED_NETWORK,
    DYNAMIC_MULTI_LINE
}
