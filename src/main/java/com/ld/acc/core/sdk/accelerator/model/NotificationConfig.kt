/*
 * Groups notification settings whose fields are all optional and default to null.
 */
package com.ld.acc.core.sdk.accelerator.model

data class NotificationConfig(
	val gameName: String? = null,
	val title: String? = null,
	val smallIcon: Int? = null,
	val largeIcon: Int? = null,
	val clickParam: String? = null,
)
