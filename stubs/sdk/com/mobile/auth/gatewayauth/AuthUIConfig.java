// Stand-in for the one-click phone login SDK's auth page settings (carrier SDK not rebuilt): keeps what it is set.
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    /** 取出设置项，名称为 setter 去掉 set 前缀 */
    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setProtocolAction(String value) {
            values.put("ProtocolAction", value);
            return this;
        }

        public Builder setPackageName(String value) {
            values.put("PackageName", value);
            return this;
        }

        public Builder setNavText(String value) {
            values.put("NavText", value);
            return this;
        }

        public Builder setNavReturnImgPath(String value) {
            values.put("NavReturnImgPath", value);
            return this;
        }

        public Builder setLogoImgPath(String value) {
            values.put("LogoImgPath", value);
            return this;
        }

        public Builder setSloganText(String value) {
            values.put("SloganText", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            values.put("LogBtnText", value);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String value) {
            values.put("LogBtnBackgroundPath", value);
            return this;
        }

        public Builder setPrivacyBefore(String value) {
            values.put("PrivacyBefore", value);
            return this;
        }

        public Builder setPrivacyEnd(String value) {
            values.put("PrivacyEnd", value);
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            values.put("UncheckedImgPath", value);
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            values.put("CheckedImgPath", value);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value) {
            values.put("VendorPrivacyPrefix", value);
            return this;
        }

        public Builder setVendorPrivacySuffix(String value) {
            values.put("VendorPrivacySuffix", value);
            return this;
        }

        public Builder setWebNavReturnImgPath(String value) {
            values.put("WebNavReturnImgPath", value);
            return this;
        }

        public Builder setPrivacyAlertTitleContent(String value) {
            values.put("PrivacyAlertTitleContent", value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            values.put("StatusBarColor", value);
            return this;
        }

        public Builder setBottomNavColor(int value) {
            values.put("BottomNavColor", value);
            return this;
        }

        public Builder setStatusBarUIFlag(int value) {
            values.put("StatusBarUIFlag", value);
            return this;
        }

        public Builder setNavColor(int value) {
            values.put("NavColor", value);
            return this;
        }

        public Builder setNavReturnImgWidth(int value) {
            values.put("NavReturnImgWidth", value);
            return this;
        }

        public Builder setNavReturnImgHeight(int value) {
            values.put("NavReturnImgHeight", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("LogoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("LogoHeight", value);
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            values.put("LogoOffsetY", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.put("SloganTextColor", value);
            return this;
        }

        public Builder setSloganTextSizeDp(int value) {
            values.put("SloganTextSizeDp", value);
            return this;
        }

        public Builder setSloganOffsetY_B(int value) {
            values.put("SloganOffsetY_B", value);
            return this;
        }

        public Builder setNumberSizeDp(int value) {
            values.put("NumberSizeDp", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            values.put("NumberColor", value);
            return this;
        }

        public Builder setNumFieldOffsetY_B(int value) {
            values.put("NumFieldOffsetY_B", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            values.put("LogBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnTextSizeDp(int value) {
            values.put("LogBtnTextSizeDp", value);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int value) {
            values.put("LogBtnMarginLeftAndRight", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            values.put("LogBtnHeight", value);
            return this;
        }

        public Builder setLogBtnOffsetY_B(int value) {
            values.put("LogBtnOffsetY_B", value);
            return this;
        }

        public Builder setLogBtnLayoutGravity(int value) {
            values.put("LogBtnLayoutGravity", value);
            return this;
        }

        public Builder setPrivacyOneColor(int value) {
            values.put("PrivacyOneColor", value);
            return this;
        }

        public Builder setPrivacyTwoColor(int value) {
            values.put("PrivacyTwoColor", value);
            return this;
        }

        public Builder setPrivacyThreeColor(int value) {
            values.put("PrivacyThreeColor", value);
            return this;
        }

        public Builder setPrivacyOperatorColor(int value) {
            values.put("PrivacyOperatorColor", value);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int value) {
            values.put("PrivacyOffsetY_B", value);
            return this;
        }

        public Builder setPrivacyTextSizeDp(int value) {
            values.put("PrivacyTextSizeDp", value);
            return this;
        }

        public Builder setProtocolGravity(int value) {
            values.put("ProtocolGravity", value);
            return this;
        }

        public Builder setCheckBoxWidth(int value) {
            values.put("CheckBoxWidth", value);
            return this;
        }

        public Builder setCheckBoxHeight(int value) {
            values.put("CheckBoxHeight", value);
            return this;
        }

        public Builder setWebNavColor(int value) {
            values.put("WebNavColor", value);
            return this;
        }

        public Builder setWebNavTextColor(int value) {
            values.put("WebNavTextColor", value);
            return this;
        }

        public Builder setWebViewStatusBarColor(int value) {
            values.put("WebViewStatusBarColor", value);
            return this;
        }

        public Builder setPrivacyAlertAlignment(int value) {
            values.put("PrivacyAlertAlignment", value);
            return this;
        }

        public Builder setPrivacyAlertBackgroundColor(int value) {
            values.put("PrivacyAlertBackgroundColor", value);
            return this;
        }

        public Builder setPrivacyAlertWidth(int value) {
            values.put("PrivacyAlertWidth", value);
            return this;
        }

        public Builder setPrivacyAlertHeight(int value) {
            values.put("PrivacyAlertHeight", value);
            return this;
        }

        public Builder setPrivacyAlertTitleOffsetY(int value) {
            values.put("PrivacyAlertTitleOffsetY", value);
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int value) {
            values.put("PrivacyAlertTitleColor", value);
            return this;
        }

        public Builder setPrivacyAlertTitleTextSize(int value) {
            values.put("PrivacyAlertTitleTextSize", value);
            return this;
        }

        public Builder setPrivacyAlertContentAlignment(int value) {
            values.put("PrivacyAlertContentAlignment", value);
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int value) {
            values.put("PrivacyAlertContentTextSize", value);
            return this;
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int value) {
            values.put("PrivacyAlertContentHorizontalMargin", value);
            return this;
        }

        public Builder setPrivacyAlertContentVerticalMargin(int value) {
            values.put("PrivacyAlertContentVerticalMargin", value);
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int value) {
            values.put("PrivacyAlertBtnWidth", value);
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int value) {
            values.put("PrivacyAlertBtnHeigth", value);
            return this;
        }

        public Builder setLightColor(boolean value) {
            values.put("LightColor", value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            values.put("NavHidden", value);
            return this;
        }

        public Builder setNavReturnHidden(boolean value) {
            values.put("NavReturnHidden", value);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            values.put("SwitchAccHidden", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            values.put("PrivacyState", value);
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            values.put("CheckboxHidden", value);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean value) {
            values.put("LogBtnToastHidden", value);
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean value) {
            values.put("PrivacyAlertIsNeedShow", value);
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) {
            values.put("PrivacyAlertIsNeedAutoLogin", value);
            return this;
        }

        public Builder setPrivacyAlertMaskIsNeedShow(boolean value) {
            values.put("PrivacyAlertMaskIsNeedShow", value);
            return this;
        }

        public Builder setPrivacyAlertCloseBtnShow(boolean value) {
            values.put("PrivacyAlertCloseBtnShow", value);
            return this;
        }

        public Builder setNumberTypeface(Typeface value) {
            values.put("NumberTypeface", value);
            return this;
        }

        public Builder setLogBtnTypeface(Typeface value) {
            values.put("LogBtnTypeface", value);
            return this;
        }

        public Builder setPrivacyAlertMaskAlpha(float value) {
            values.put("PrivacyAlertMaskAlpha", value);
            return this;
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] value) {
            values.put("PrivacyAlertCornerRadiusArray", value);
            return this;
        }

        public Builder setAppPrivacyOne(String first, String second) {
            values.put("AppPrivacyOne", new String[]{first, second});
            return this;
        }

        public Builder setAppPrivacyTwo(String first, String second) {
            values.put("AppPrivacyTwo", new String[]{first, second});
            return this;
        }

        public Builder setAuthPageActIn(String first, String second) {
            values.put("AuthPageActIn", new String[]{first, second});
            return this;
        }

        public Builder setAuthPageActOut(String first, String second) {
            values.put("AuthPageActOut", new String[]{first, second});
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            values.put("AppPrivacyColor", new int[]{baseColor, protocolColor});
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
