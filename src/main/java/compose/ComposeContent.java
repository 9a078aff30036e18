/*
 * Holds the arguments of one of two composable calls and replays them when invoked with a Composer
 * and an Integer. The constructor picks which one: the form taking an AppNavigator renders the
 * local web view content, and the form taking a Function0 renders the installed-app button.
 */
package compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.ld.acc.base.ui.VirtualAppActionButtonKt;
import com.ld.acc.base.webview.LocalWebViewComposeKt;
import com.ld.acc.core.navigation.AppNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContent implements Function2 {

    /**
     * Set only by the constructors, 0 for the AppNavigator form and 1 for the Function0 form;
     * invoke switches on it to choose the target call.
     */
    public final int variant;

    /**
     * Typed Object so both forms can share the field; invoke casts it to AppNavigator for variant
     * 0 and to Function0 otherwise, and casts style to Function2 or TextStyle the same way.
     */
    public final Object action;
    public final Object style;
    public final Modifier modifier;
    public final String label;
    public final long color;
    public final int changed;
    public final int defaultsFlags;

    public ComposeContent(String label, AppNavigator action, Modifier modifier, long color, Function2 style, int changed, int defaultsFlags) {
        this.variant = 0;
        this.label = label;
        this.action = action;
        this.modifier = modifier;
        this.color = color;
        this.style = style;
        this.changed = changed;
        this.defaultsFlags = defaultsFlags;
    }

    public ComposeContent(String label, Function0 action, Modifier modifier, TextStyle style, long color, int changed, int defaultsFlags) {
        this.variant = 1;
        this.label = label;
        this.action = action;
        this.modifier = modifier;
        this.style = style;
        this.color = color;
        this.changed = changed;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any value other than 0 takes the button path, so only the two constructors keep the
        // casts below valid; the last two integer fields are passed through unchanged.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) p1;
                int i = (Integer) p2;
                return LocalWebViewComposeKt.invokeLocalWebViewCompose(this.label, (AppNavigator) this.action, this.modifier, this.color, (Function2) this.style, this.changed, this.defaultsFlags, composer, i);
            }
            default: {
                Composer composer = (Composer) p1;
                int i = (Integer) p2;
                return VirtualAppActionButtonKt.invokeInstalledButton(this.label, (Function0) this.action, this.modifier, (TextStyle) this.style, this.color, this.changed, this.defaultsFlags, composer, i);
            }
        }
    }
}
