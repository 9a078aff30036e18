/*
 * Serializable singleton route that marks the space destination.
 */
package com.ld.acc.space.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SpaceRoute {
}
