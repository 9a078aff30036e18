/*
 * Stores up to four arguments and, when invoked with a Modifier, a Composer and an Integer, builds
 * one of three modifiers. A dispatch value of 0 calls ClickableKt.b, 1 calls ToggleableKt.a, and
 * any other value calls TextFieldScrollKt.b. Each branch casts e, c and d to its own types and
 * passes b second, followed by the modifier, composer and unboxed integer.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.state.ToggleableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class v_2 implements Function3 {

  public final int a;

  public final Object e;
  public final Object d;
  public final Object c;
  public final boolean b;

  // The last argument selects which modifier invoke() builds.
  public v_2(Object subject, boolean enabled, Object extraArg, Object extraArg2, int dispatchCase) {
    // extraArg goes to c and extraArg2 to d. Case 1 reads them as Role and action; the default
    // branch reads them as OverscrollEffect and MutableInteractionSource.
    this.a = dispatchCase;
    this.e = subject;
    this.b = enabled;
    this.c = extraArg;
    this.d = extraArg2;
  }

  public v_2(boolean enabled, String label, Role role, Function0 onClick) {
    // Sets case 0 with the label in e, so the label reaches ClickableKt.b right after enabled,
    // followed by role and onClick.
    this.a = 0;
    this.b = enabled;
    this.e = label;
    this.c = role;
    this.d = onClick;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    Composer composer = (Composer) p2;
    int intValue = ((Integer) p3).intValue();
    switch (this.a) {
      case 0: {
        Modifier modifier = (Modifier) p1;
        return ClickableKt.b(this.b, (String) this.e, (Role) this.c, (Function0) this.d, modifier, composer, intValue);
      }
      case 1: {
        Modifier modifier = (Modifier) p1;
        return ToggleableKt.a((ToggleableState) this.e, this.b, (Role) this.c, (Function0) this.d, modifier, composer, intValue);
      }
      default: {
        Modifier modifier = (Modifier) p1;
        return TextFieldScrollKt.b((TextFieldScrollerPosition) this.e, this.b, (OverscrollEffect) this.c, (MutableInteractionSource) this.d, modifier, composer, intValue);
      }
    }
  }
}
