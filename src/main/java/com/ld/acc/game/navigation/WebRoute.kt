/*
 * Holds the settings for opening a web page: its address and title, a script bridge switch, colour
 * and image resources, fade-to-transparent timing on load, and optional proxy and script fields.
 */
package com.ld.acc.game.navigation

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

/**
 * Every field except url has a default, so WebRoute(url) alone is valid, and kotlinx.serialization
 * can encode the whole route.
 */
@Serializable
data class WebRoute(
    val url: String,
    val title: String? = null,
    val enableJSBridge: Boolean = true,
    @ColorInt val backgroundColor: Int? = null,
    @DrawableRes val backgroundImage: Int? = null,
    @ColorInt val contentColor: Int? = null,
    val enableTransparentOnLoad: Boolean = false,
    val transparentAnimationDuration: Int = 300,
    val transparentDelay: Long = 0,
    val transparentAlpha: Float = 0f,
    val proxyPort: Int? = null,
    val proxyUsername: String? = null,
    val proxyPassword: String? = null,
    val scriptRule: String? = null,
    val proxyNode: String? = null,
)
