/*
 * Wraps one three-argument call in a Function3 object. The constructor stores a kind in a and two
 * captured objects in b and c. invoke then casts its three arguments and the captured values to
 * the types that the chosen case needs and returns the helper's result. What the three arguments
 * mean depends on the kind: a scope or modifier with a Composer and Integer, route argument data,
 * a tab measure call, span bounds, or a Throwable and CoroutineContext.
 */
package androidx.compose.foundation.contextmenu;

import android.text.Spannable;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt;
import androidx.compose.ui.unit.Constraints;
import androidx.navigation.NavType;
import androidx.navigation.serialization.RouteBuilder;
import androidx.navigation.serialization.RouteSerializerKt;

import com.ld.acc.ui.component.system.TabRowKt$ScrollableTabRowImpl$1$scope$1$1;
import com.ld.acc.ui.component.system.TabRowKt$TabRowImpl$1$scope$1$1;

import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.channels.BufferedChannel;

/**
 * Shared three-argument lambda; {@code a} selects which helper is invoked with the captured values.
 */
public final class h implements Function3 {
    /**
     * Kind code in which 0 to 5 select cases. Any other value reaches the BufferedChannel default.
     */
    public final int a;
    /**
     * First captured object, passed as a Function1, Map, Function4 or Spannable depending on the
     * kind.
     */
    public final Object b;
    /**
     * Second captured object. It is typed by kind and passed uncast in the default branch.
     */
    public final Object c;

    /**
     * General constructor. A kind that does not match b and c fails only when invoke casts them.
     */
    public h(Object b, Object c, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.a) {
            case 0:
                {
                    ColumnScope columnScope = (ColumnScope) first;
                    Composer composer = (Composer) second;
                    int intValue = (Integer) third;
                    return ContextMenuUiKt.e((Function1) b, (ContextMenuColors) this.c, columnScope, composer, intValue);
                }
            case 1:
                {
                    Modifier modifier = (Modifier) first;
                    Composer composer = (Composer) second;
                    int intValue = (Integer) third;
                    return SelectionMagnifierKt.a((Function0) this.c, (Function1) b, modifier, composer, intValue);
                }
            case 2:
                {
                    int intValue = (Integer) first;
                    String name = (String) second;
                    NavType type = (NavType) third;
                    RouteBuilder c = (RouteBuilder) this.c;
                    // Only this kind casts c to RouteBuilder and b to Map, passing them before the
                    // three call arguments.
                    return RouteSerializerKt.a((Map) b, c, intValue, name, type);
                }
            case 3:
                {
                    MeasureScope measureScope = (MeasureScope) first;
                    Measurable measurable = (Measurable) second;
                    Constraints constraints = (Constraints) third;
                    TabRowKt$ScrollableTabRowImpl$1$scope$1$1 c = (TabRowKt$ScrollableTabRowImpl$1$scope$1$1) this.c;
                    // Kinds 3 and 4 are identical in shape and differ only in which TabRow scope
                    // class supplies the measureTab helper.
                    return TabRowKt$ScrollableTabRowImpl$1$scope$1$1.measureTab((Function4) b, c, measureScope,
                            measurable, constraints);
                }
            case 4:
                {
                    MeasureScope measureScope = (MeasureScope) first;
                    Measurable measurable = (Measurable) second;
                    Constraints constraints = (Constraints) third;
                    TabRowKt$TabRowImpl$1$scope$1$1 c = (TabRowKt$TabRowImpl$1$scope$1$1) this.c;
                    return TabRowKt$TabRowImpl$1$scope$1$1.measureTab((Function4) b, c, measureScope, measurable,
                            constraints);
                }
            case 5:
                {
                    SpanStyle spanStyle = (SpanStyle) first;
                    int start = (Integer) second;
                    int end = (Integer) third;
                    // Here b is the Spannable and c the Function4, with the span range given by
                    // second and third.
                    return SpannableExtensions_androidKt.a((Spannable) b, (Function4) this.c, spanStyle, start, end);
                }
            default:
                {
                    // second is forwarded uncast between the throwable and the context.
                    Throwable throwable = (Throwable) first;
                    CoroutineContext context = (CoroutineContext) third;
                    return BufferedChannel.c((Function1) b, this.c, throwable, second, context);
                }
        }
    }

    /**
     * Fixed to kind 1. c must be the Function0 and b the Function1, and SelectionMagnifierKt.a
     * receives them in that order ahead of the Modifier.
     */
    public h(Function0 c, Function1 b) {
        this.a = 1;
        this.c = c;
        this.b = b;
    }
}
