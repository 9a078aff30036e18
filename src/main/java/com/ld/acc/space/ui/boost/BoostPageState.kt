/*
 * Lists the boost page's three states: accelerating, accelerated and report; declaration order
 * fixes ordinals and values() order.
 */
package com.ld.acc.space.ui.boost

enum class BoostPageState {
    ACCELERATING,
    ACCELERATED,
    REPORT
}
