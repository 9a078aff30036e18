/*
 * Callback interface that receives an InitResult through onInitialized.
 */
package com.quavivia.base.internal;

public interface OnInitListener {
	void onInitialized(InitResult initResult);
}
