/*
 * Binds a modifier node to one of three zero-argument calls. A dispatch value of 0 treats the node
 * as a CombinedClickableNode, 1 as a MarqueeModifierNode, and any other value as a
 * ScrollableAreaNode. A node of the wrong class fails with ClassCastException only when invoked.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class x_2 implements Function0 {

  public final int a;
  public final Modifier.Node b;

  public x_2(int dispatchCase, Modifier.Node node) {
    this.a = dispatchCase;
    this.b = node;
  }

  @Override
  public final Object invoke() {
    switch (this.a) {
      case 0: {
        return CombinedClickableNode.d((CombinedClickableNode) this.b);
      }
      case 1: {
        return MarqueeModifierNode$runAnimation$2.a((MarqueeModifierNode) this.b);
      }
      default: {
        return ScrollableAreaNode.a((ScrollableAreaNode) this.b);
      }
    }
  }
}
