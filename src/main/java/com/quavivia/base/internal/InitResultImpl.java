/*
 * Stores an initialization outcome exactly as given and returns it through the InitResult getters.
 * No argument is checked, so any of them may be null.
 */
package com.quavivia.base.internal;

import java.util.Map;

public class InitResultImpl implements InitResult {
	private final InitializationStatus status;
	private final String message;
	private final Map<String, InitializationStatus> adapterStatusMap;
	public InitResultImpl(
			InitializationStatus status,
			String message,
			Map<String, InitializationStatus> adapterStatusMap) {
		this.status = status;
		this.message = message;
		// The caller's map is kept by reference, so later changes to it show through
		// getAdapterStatusMap.
		this.adapterStatusMap = adapterStatusMap;
	}
	@Override
	public Map<String, InitializationStatus> getAdapterStatusMap() {
		return adapterStatusMap;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public InitializationStatus getStatus() {
		return status;
	}
	@Override
	public String toString() {
		return "InitResultImpl{" + "status=" + status + ", " +
		       "message='" + message + '\'' + ", " +
		       "adapterStatusMap=" + adapterStatusMap +
		       '}';
	}
}
