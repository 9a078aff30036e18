/*
 * Routes a single argument to one of thirty functions drawn from text saving, font resolution,
 * text field state, player surfaces and navigation, choosing the target by the kind fixed in the
 * constructor. Because kind is final, an instance keeps the same target for its whole life, so it
 * can be stored and invoked repeatedly as a plain Function1. Kinds 0 to 2 pass the argument
 * through untyped. Every other kind casts it first, so the caller must supply the type that kind
 * expects or get a ClassCastException.
 */
package androidx.compose.ui.text;

import android.content.Context;
import android.view.View;

import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.media3.ui.compose.PlayerSurfaceKt;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.AnimBuilder;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavControllerViewModelKt;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import androidx.navigation.PopUpToBuilder;
import androidx.navigation.internal.NavBackStackEntryImpl;
import androidx.navigation.internal.NavControllerImpl;

import kotlin.jvm.functions.Function1;

public final class SaverNavUnaryDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; values 0 to 28 map to their own case and every other value
     * uses the default branch.
     */
    public final int kind;

    public /* synthetic */ SaverNavUnaryDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 forward the raw object with no cast, leaving any type checking to
                // the Savers_androidKt function.
                return Savers_androidKt.j(obj);
            case 1:
                return Savers_androidKt.a(obj);
            case 2:
                return Savers_androidKt.h(obj);
            case 3:
                // Kinds 3 and 4 take the same TypefaceResult.Immutable input but call different
                // FontFamilyResolverImpl functions.
                return FontFamilyResolverImpl.a((TypefaceResult.Immutable) obj);
            case 4:
                return FontFamilyResolverImpl.e((TypefaceResult.Immutable) obj);
            case 5:
                return FontListFontFamilyTypefaceAdapter.a((TypefaceRequest) obj);
            case 6:
                return TextFieldValue.b(obj);
            case 7:
                return PlayerSurfaceKt.c((View) obj);
            case 8:
                // Kinds 8, 11, 13 and 14 all take a Context; the kind number alone decides which
                // function receives it.
                return ActivityNavigator.c((Context) obj);
            case 9:
                return NavController.f((AnimBuilder) obj);
            case 10:
                return NavController.d((PopUpToBuilder) obj);
            case 11:
                return NavController.a((Context) obj);
            case 12:
                return NavControllerViewModelKt.a((CreationExtras) obj);
            case 13:
                return NavDeepLinkBuilder.b((Context) obj);
            case 14:
                return NavDeepLinkBuilder.a((Context) obj);
            case 15:
                return ((NavDestination.Companion) null).a((NavDestination) obj);
            case 16:
                return ((NavGraph.Companion) null).a((NavDestination) obj);
            case 17:
                return NavGraphBuilder.a((NavDestination) obj);
            case 18:
                // Kinds 10 and 18 to 20 all accept a PopUpToBuilder, each tied to a different
                // builder function.
                return NavOptionsBuilder.c((PopUpToBuilder) obj);
            case 19:
                return NavOptionsBuilder.b((PopUpToBuilder) obj);
            case 20:
                return NavOptionsBuilder.a((PopUpToBuilder) obj);
            case 21:
                return Navigation.a((View) obj);
            case 22:
                return Navigation.b((View) obj);
            case 23:
                return Navigator.a((NavOptionsBuilder) obj);
            case 24:
                return NavBackStackEntryImpl.a((CreationExtras) obj);
            case 25:
                return NavControllerImpl.d((NavBackStackEntry) obj);
            case 26:
                return NavControllerImpl.j((NavDestination) obj);
            case 27:
                return NavControllerImpl.k((NavDestination) obj);
            case 28:
                return NavControllerImpl.m((NavDestination) obj);
            default:
                // Kinds outside 0 to 28, negative ones included, end here and require a
                // NavBackStackEntry.
                return NavControllerImpl.e((NavBackStackEntry) obj);
        }
    }
}
