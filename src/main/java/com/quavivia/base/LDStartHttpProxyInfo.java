package com.quavivia.base;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * HTTP proxy startup info.
 */
public class LDStartHttpProxyInfo {

    /** Device identifier. Cannot be empty. */
    public final String deviceId;

    /** Current user ID. Cannot be empty. */
    public final String userId;

    /** User token. Cannot be empty. */
    public final String userToken;

    /** Package ID. Cannot be empty. */
    public final String packageId;

    /** Numeric region ID. */
    public final int regionId;

    /** Region code. Cannot be empty. */
    public final String regionCode;

    /** Optional game ID; values that are not positive are stored as null. */
    @Nullable
    public final Integer gameId;

    /**
     * Throws NullPointerException for null and IllegalArgumentException for blank. Returns the
     * trimmed value, e.g. " u1 " is stored as "u1".
     */
    private static String requireNotBlank(String value, String fieldName) {
        Objects.requireNonNull(value, fieldName + " == null");
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            throw new IllegalArgumentException(fieldName + " must not be blank");
        }
        return trimmed;
    }

    public LDStartHttpProxyInfo(
            @NotNull String deviceId,
            @NotNull String userId,
            @NotNull String userToken,
            @NotNull String packageId,
            int regionId,
            @NotNull String regionCode,
            @Nullable Integer gameId) {
        this.deviceId = requireNotBlank(deviceId, "deviceId");
        this.userId = requireNotBlank(userId, "userId");
        this.userToken = requireNotBlank(userToken, "userToken");
        this.packageId = requireNotBlank(packageId, "packageId");
        // Stored without any range check.
        this.regionId = regionId;
        this.regionCode = requireNotBlank(regionCode, "regionCode");
        // Null, zero and negative values all become null, e.g. 0 gives null and 7 gives 7.
        this.gameId = gameId != null && gameId > 0 ? gameId : null;
    }
}
