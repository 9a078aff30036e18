/*
 * Argument-free serializable route object for the game destination.
 */
package com.ld.acc.game.navigation

import kotlinx.serialization.Serializable

@Serializable data object GameRoute
