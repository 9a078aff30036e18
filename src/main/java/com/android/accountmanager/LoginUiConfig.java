/*
 * Resolves how the login dialog looks and behaves for the current host app. Defaults come from the
 * host package name reported by QQWXLoginMgr. Manifest meta-data read through Utils.getMetaData
 * then overrides each setting. The result is immutable, and its getters turn the stored resource
 * names into ids on demand.
 */
package com.android.accountmanager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.accountmanager.utils.Utils;
import com.android.accountmanager.utils.ResourceUtils;

public final class LoginUiConfig {

    private static final String META_HIDE_SERVICE = "LD_QQ_WX_HIDE_SERVICE";
    private static final String META_HIDE_LOGO = "LD_QQ_WX_HIDE_LOGO";
    private static final String META_USE_HOST_ICON = "LD_QQ_WX_USE_HOST_ICON";
    private static final String META_ALLOW_WX_SCAN_FALLBACK = "LD_QQ_WX_ALLOW_WX_SCAN_FALLBACK";
    private static final String META_LOGO_RES = "LD_QQ_WX_LOGO_RES";
    private static final String META_BUTTON_STYLE = "LD_QQ_WX_BUTTON_STYLE";

    private final boolean hideService;
    private final boolean hideLogo;
    private final boolean useHostIcon;
    private final boolean allowWxScanFallback;
    private final String logoResName;
    private final String buttonSelectorName;
    private final int buttonTextColor;

    private LoginUiConfig(boolean hideService, boolean hideLogo, boolean useHostIcon,
                          boolean allowWxScanFallback, String logoResName,
                          String buttonSelectorName, int buttonTextColor) {
        this.hideService = hideService;
        this.hideLogo = hideLogo;
        this.useHostIcon = useHostIcon;
        this.allowWxScanFallback = allowWxScanFallback;
        this.logoResName = logoResName;
        this.buttonSelectorName = buttonSelectorName;
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * A missing or empty value keeps the default. "1" or "true" in any case gives true. Any other
     * non-empty value, such as "0" or "yes", gives false, even when the default is true.
     */
    private static boolean readBooleanMeta(Context context, String key, boolean defaultValue) {
        String value = Utils.getMetaData(context, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Each host package name is compared exactly, and an unknown or null host gets no hidden
     * elements, no logo name, the default selector and black text. For example, the host that gets
     * the lgy selector with white text falls back to the plain selector with black text if
     * LD_QQ_WX_BUTTON_STYLE is "default".
     */
    public static LoginUiConfig resolve(Context context) {
        final String hostPackageName = QQWXLoginMgr.getInstance().getHostPackageName();

        boolean defaultHideService = "com.ld.dianquan".equals(hostPackageName)
                || "com.ld.xdcloudphone".equals(hostPackageName);
        boolean defaultHideLogo = "com.ld.xdcloudphone".equals(hostPackageName);
        boolean defaultUseHostIcon = "com.ldboost.game".equals(hostPackageName)
                || "com.ldboost.app".equals(hostPackageName);
        boolean defaultAllowWxScanFallback = "com.ld.apyun".equals(hostPackageName);
        String defaultLogoRes = null;
        String defaultSelector = "ld_login_dialog_btn_selector";
        int defaultTextColor = Color.parseColor("#000000");
        if ("com.ld.dianquan".equals(hostPackageName)) {
            defaultLogoRes = "ld_yun_phone_logo";
        } else if ("com.ld.apyun".equals(hostPackageName)) {
            defaultSelector = "ld_login_dialog_btn_selector_lgy";
            defaultTextColor = Color.parseColor("#FFFFFF");
            defaultLogoRes = "ld_leiguoyun_logo";
        } else if ("com.ld.xdcloudphone".equals(hostPackageName)) {
            defaultSelector = "ld_login_dialog_btn_selector_xdy";
            defaultTextColor = Color.parseColor("#FFFFFF");
        }

        boolean hideService = readBooleanMeta(context, META_HIDE_SERVICE, defaultHideService);
        boolean hideLogo = readBooleanMeta(context, META_HIDE_LOGO, defaultHideLogo);
        boolean useHostIcon = readBooleanMeta(context, META_USE_HOST_ICON, defaultUseHostIcon);
        boolean allowWxScanFallback = readBooleanMeta(context, META_ALLOW_WX_SCAN_FALLBACK, defaultAllowWxScanFallback);

        String overriddenLogo = Utils.getMetaData(context, META_LOGO_RES);
        // With no override and no host default, the logo name stays null, and getLogoResId then
        // returns 0.
        String logoResName = !TextUtils.isEmpty(overriddenLogo) ? overriddenLogo : defaultLogoRes;

        String overriddenStyle = Utils.getMetaData(context, META_BUTTON_STYLE);
        String selectorName = defaultSelector;
        int textColor = defaultTextColor;
        // The style is matched case-insensitively, and the selector and text color always switch
        // together. An absent or unrecognized style keeps the host defaults.
        if ("xdy".equalsIgnoreCase(overriddenStyle)) {
            selectorName = "ld_login_dialog_btn_selector_xdy";
            textColor = Color.parseColor("#FFFFFF");
        } else if ("lgy".equalsIgnoreCase(overriddenStyle)) {
            selectorName = "ld_login_dialog_btn_selector_lgy";
            textColor = Color.parseColor("#FFFFFF");
        } else if ("default".equalsIgnoreCase(overriddenStyle)) {
            selectorName = "ld_login_dialog_btn_selector";
            textColor = Color.parseColor("#000000");
        }

        return new LoginUiConfig(
                hideService,
                hideLogo,
                useHostIcon,
                allowWxScanFallback,
                logoResName,
                selectorName,
                textColor
        );
    }

    public boolean shouldHideService() {
        return hideService;
    }

    public boolean shouldHideLogo() {
        return hideLogo;
    }

    public boolean shouldUseHostIcon() {
        return useHostIcon;
    }

    public boolean shouldAllowWxScanFallback() {
        return allowWxScanFallback;
    }

    /**
     * Returns 0 when no logo name is configured, without a resource lookup.
     */
    public int getLogoResId(Context context) {
        if (TextUtils.isEmpty(logoResName)) {
            return 0;
        }
        return ResourceUtils.getResourceId(context, "drawable", logoResName);
    }

    public int getButtonBackgroundResId(Context context) {
        // No empty check is needed, because resolve always sets a non-null selector name.
        return ResourceUtils.getResourceId(context, "drawable", buttonSelectorName);
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }
}
