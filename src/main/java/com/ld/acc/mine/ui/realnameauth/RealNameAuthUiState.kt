/*
 * Holds the real-name verification form's state: both inputs, an error per field plus a general
 * one, success text, and flags for navigating back or earlier verification.
 */
package com.ld.acc.mine.ui.realnameauth

data class RealNameAuthUiState(
    val realName: String = "",
    val idCardNumber: String = "",
    val realNameError: String? = null,
    val idCardError: String? = null,
    val error: String? = null,
    val successMessage: String? = null,
    val shouldNavigateBack: Boolean = false,
    val alreadyAuthenticated: Boolean = false,
    val hadAuthRealName: Boolean = false
)
