/*
 * Captures seven clickable settings. When invoked with a Modifier, a Composer and an Integer, it
 * forwards them plus those three to ClickableKt.d. onClickLabel, the seventh constructor argument,
 * is stored in d and reaches the target fourth, before the click, long-click and double-click
 * actions. p3 must be a non-null Integer or the unboxing throws.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class u_2 implements Function3 {

  public final boolean a;
  public final String b;
  public final Role c;
  public final String d;
  public final Function0 e;
  public final Function0 f;
  public final Function0 g;

  public u_2(boolean enabled, String label, Role role, Function0 onClick, Function0 onLongClick, Function0 onDoubleClick, String onClickLabel) {
    this.a = enabled;
    this.b = label;
    this.c = role;
    this.d = onClickLabel;
    this.e = onClick;
    this.f = onLongClick;
    this.g = onDoubleClick;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    Modifier modifier = (Modifier) p1;
    return ClickableKt.d(this.a, this.b, this.c, this.d, this.e, this.f, this.g, modifier, (Composer) p2, ((Integer) p3).intValue());
  }
}
