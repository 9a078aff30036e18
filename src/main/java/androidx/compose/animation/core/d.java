/*
 * Captures one object, one int and a kind number, and exposes them as a two-argument function.
 * invoke() picks the static call for the kind and passes the captured object, the captured int and
 * then its own two arguments, a Composer and an int, in that order.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.DialogNavigator;

import coil3.compose.SingletonImageLoadersKt;

import com.ld.acc.ui.theme.ThemeKt;
import com.ld.acctor.navigation.AppNavHostKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class d implements Function2 {
    // Selects which body invoke() runs.
    public final int a;
    /**
     * Captured object, cast in each branch to that call's first parameter type.
     */
    public final Object c;
    /**
     * Captured int, always passed second, ahead of the Composer and int supplied when invoke() is
     * called.
     */
    public final int b;

    /**
     * Stores first in c and second in b, so the field names do not follow argument order.
     */
    public d(Object first, int second, int kind) {
        this.a = kind;
        this.c = first;
        this.b = second;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Kinds outside 0 to 8, negatives included, all run the AppNavHostKt.renderAppNavHost
        // branch.
        switch (this.a) {
            case 0:
                // (int)o2 unboxes through Integer in every branch. A null o2 throws
                // NullPointerException and a non-Integer o2 throws ClassCastException, both before
                // the target is called.
                return InfiniteTransition.a((InfiniteTransition)this.c, this.b, (Composer)o, (int)o2);
            case 1:
                return BoxKt.a((Modifier)this.c, this.b, (Composer)o, (int)o2);
            case 2:
                return LazySaveableStateHolderKt.c((Function3)this.c, this.b, (Composer)o, (int)o2);
            case 3:
                return PagerLazyLayoutItemProvider.a((PagerLazyLayoutItemProvider)this.c, this.b, (Composer)o, (int)o2);
            case 4:
                return CoreTextFieldKt.j((TextFieldSelectionManager)this.c, this.b, (Composer)o, (int)o2);
            case 5:
                return TextLinkScope.m((TextLinkScope)this.c, this.b, (Composer)o, (int)o2);
            case 6:
                return DialogHostKt.b((DialogNavigator)this.c, this.b, (Composer)o, (int)o2);
            case 7:
                return SingletonImageLoadersKt.a((Function1)this.c, this.b, (Composer)o, (int)o2);
            case 8:
                return ThemeKt.renderThemeContent((Function4)this.c, this.b, (Composer)o, (int)o2);
            default:
                return AppNavHostKt.renderAppNavHost((NavHostController)this.c, this.b, (Composer)o, (int)o2);
        }
    }
}
