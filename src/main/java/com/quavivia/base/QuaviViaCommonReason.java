package com.quavivia.base;

/** Common acceleration-stop reason stable codes for caller decision-making. */
public final class QuaviViaCommonReason {
    /**
     * Holder for constants only. QuaviViaCodeHelper compares these strings with equals, and
     * QuaviViaError returns them, so keep each value stable.
     */
    private QuaviViaCommonReason() {}

    /** Default reason when the SDK can't classify the stop event. */
    public static final String NONE = "NONE";

    /** LD: acceleration-authorization expired. */
    public static final String ACC_PERMISSION_EXPIRED = "ACC_PERMISSION_EXPIRED";

    /** LD: VPN permission is required. */
    public static final String VPN_PERMISSION_REQUIRED = "VPN_PERMISSION_REQUIRED";

    /** LD: VPN permission revoked. */
    public static final String VPN_PERMISSION_REVOKED = "VPN_PERMISSION_REVOKED";

    /** LD: Google Play background-boost usage access is required. */
    public static final String GOOGLE_PLAY_BACKGROUND_BOOST_USAGE_ACCESS_REQUIRED =
            "GOOGLE_PLAY_BACKGROUND_BOOST_USAGE_ACCESS_REQUIRED";

}
