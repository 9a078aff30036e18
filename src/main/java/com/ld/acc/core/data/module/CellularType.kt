/*
 * Enumerates cellular network generations, with UNKNOWN when none applies.
 */
package com.ld.acc.core.data.module

enum class CellularType {
    CELLULAR_5G,

    CELLULAR_4G,

    CELLULAR_3G,

    CELLULAR_2G,

    //未知网络
    UNKNOWN
}
