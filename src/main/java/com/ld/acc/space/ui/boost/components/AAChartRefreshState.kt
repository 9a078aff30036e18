/*
 * Holds two mutable flags, both false until set; instances compare by identity.
 */
package com.ld.acc.space.ui.boost.components

internal class AAChartRefreshState {
    var shouldRefreshWholeChartOnResume: Boolean = false
    var stoppedInBackground: Boolean = false
}
