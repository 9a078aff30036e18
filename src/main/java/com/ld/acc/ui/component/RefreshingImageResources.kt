/*
 * Provides an ordered list of drawable frames for the refreshing image, where repeating an entry
 * gives that frame several consecutive positions.
 */
package com.ld.acc.ui.component

import com.ld.acc.ui.R

/**
 * 刷新带图片的资源
 */
object RefreshingImageResources {
    /**
     * Nineteen entries running 1, 4, 6, 9 twice: 1 and 4 repeat the same way both times, while 6
     * appears three times in the first pass but twice in the second.
     */
    val DEFAULT_SEQUENCE = listOf(
        R.drawable.refreshing_1,
        R.drawable.refreshing_1,
        R.drawable.refreshing_1,

        R.drawable.refreshing_4,
        R.drawable.refreshing_4,

        R.drawable.refreshing_6,
        R.drawable.refreshing_6,
        R.drawable.refreshing_6,

        R.drawable.refreshing_9,
        R.drawable.refreshing_9,

        R.drawable.refreshing_1,
        R.drawable.refreshing_1,
        R.drawable.refreshing_1,

        R.drawable.refreshing_4,
        R.drawable.refreshing_4,

        R.drawable.refreshing_6,
        R.drawable.refreshing_6,

        R.drawable.refreshing_9,
        R.drawable.refreshing_9
    )
}
