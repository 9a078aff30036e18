/*
 * Zero-argument callbacks with no state beyond kind. invoke forwards to one no-argument function
 * per kind and returns whatever that function returns as an Object. Because an instance carries
 * nothing else, two instances with the same kind behave identically, so the caller only has to
 * pick the right number.
 */
package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function0;

public final class ClickLambda implements Function0 {
    /**
     * The explicit cases cover 0 through 23, and the value is never checked. As a result 24, any
     * larger number and any negative number all reach
     * VerificationCodeInputFieldKt.inputFieldPreviewAction.
     */
    public final int kind;

    public ClickLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return LdTopAppBarKt$PreviewLdTopAppBarWithAnnotatedString$1.onPreviewNavigationClick();
            case 1:
                return LoadingContentKt$LoadingContentAllStatesPreview$1$1.emptyCallback();
            case 2:
                return LdScaffoldKt.defaultIsActiveTab();
            case 3:
                return LdScaffoldKt.defaultHomeBottomBarHeight();
            case 4:
                return LdTopAppBarKt.enhancedBackComposableAction();
            case 5:
                return LdTopAppBarKt.noOpBackNavigation();
            case 6:
                return LdTopAppBarKt.enhancedActionClick();
            case 7:
                return LdTopAppBarKt.noOpLdTopAppBarClick();
            case 8:
                return LdTopAppBarKt.ldTopAppBarSearchClick();
            case 9:
                return LdTopAppBarKt.withBackIconClick();
            case 10:
                return LdTopAppBarKt.withBackActionClick();
            case 11:
                return LdTopAppBarKt.ldTopAppBarNavigationAction();
            case 12:
                return LdTopAppBarKt.ldTopAppBarActionClick();
            case 13:
                return LdTopAppBarKt.ldTopAppBarFirstClick();
            case 14:
                return LdTopAppBarKt.ldTopAppBarLeadingClick();
            case 15:
                return LdTopAppBarKt.withBackNavigationClick();
            case 16:
                return LdTopAppBarKt.ldTopAppBarMenuClick();
            case 17:
                return LdTopAppBarKt.noOpLdTopAppBarAction();
            case 18:
                return LdTopAppBarKt.enhancedBackIconAction();
            case 19:
                return TabBarKt.defaultTabBarPreviewValue();
            case 20:
                return TabBarKt.centeredVsScrollableFixedCount();
            case 21:
                return TabBarKt.comparisonPreviewFixedCount();
            case 22:
                return TabBarKt.minWidthComparisonFixedCount();
            case 23:
                return TabBarKt.minWidthComparisonSecondCount();
            // This branch catches every kind not matched above, so a mistyped kind silently runs
            // this action instead of failing.
            default:
                return VerificationCodeInputFieldKt.inputFieldPreviewAction();
        }
    }
}
