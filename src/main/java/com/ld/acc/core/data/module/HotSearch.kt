/*
 * Plain, non-serializable record of a ranked search keyword; gameId may be null.
 */
package com.ld.acc.core.data.module

data class HotSearch(
    val rank: Int,
    val keyword: String,
    val gameId: String? = null
)
