/*
 * Holds an HTTP proxy port plus a username and password, either of which may be null.
 */
package com.ld.acc.core.sdk.accelerator.model

data class HttpProxyInfo(
	val port: Int,
	val username: String?,
	val password: String?
)
