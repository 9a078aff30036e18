package com.ld.acctor.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.ld.acc.core.data.module.AppProp
import com.ld.acctor.navigation.TopLevelDestination
import kotlinx.coroutines.CoroutineScope

/**
 * A class to hold and manage the application's navigation state.
 *
 * This class is responsible for holding the list of visible top-level destinations
 * and for controlling the state of the tab navigation.
 *
 * @param coroutineScope The coroutine scope for this state.
 * @param appProp The properties of the application.
 */
@Stable
class LdAppState(
    val coroutineScope: CoroutineScope,
    val appProp: AppProp
) {
    /**
     * The list of top-level destinations that are currently visible to the user.
     * This is derived from the [TopLevelDestination.isVisible] property.
     */
    val topLevelDestinations: List<TopLevelDestination> = TopLevelDestination.entries.filter { it.isVisible(appProp) }

    /**
     * The index of the currently selected tab.
     */
    var selectedTabIndex by mutableIntStateOf(0)
        /**
         * Starts at 0, the first visible destination. The only writer accepts indices found in
         * topLevelDestinations.
         */
        private set

    /**
     * Navigates to the specified top level destination.
     *
     * This method finds the index of the target destination and updates the [selectedTabIndex].
     *
     * @param topLevelDestination The destination to navigate to.
     */
    fun navigateToTopLevelDestination(topLevelDestination: TopLevelDestination) {
        // Find the index of the requested tab in the list of visible destinations.
        val newIndex = topLevelDestinations.indexOf(topLevelDestination)
        // indexOf returns -1 for a destination that isVisible filtered out. That request is
        // ignored and the current tab stays selected.
        if (newIndex >= 0) {
            // topLevelDestinations is fixed at construction from appProp, so this index stays
            // valid for this instance.
            selectedTabIndex = newIndex
        }
    }
}
