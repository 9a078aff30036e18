/*
 * Binds two captured values and a kind number into a one-argument function. invoke(o) casts the
 * two stored values and the incoming argument to the types the chosen branch needs, then returns
 * that static call's result. The stored pair is final and fixed at construction, while the third
 * argument changes per call, so one instance can be passed to an API that calls it back many
 * times. Many branches receive a DisposableEffectScope, LazyListScope or KeyboardActionScope as
 * that argument, so in those cases the instance acts as a lambda that takes a scope.
 */
package androidx.compose.animation.core;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;

import androidx.collection.MutableScatterSet;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.changelist.Operations;
import androidx.compose.runtime.snapshots.SnapshotStateList$Companion$CREATOR$1;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceRequestCache;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.compose.ComposeNavigator;
import androidx.navigation.compose.NavHostKt;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.base.ui.GameWidgetKt;
import com.ld.acc.base.ui.VirtualGameWidgetKt;
import com.ld.acc.base.ui.VirtualGameWidgetState;
import com.ld.acc.core.data.module.GameServer;
import com.ld.acc.core.data.module.IGameInfo;
import com.ld.acc.game.ui.gamedetail.GameDetailScreenKt;
import com.ld.acc.game.ui.gamemore.GameMoreScreenKt;
import com.ld.acc.mine.ui.realnameauth.RealNameAuthScreenKt;
import com.ld.acc.ui.component.progressive.ProgressiveRenderKt;
import com.ld.acc.ui.component.progressive.ProgressiveRenderState;
import com.ld.acctor.navigation.AppNavigatorImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class g implements Function1 {
    // Selects which body invoke() runs.
    public final int a;
    /**
     * First captured value, always the first argument of the call.
     */
    public final Object b;
    /**
     * Second captured value, always the second argument. Both captured values are cast only at
     * call time, so a type mismatch shows up when invoke runs, not when the object is built.
     */
    public final Object c;

    /**
     * Argument order: first goes to b, second to c and kind to a. For example, kind 21 must be
     * built with a GameServiceSelectionViewModel and then an IGameInfo. Built the other way round,
     * invoke throws ClassCastException on the first cast.
     */
    public g(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object invoke(final Object o) {
        // Kinds 0 to 28 map one-to-one to the cases. Every other value, including negatives, runs
        // the final AppNavigatorImpl.navigateWithController call.
        switch (this.a) {
            case 0:
                return InfiniteTransitionKt.b((InfiniteTransition)this.b, (InfiniteTransition.TransitionAnimationState)this.c, (DisposableEffectScope)o);
            case 1:
                return SuspendAnimationKt.c((Function2)this.b, (TwoWayConverter)this.c, (AnimationScope)o);
            case 2:
                return Transition.b((CoroutineScope)this.b, (Transition)this.c, (DisposableEffectScope)o);
            case 3:
                return TransitionKt.e((Transition)this.b, (Transition)this.c, (DisposableEffectScope)o);
            case 4:
                return TransitionKt.h((Transition)this.b, (Transition.DeferredAnimation)this.c, (DisposableEffectScope)o);
            case 5:
                return TransitionKt.g((Transition)this.b, (Transition.TransitionAnimationState)this.c, (DisposableEffectScope)o);
            case 6:
                return ContextMenuAreaKt.c((Function0)this.b, (ContextMenuState)this.c, (Offset)o);
            case 7:
                return SelectionContainerKt.l((CoroutineScope)this.b, (Clipboard)this.c, (AnnotatedString)o);
            case 8:
                return SelectionManager.b((SelectionManager)this.b, (Function1)this.c, (Selection)o);
            case 9:
                return SelectionManagerKt.b((SelectionManager)this.b, (ContextMenuState)this.c, (ContextMenuScope)o);
            case 10:
                return SelectionManager_androidKt.h((SelectionManager)this.b, (Context)this.c, (TextContextMenuBuilderScope)o);
            case 11:
                // Kinds 11 and 28 both receive a Throwable as the per-call argument. Kind 11 also
                // stores one in c, so its callee gets two throwables: one captured earlier and one
                // passed in now.
                return Recomposer.g((Recomposer)this.b, (Throwable)this.c, (Throwable)o);
            case 12:
                // Kinds 12 and 13 forward o without a cast, so an argument of any type reaches the
                // callee.
                return Recomposer.b((ControlledComposition)this.b, (MutableScatterSet)this.c, o);
            case 13:
                return Operations.a((Operations)this.b, (String)this.c, o);
            case 14:
                // (Integer)o accepts null, so a null argument is passed on as null instead of
                // failing here.
                return SnapshotStateList$Companion$CREATOR$1.a((Parcel)this.b, (ClassLoader)this.c, (Integer)o);
            case 15:
                return FontFamilyResolverImpl.c((FontFamilyResolverImpl)this.b, (TypefaceRequest)this.c, (Function1)o);
            case 16:
                return TypefaceRequestCache.a((TypefaceRequestCache)this.b, (TypefaceRequest)this.c, (TypefaceResult)o);
            case 17:
                // Kind 17 expects an EditCommand both in b and as o, pairing one captured command
                // with a new command on each call.
                return EditProcessor.a((EditCommand)this.b, (EditProcessor)this.c, (EditCommand)o);
            case 18:
                return NavController.c((NavDestination)this.b, (NavController)this.c, (NavOptionsBuilder)o);
            case 19:
                return NavHostKt.r((State)this.b, (ComposeNavigator)this.c, (DisposableEffectScope)o);
            case 20:
                return NavHostKt.x((NavHostController)this.b, (LifecycleOwner)this.c, (DisposableEffectScope)o);
            case 21:
                return GameWidgetKt.onGameServerSelected((GameServiceSelectionViewModel)this.b, (IGameInfo)this.c, (GameServer)o);
            case 22:
                return VirtualGameWidgetKt.onVirtualGameServerSelected((VirtualGameWidgetState)this.b, (MutableState)this.c, (GameServer)o);
            case 23:
                return GameDetailScreenKt.gameDetailItems((List)this.b, (Function1)this.c, (LazyListScope)o);
            case 24:
                return GameMoreScreenKt.gameMoreItems((List)this.b, (GameServiceSelectionViewModel)this.c, (LazyListScope)o);
            case 25:
                return RealNameAuthScreenKt.moveFocusToNext((FocusManager)this.b, (FocusRequester)this.c, (KeyboardActionScope)o);
            case 26:
                return RealNameAuthScreenKt.clearFocusAndSubmit((FocusManager)this.b, (Function0)this.c, (KeyboardActionScope)o);
            case 27:
                return ProgressiveRenderKt.onItemPositioned((ProgressiveRenderState)this.b, (String)this.c, (LayoutCoordinates)o);
            case 28:
                return AppNavigatorImpl.onNavigationError((AppNavigatorImpl)this.b, (Activity)this.c, (Throwable)o);
            default:
                // Default branch: b must be a String and c a Function2, and the NavHostController
                // arrives as the call argument rather than being captured.
                return AppNavigatorImpl.navigateWithController((String)this.b, (Function2)this.c, (NavHostController)o);
        }
    }
}
