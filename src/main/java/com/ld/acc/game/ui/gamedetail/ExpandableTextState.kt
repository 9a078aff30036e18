/*
 * Holds whether expandable text is expanded and whether it overflows.
 */
package com.ld.acc.game.ui.gamedetail

data class ExpandableTextState(
    val isExpanded: Boolean = false,
    val hasOverflow: Boolean = false
)
