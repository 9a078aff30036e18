/*
 * Passes a text value to one of two debug-card handlers and returns that handler's result: the
 * channel handler for code 0, the deep link handler for any other code.
 */
package com.ld.acc.mine.ui.debug;

import kotlin.jvm.functions.Function1;

public final class DebugStringFunction implements Function1 {
   public final int switchingField;

   public DebugStringFunction(int switchingField) {
      super();
      this.switchingField = switchingField;
  }

  @Override
  public final Object invoke(Object value) {
    int mode = this.switchingField;
    String text = (String)value;
    switch (mode) {
      case 0: {
        return DebugScreenKt$ChannelModifyCard$1$1$2.ignoreChannelChange(text);
      }
      default: {
        return DebugScreenKt$DeepLinkTestCard$1$1$2.ignoreUrlChange(text);
      }
    }
  }
}
