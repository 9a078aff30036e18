/*
 * Pluggable signer that turns request parameters into a header JSON string.
 */
package com.android.accountmanager.listener;

public interface SignHeaderProvider {
    String getSignHeader(String param);
}
