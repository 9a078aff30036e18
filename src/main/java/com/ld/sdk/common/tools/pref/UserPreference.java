/*
 * Keeps one process-wide holder, created on first use, of three Preference wrappers bound to
 * separate user, device and utility file names. The static getters hand those shared wrappers to
 * callers.
 */
package com.ld.sdk.common.tools.pref;

public class UserPreference {
    /**
     * volatile makes a fully constructed instance visible to threads that skip the lock after the
     * first null check in getInstance.
     */
    private static volatile UserPreference instance;
    private static final Object KEY = new Object();
    private String PREF_FILE_USER = "ldsdk_user_pref_file";
    private String PREF_FILE_DEVICE = "ldsdk_device_pref_file";
    private String PREF_FILE_SPUTIL = "ldsdk_sputil_pref_file";
    private Preference preferenceUser;
    private Preference preferenceDevice;
    private Preference preferenceSpUtils;

    /**
     * Field initializers run before this body, so the three file names are already set when the
     * wrappers are created.
     */
    private UserPreference() {
        preferenceUser = new Preference(PREF_FILE_USER);
        preferenceDevice = new Preference(PREF_FILE_DEVICE);
        preferenceSpUtils = new Preference(PREF_FILE_SPUTIL);
    }

    private static UserPreference getInstance() {
        if (instance == null) {
            synchronized (KEY) {
                if (instance == null) {
                    instance = new UserPreference();
                }
            }
        }
        return instance;
    }

    public static Preference getUserPreference() {
        return getInstance().preferenceUser;
    }

    public static Preference getDevicePreference() {
        return getInstance().preferenceDevice;
    }

    public static Preference getPreferenceSpUtils() {
        return getInstance().preferenceSpUtils;
    }
}
