/*
 * Packs many unrelated one-argument callbacks into a single Function1 class, choosing the target
 * by an integer fixed at construction. Callers create an instance with the wanted index and pass
 * it wherever a Function1 is expected. Each invoke call casts its argument to the type the
 * selected target takes and returns that target's result unchanged as an Object. Instances share
 * no state, and the index never changes after construction, so one instance always calls the same
 * target.
 */
package androidx.navigation.internal;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.navigation.NavDeepLinkDslBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptionsBuilder;
import androidx.savedstate.serialization.SavedStateConfig_androidKt;
import androidx.window.embedding.EmbeddingBackend;
import androidx.window.layout.WindowMetricsCalculator;

import com.ld.acc.base.domain.usecase.StartAccelerationUseCase;
import com.ld.acc.base.ui.components.AuthInputFieldKt;
import com.ld.acc.core.data.storage.SearchHistoryStorage;
import com.ld.acc.core.navigation.ActivityProvider;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.SafeNavigationKt;
import com.ld.acc.core.net.di.NetworkModule;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;
import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl;
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState;
import com.ld.acc.game.navigation.GameNavigationKt;
import com.ld.acc.game.ui.articledetail.ArticleHtmlViewKt;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class DispatchingFunction1 implements Function1 {
    /**
     * Selects the target in invoke. Values 0 to 28 map to their own cases, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int index;

    /**
     * The index is stored without a range check, so an unmatched number is not rejected here but
     * routes every call to the default target.
     */
    public DispatchingFunction1(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each cast is only checked when the call runs: passing an argument of the wrong type, for
        // example a String to index 12, throws ClassCastException instead of being ignored.
        switch (this.index) {
            case 0:
                return NavControllerImpl.l((NavOptionsBuilder) obj);
            case 1:
                return NavGraphImpl.a((NavDestination) obj);
            case 2:
                return SavedStateConfig_androidKt.a((List) obj);
            case 3:
                return EmbeddingBackend.Companion.b((EmbeddingBackend) obj);
            case 4:
                return EmbeddingBackend.Companion.a((EmbeddingBackend) obj);
            case 5:
                return WindowMetricsCalculator.Companion.b((WindowMetricsCalculator) obj);
            case 6:
                return WindowMetricsCalculator.Companion.a((WindowMetricsCalculator) obj);
            case 7:
                // Indices 7 and 17 both take an AppNavigator but reach different targets, so
                // swapping them changes behaviour without any compile error.
                return StartAccelerationUseCase.applyToNavigator((AppNavigator) obj);
            case 8:
                return AuthInputFieldKt.onValueChange((String) obj);
            case 9:
                return AuthInputFieldKt.onFocusChange((Boolean) obj);
            case 10:
                return AuthInputFieldKt.onToggle((Boolean) obj);
            case 11:
                return SearchHistoryStorage.configureJson((JsonBuilder) obj);
            case 12:
                return ActivityProvider.isReferenceCleared((WeakReference) obj);
            case 13:
                return SafeNavigationKt.fadeInTransition((AnimatedContentTransitionScope) obj);
            case 14:
                return SafeNavigationKt.fadeOutTransition((AnimatedContentTransitionScope) obj);
            case 15:
                return NetworkModule.configureNetworkJson((JsonBuilder) obj);
            case 16:
                return NetworkModule.configureDownloadJson((JsonBuilder) obj);
            case 17:
                return AcceleratorSdkManager.navigateToLogin((AppNavigator) obj);
            case 18:
                return MegaSdkServiceImpl.withInitSuccess((AcceleratorUiState) obj);
            case 19:
                return MegaSdkServiceImpl.formatAdapterStatusEntry((Map.Entry) obj);
            case 20:
                // Cases 20 to 28 all take a NavDeepLinkDslBuilder. For example, new
                // DispatchingFunction1(28).invoke(builder) skips cases 0 to 27 and returns
                // GameNavigationKt.webDeepLinkUrl(builder).
                return GameNavigationKt.webDeepLinkFullProxy((NavDeepLinkDslBuilder) obj);
            case 21:
                return GameNavigationKt.webDeepLinkNodeScriptRule((NavDeepLinkDslBuilder) obj);
            case 22:
                return GameNavigationKt.webDeepLinkProxyNode((NavDeepLinkDslBuilder) obj);
            case 23:
                return GameNavigationKt.webDeepLinkPortAuthScriptRule((NavDeepLinkDslBuilder) obj);
            case 24:
                return GameNavigationKt.webDeepLinkPortScriptRule((NavDeepLinkDslBuilder) obj);
            case 25:
                return GameNavigationKt.webDeepLinkScriptRule((NavDeepLinkDslBuilder) obj);
            case 26:
                return GameNavigationKt.webDeepLinkPortAuth((NavDeepLinkDslBuilder) obj);
            case 27:
                return GameNavigationKt.webDeepLinkProxyPort((NavDeepLinkDslBuilder) obj);
            case 28:
                return GameNavigationKt.webDeepLinkUrl((NavDeepLinkDslBuilder) obj);
            // Reached by index 29 and by every other unmatched value; inserting a new case
            // numbered 29 would take that index away from onDisposeEffect.
            default:
                return ArticleHtmlViewKt.onDisposeEffect((DisposableEffectScope) obj);
        }
    }
}
