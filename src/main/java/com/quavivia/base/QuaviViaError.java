package com.quavivia.base;

import androidx.annotation.NonNull;

/**
 * Error descriptor tied to an acceleration failure.
 *
 * <p>The manager exposes the native error code and human-readable message
 * so that callers can surface diagnostics or adjust recovery behaviour.
 */
public interface QuaviViaError {

  /**
   * Returns the platform-specific error code describing the failure cause.
   *
   * @return integer error code emitted by the acceleration engine
   */
  int getErrorCode();

  /**
   * Returns a short message summarising the failure.
   *
   * @return human readable error description or an empty string when unavailable
   */
  String getErrorMessage();

  /**
   * Returns the SDK's common failure reason for this error. Use
   * {@link com.quavivia.base.QuaviViaCommonReason} to compare against stable codes such as
   * {@link com.quavivia.base.QuaviViaCommonReason#VPN_PERMISSION_REVOKED} or
   * {@link com.quavivia.base.QuaviViaCommonReason#ACC_PERMISSION_EXPIRED}.
   *
   * @return stable common reason code, or
   *     {@link com.quavivia.base.QuaviViaCommonReason#NONE} when there is no specific mapping
   */
  @NonNull
  String getCommonReason();
}
