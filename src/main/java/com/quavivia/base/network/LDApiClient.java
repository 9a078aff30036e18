/*
 * Fetches patch information as an LDPatchInfo and signals failure with LDException.
 */
package com.quavivia.base.network;

import com.quavivia.base.bean.LDPatchInfo;
import com.quavivia.base.internal.LDException;

public interface LDApiClient {
	LDPatchInfo requestPatch() throws LDException;
}
