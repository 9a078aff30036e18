/*
 * Bundles two captured values and a kind number into a function object that takes no arguments, so
 * a caller can hold the pair now and run one fixed static call on it later. The constructor only
 * stores the values. Each invoke() reads the kind, casts both stored values to the types that
 * branch expects, and returns whatever that static method returns. The fields are final, so every
 * invoke() on one instance passes the same two references, and the instance can be called any
 * number of times.
 */
package androidx.compose.animation.core;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.collection.MutableScatterSet;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NextFrameEndCallbackQueue;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.retain.RetainKt;
import androidx.compose.runtime.retain.RetainedValueHolder;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.runtime.tooling.CompositionErrorContextImpl;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.DialogNavigator;

import coil3.ComponentRegistry;
import coil3.fetch.Fetcher;

import com.ld.acc.base.ui.GameWidgetKt;
import com.ld.acc.base.ui.ImageViewerKt;
import com.ld.acc.core.data.module.ArticleDetailVo;
import com.ld.acc.core.data.module.IGameInfo;
import com.ld.acc.core.navigation.BaseViewModel;
import com.ld.acc.core.util.ComposeNotificationPermissionKt;
import com.ld.acc.core.util.DataStoreUtils;
import com.ld.acc.core.widget.WebViewControl;
import com.ld.acc.game.ui.game.components.GameRecommTrackKt;
import com.ld.acc.game.ui.gamedetail.GameDetailViewModel;
import com.ld.acc.game.ui.gamedetail.components.TutorialSectionKt;
import com.ld.acc.game.ui.shop.ShopDetailScreenKt;
import com.ld.acc.game.ui.shop.ShopDetailViewModel;
import com.ld.acc.mine.ui.about.AboutViewModel;
import com.ld.acc.mine.ui.mine.MineOrderEntry;
import com.ld.acc.mine.ui.mine.components.MineOrdersCardKt;
import com.ld.acc.mine.ui.myorders.MyOrdersScreenKt;
import com.ld.acc.mine.ui.myorders.MyOrdersUiState;
import com.ld.acc.mine.ui.myorders.OrderStatus;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.coroutines.channels.Channel;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

public final class b implements Function0 {
    // Selects which body invoke() runs.
    public final int a;
    /**
     * First captured value, passed as the first argument in every branch. Its declared type is
     * Object, so a value of the wrong type is not caught at construction; it fails with
     * ClassCastException only when invoke() runs and casts it.
     */
    public final Object b;
    /**
     * Second captured value, passed as the second argument in every branch. Branches 0 and 9 pass
     * it as a plain Object, and all other branches cast it first.
     */
    public final Object c;

    /**
     * Argument order differs from field order: first goes to b, second to c and kind to a.
     * Swapping first and second at a call site still compiles but breaks the casts in invoke().
     * For example, kind 18 needs a Context first and a String second, and reversed it throws
     * ClassCastException on the Context cast.
     */
    public b(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 28 each map to one call, and default takes everything else. An unintended
        // kind such as 29 or -1 therefore runs the JsonNamesMapKt.a call instead of failing.
        switch (this.a) {
            case 0:
                // Kinds 0 and 9 forward c without a cast, so whatever was captured reaches the
                // callee with no type check here.
                return AnimateAsStateKt.a((Channel)this.b, c);
            case 1:
                return LazyStaggeredGridItemProviderKt.a((State)this.b, (LazyStaggeredGridState)c);
            case 2:
                return TextFieldSelectionState.f((TextFieldSelectionState)this.b, (Handle)c);
            case 3:
                return SelectionManager_androidKt.f((SelectionManager)this.b, (MutableState)c);
            case 4:
                return TextFieldSelectionManager_androidKt.k((TextFieldSelectionManager)this.b, (MutableState)c);
            case 5:
                return ComposerImpl.f((ComposerImpl)this.b, (MovableContentStateReference)c);
            case 6:
                // Kinds 6 and 20 hand a stored Function0 to the callee without calling it
                // themselves, so whether and when it runs is up to that method.
                return NextFrameEndCallbackQueue.a((NextFrameEndCallbackQueue)this.b, (Function0)c);
            case 7:
                return Recomposer.e((MutableScatterSet)this.b, (ControlledComposition)c);
            case 8:
                return RetainKt.a((RetainedValueHolder)this.b, (RetainedValuesStore)c);
            case 9:
                return CompositionErrorContextImpl.a((CompositionErrorContextImpl)this.b, c);
            case 10:
                return NavController.NavControllerNavigatorState.a((NavController.NavControllerNavigatorState)this.b, (NavBackStackEntry)c);
            case 11:
                return DialogHostKt.d((DialogNavigator)this.b, (NavBackStackEntry)c);
            case 12:
                return ComponentRegistry.Builder.d((Fetcher.Factory)this.b, (KClass)c);
            case 13:
                return GameWidgetKt.onGameInfoSelected((Function1)this.b, (IGameInfo)c);
            case 14:
                return ImageViewerKt.onPagerAction((Function1)this.b, (PagerState)c);
            case 15:
                return ImageViewerKt.onFloatStateAction((Function1)this.b, (MutableFloatState)c);
            case 16:
                return BaseViewModel.applyToViewModel((Function1)this.b, (BaseViewModel)c);
            case 17:
                return ComposeNotificationPermissionKt.launchPermissionRequest((ManagedActivityResultLauncher)this.b, (Function1)c);
            case 18:
                // Kind 18 is the only branch that takes an Android Context. A null String passes
                // the cast and is forwarded as null.
                return DataStoreUtils.createStore((Context)this.b, (String)c);
            case 19:
                // Raw Map and List casts check only the container type, not the element types, so
                // wrong elements surface later inside the callee rather than here.
                return GameRecommTrackKt.trackRecommendations((Map)this.b, (List)c);
            case 20:
                return GameDetailViewModel.runWithCallback((GameDetailViewModel)this.b, (Function0)c);
            case 21:
                return TutorialSectionKt.onArticleClick((Function1)this.b, (ArticleDetailVo)c);
            case 22:
                return ShopDetailScreenKt.onWebViewAction((WebViewControl)this.b, (ShopDetailViewModel)c);
            case 23:
                return AboutViewModel.handleText((AboutViewModel)this.b, (String)c);
            case 24:
                return MineOrdersCardKt.onOrderEntryClick((Function1)this.b, (MineOrderEntry)c);
            case 25:
                return MyOrdersScreenKt.selectOrderStatus((OrderStatus)this.b, (MyOrdersUiState)c);
            case 26:
                // Kinds 26 and 28 take the String first and the serializer second, while kind 27
                // takes the serializer first and the String second. Code that builds these three
                // must follow that order.
                return SealedClassSerializer.c((String)this.b, (SealedClassSerializer)c);
            case 27:
                return EnumSerializer.a((EnumSerializer)this.b, (String)c);
            case 28:
                return ObjectSerializer.b((String)this.b, (ObjectSerializer)c);
            default:
                return JsonNamesMapKt.a((SerialDescriptor)this.b, (Json)c);
        }
    }
}
