/*
 * Carries the ten arguments of one tooltip call. When invoked with a Composer and an Integer, it
 * passes all ten plus those two, in the same order, to one of two targets. A dispatch value of 0
 * calls BasicTooltipKt.i; any other value calls BasicTooltip_androidKt.a.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function2;

public final class n implements Function2 {

  public final int a;

  public final PopupPositionProvider b;
  public final Function2 c;
  public final BasicTooltipState d;
  public final Modifier e;
  public final boolean f;
  public final boolean g;
  public final Function2 h;
  public final int i;
  public final int j;

  public n(PopupPositionProvider positionProvider, Function2 content, BasicTooltipState tooltipState, Modifier modifier, boolean isPersistent, boolean isFocusable, Function2 tooltipContent, int changed, int defaults, int dispatchCase) {
    this.a = dispatchCase;
    this.b = positionProvider;
    this.c = content;
    this.d = tooltipState;
    this.e = modifier;
    this.f = isPersistent;
    this.g = isFocusable;
    this.h = tooltipContent;
    this.i = changed;
    this.j = defaults;
  }


  @Override
  public final Object invoke(Object p1, Object p2) {
    // The casts run before the switch, so a wrong p1 type or a null p2 fails before either target
    // is chosen.
    Composer composer = (Composer) p1;
    int intValue = ((Integer) p2).intValue();
    switch (this.a) {
      case 0: {
        return BasicTooltipKt.i(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, composer, intValue);
      }
      default: {
        return BasicTooltip_androidKt.a(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, composer, intValue);
      }
    }
  }
}
