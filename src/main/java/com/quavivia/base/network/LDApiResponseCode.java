/*
 * Outcome categories for API calls: success, or a network, server or internal error.
 */
package com.quavivia.base.network;

public enum LDApiResponseCode {
	SUCCESS,
	NETWORK_ERROR,
	SERVER_ERROR,
	INTERNAL_ERROR,
}
