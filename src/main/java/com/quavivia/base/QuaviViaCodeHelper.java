/*
 * Maps an acceleration network and an integer code to a stable common-reason string, and decides
 * whether that event counts as an error. Only the LD network has mappings, so every other network,
 * and a null one, yields NONE and false. The isCommonReason overloads compare a caller's reason
 * string with the mapped one. The overload that takes an error first prefers a reason the error
 * carries itself, and falls back to the code lookup otherwise.
 */
package com.quavivia.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stable common-reason helpers for callers that attribute acceleration stop events.
 */
public final class QuaviViaCodeHelper {
    private QuaviViaCodeHelper() {
    }

    /**
     * Four LD codes map to named reasons. Any other LD code, such as 3602, falls through to NONE.
     */
    @NonNull
    public static String getCommonReason(@Nullable QuaviViaNetwork network, int code) {
        if (network == null) {
            return QuaviViaCommonReason.NONE;
        }
        switch (network) {

            case LD:
                switch (code) {
                    
                    case 3601:
                        return QuaviViaCommonReason.ACC_PERMISSION_EXPIRED;

                    case 10010:
                        return QuaviViaCommonReason.VPN_PERMISSION_REVOKED;

                    case 10013:
                        return QuaviViaCommonReason.GOOGLE_PLAY_BACKGROUND_BOOST_USAGE_ACCESS_REQUIRED;

                    case 10004:
                        return QuaviViaCommonReason.VPN_PERMISSION_REQUIRED;
                }
                return QuaviViaCommonReason.NONE;
            default:
                return QuaviViaCommonReason.NONE;
        }
    }

    public static boolean isErrorEvent(@Nullable QuaviViaNetwork network, int code) {
        if (network == null) {
            return false;
        }
        switch (network) {

            case LD:
                // Every LD code except 10013 counts as an error, so the usage-access case is
                // reported as a non-error event.
                return code != 10013;
            default:
                return false;
        }
    }

    /**
     * Checks first whether the error itself already exposes a stable common reason and falls back
     * to the dispatch network + error-code lookup otherwise.
     */
    public static boolean isCommonReason(@Nullable QuaviViaNetwork network,
                                         @Nullable QuaviViaError error,
                                         @Nullable String reason) {
        // A null error, or a reason that is null or blank, never matches. This also keeps reason
        // non-null for the equals calls below.
        if (error == null || !isValidReason(reason)) {
            return false;
        }

        String explicitReason = error.getCommonReason();
        // An explicit reason of NONE is treated as absent, so the code lookup still runs. For
        // example, error code 3601 with explicit NONE still matches ACC_PERMISSION_EXPIRED.
        if (isValidReason(explicitReason) && !QuaviViaCommonReason.NONE.equals(explicitReason)) {
            return reason.equals(explicitReason);
        }

        if (network == null) {
            return false;
        }
        return isCommonReason(network, error.getErrorCode(), reason);
    }

    public static boolean isCommonReason(@Nullable QuaviViaNetwork network,
                                         int code,
                                         @Nullable String reason) {
        if (!isValidReason(reason)) {
            return false;
        }
        // Calling equals on reason rather than on the lookup result is possible because
        // isValidReason has already ruled out null.
        return reason.equals(getCommonReason(network, code));
    }

    private static boolean isValidReason(@Nullable String reason) {
        return reason != null && !reason.trim().isEmpty();
    }
}
