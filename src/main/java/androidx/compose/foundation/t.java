/*
 * Captures the eight settings of a clickable element. When invoked with a Modifier, a Composer and
 * an Integer, it forwards all eight values plus those three to ClickableKt.c. The constructor
 * takes onClickLabel seventh but stores it in d, so it reaches the target fourth, right after the
 * role. hasLongClick is passed between the long-click and double-click actions.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class t implements Function3 {

  public final boolean a;
  public final String b;
  public final Role c;
  public final String d;
  public final Function0 e;
  public final Function0 f;
  public final boolean g;
  public final Function0 h;

  public t(boolean enabled, String label, Role role, Function0 onClick, Function0 onLongClick, Function0 onDoubleClick, String onClickLabel, boolean hasLongClick) {
    this.a = enabled;
    this.b = label;
    this.c = role;
    this.d = onClickLabel;
    this.e = onClick;
    this.f = onLongClick;
    this.g = hasLongClick;
    this.h = onDoubleClick;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    Modifier modifier = (Modifier) p1;
    return ClickableKt.c(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.h, modifier, (Composer) p2, ((Integer) p3).intValue());
  }
}
