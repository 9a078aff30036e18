/*
 * Stateless single-argument function whose kind selects one of twenty-four static handlers spread
 * over the bridge bindings, bridge operations, pay navigation, hybrid bridge configuration,
 * deep-link handling and no-op WebView callbacks. The expected argument type changes with the
 * kind, from Boolean or Integer to WebBackConfig, AppNavigator, bridge builder types, JsonBuilder,
 * String and View, so a caller must pair each kind with its matching argument. Only the kind is
 * held, so an instance's behaviour never changes after construction.
 */
package com.ld.acc.core.widget;

import android.view.View;

import com.ld.acc.core.navigation.AppNavigator;
import com.ld.hybridge.AndroidHybridBridgeStatus;
import com.ld.hybridge.LegacyV1CompatibilityBuilder;
import com.ld.hybridge.NamespaceAuthorizationBuilder;
import com.ld.hybridge.OriginAuthorizationBuilder;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class WebViewFunctionAdapter implements Function1 {
    public final int kind;

    public WebViewFunctionAdapter(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A wrong argument type for the chosen kind surfaces as a ClassCastException at the cast,
        // before the handler is entered.
        switch (this.kind) {
            case 0:
                return LdBoostBridgeBindings.ignoreLoginResult((Boolean) obj);
            case 1:
                return LdBoostBridgeBindings.ignoreBackConfigChange((WebBackConfig) obj);
            case 2:
                return LdBoostBridgeBindings.ignoreBooleanResult((Boolean) obj);
            case 3:
                return LdBoostBridgeBindings.ignoreBackConfig((WebBackConfig) obj);
            case 4:
                return WebViewKt$WebView$6$1.ignoreResult((Integer) obj);
            case 5:
                return LdBoostBridgeOperations.ignoreBooleanResult((Boolean) obj);
            case 6:
                return LdBoostBridgeOperations.ignoreBackConfigUpdate((WebBackConfig) obj);
            // Kinds 7 to 10 each take an AppNavigator and go to the pay and third-party pay
            // helpers.
            case 7:
                return LdBoostBridgeOperations$pay$1.navigateBackFromPay((AppNavigator) obj);
            case 8:
                return LdBoostBridgeOperations$pay$1.navigateForPay((AppNavigator) obj);
            case 9:
                return LdBoostBridgeOperations$thirdPay$1.navigateForThirdPay((AppNavigator) obj);
            case 10:
                return LdBoostBridgeOperations$thirdPay$1.navigateBackFromThirdPay((AppNavigator) obj);
            case 11:
                return ((LdBoostHybridBridge.Companion) null).configureOrigins((OriginAuthorizationBuilder) obj);
            case 12:
                return ((LdBoostHybridBridge.Companion) null).handleJsonInvoke((AndroidHybridBridgeStatus) obj);
            case 13:
                return ((LdBoostHybridBridge.Companion) null).configureNamespaces((NamespaceAuthorizationBuilder) obj);
            case 14:
                // Kind 14 is the one builder kind that calls a top-level function in
                // LdBoostHybridBridgeKt.
                return LdBoostHybridBridgeKt.configureLegacyCompatibility((LegacyV1CompatibilityBuilder) obj);
            case 15:
                return WebViewControl.emptyStringAction((String) obj);
            case 16:
                return WebViewControl.emptyIntAction((Integer) obj);
            // Kinds 17 to 19 route to the deep-link handler: a scheme test on a String, JSON
            // parameter building, and link processing.
            case 17:
                return WebViewDeepLinkHandler.isAppExternalScheme((String) obj);
            case 18:
                return WebViewDeepLinkHandler.buildJsonParams((JsonBuilder) obj);
            case 19:
                return WebViewDeepLinkHandler.processLink((String) obj);
            case 20:
                return WebViewKt.noopStringCallback((String) obj);
            case 21:
                return WebViewKt.noopViewCallback((View) obj);
            case 22:
                return WebViewKt.noopStringConsumer((String) obj);
            // Kind 23 and any unlisted value, negatives included, end at the Boolean no-op, so the
            // argument must then be a Boolean.
            default:
                return WebViewKt.noopBooleanCallback((Boolean) obj);
        }
    }
}
