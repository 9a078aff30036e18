/*
 * Read-only view of an initialization outcome: overall status, message and per-adapter statuses.
 */
package com.quavivia.base.internal;

import java.util.Map;

public interface InitResult {
	Map<String, InitializationStatus> getAdapterStatusMap();
	String getMessage();
	InitializationStatus getStatus();
}
