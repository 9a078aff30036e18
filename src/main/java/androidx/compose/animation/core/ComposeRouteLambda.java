/*
 * Packs a composable call into a Function2 that later runs with a Composer and an int; the call
 * takes one object target, one object extra and one int. invoke switches on kind to choose among
 * framework and app calls, casts target and extra to that call's parameter types and passes arg
 * along. The three constructors differ only in their parameter order and in whether kind is fixed.
 * The Function2-first constructor always yields kind 13, while the other two take kind as their
 * last argument and fill the fields the same way.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.ld.acc.base.ui.dialog.CommunityAnnouncementDialogKt;
import com.ld.acc.core.compose.ViewModelStoreScopeKt;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.NavigationProviderKt;
import com.ld.acc.game.ui.download.DownloadScreenKt;
import com.ld.acc.space.ui.space.SelectUnimportedGameScreenKt;
import com.ld.acc.ui.utils.LifecycleUtilsKt;
import com.ld.ldownload.ApkState;
import com.ld.video.component.MediaContentKt;
import com.ld.video.model.MediaItem;
import com.ld.video.state.VideoPlayerInfo;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeRouteLambda implements Function2 {
    /**
     * Int forwarded to the target. Most cases place it after target and extra, while cases 3 and 8
     * place it between them.
     */
    public final int arg;
    /**
     * Chooses the branch in invoke. The values 0 to 17 have their own case, and every other value,
     * negative ones included, reaches the default MediaContentKt.recomposeLoadingStatus call.
     */
    public final int kind;
    public final Object extra;
    public final Object target;

    /**
     * Fixes kind 13 and stores the Function2 as target. Case 13 then passes extra first and the
     * function second, so recomposeViewModelStoreScope receives (obj, function2, i).
     */
    public ComposeRouteLambda(Function2 function2, int i, Object obj) {
        this.kind = 13;
        this.extra = obj;
        this.target = function2;
        this.arg = i;
    }

    /**
     * Generic form: target and extra keep the order given, i becomes arg and i2 the kind.
     */
    public ComposeRouteLambda(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.extra = obj2;
        this.arg = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts obj to Composer and unboxes obj2, so a null second argument throws
        // NullPointerException before the target runs. A field of the wrong type only surfaces as
        // ClassCastException when invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                return Transition.a((Transition) this.target, this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return CanvasKt.c((Modifier) this.target, (Function1) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ContextMenuScope.b((ContextMenuScope) this.target, (ContextMenuColors) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                // The argument order differs here: the int arg sits between the provider and
                // extra.
                return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) this.target, this.arg, this.extra, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return CompositionLocalKt.a((ProvidedValue) this.target, (Function2) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return CompositionLocalKt.c((ProvidedValue[]) this.target, (Function2) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return CompositionLocalKt.b((CompositionLocalContext) this.target, (Function2) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return ComposableLambdaImpl.o((ComposableLambdaImpl) this.target, this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                // Here target is cast to an Object array and extra to ComposableLambdaNImpl, the
                // reverse of the pairing used in case 7.
                return ComposableLambdaNImpl.a((Object[]) this.target, this.arg, (ComposableLambdaNImpl) this.extra, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return LocalRetainedValuesStoreKt.a((RetainedValuesStore) this.target, (Function2) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return DialogHostKt.e((List) this.target, (Collection) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return NavBackStackEntryProviderKt.b((SaveableStateHolder) this.target, (Function2) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return CommunityAnnouncementDialogKt.callWhiteContentSection((String) this.target, (Function0) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                // extra comes first in this call, matching the field swap made by the kind-13
                // constructor.
                return ViewModelStoreScopeKt.recomposeViewModelStoreScope(this.extra, (Function2) this.target, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 14:
                return NavigationProviderKt.invokeProvideNavigation((AppNavigator) this.target, (Function2) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                return DownloadScreenKt.recomposeStateLeadingIcon((ApkState) this.target, (Modifier) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 16:
                return SelectUnimportedGameScreenKt.replayBottomImportBar((Modifier) this.target, (Function0) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            case 17:
                return LifecycleUtilsKt.recomposeOnLifecycleEvent((Lifecycle.Event) this.target, (Function0) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MediaContentKt.recomposeLoadingStatus((VideoPlayerInfo) this.target, (MediaItem) this.extra, this.arg, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Same field layout as the two-object constructor, with arg placed between the two objects in
     * the parameter list. The caller supplies the kind as the last argument.
     */
    public ComposeRouteLambda(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = i;
        this.extra = obj2;
    }
}
