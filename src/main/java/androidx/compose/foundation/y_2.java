/*
 * Captures a CombinedClickableNode and, when invoked with an Offset, passes both to one of three
 * handlers in CombinedClickableNode$createPointerInputNodeIfNeeded$1. A dispatch value of 0
 * selects b, 1 selects c, and any other value selects a.
 */
package androidx.compose.foundation;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class y_2 implements Function1 {

  public final int a;
  public final CombinedClickableNode b;

  public y_2(CombinedClickableNode combinedClickableNode, int dispatchCase) {
    this.a = dispatchCase;
    this.b = combinedClickableNode;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object p1) {
    switch (this.a) {
      case 0: {
        return CombinedClickableNode$createPointerInputNodeIfNeeded$1.b(this.b, (Offset) p1);
      }
      case 1: {
        return CombinedClickableNode$createPointerInputNodeIfNeeded$1.c(this.b, (Offset) p1);
      }
      default: {
        return CombinedClickableNode$createPointerInputNodeIfNeeded$1.a(this.b, (Offset) p1);
      }
    }
  }
}
