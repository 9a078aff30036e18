/*
 * Turns a debug-screen event with one argument into a call on a captured object. Codes 0 and 1
 * feed a Boolean expanded flag to a menu's MutableState handler. Any other code feeds a String to
 * the view model's custom URL handler.
 */
package com.ld.acc.mine.ui.debug;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

// Shared lambda class: switchingField selects which debug screen callback receives the value.
public final class DebugSwitchFunction1 implements Function1 {
   public final int switchingField;
   public final Object targetObj;

   public DebugSwitchFunction1(Object targetObj, int switchingField) {
      super();
      this.switchingField = switchingField;
      this.targetObj = targetObj;
  }

  @Override
  public final Object invoke(Object value) {
    switch (this.switchingField) {
      case 0: {
        // A null value throws NullPointerException on unboxing, and a non-Boolean value throws
        // ClassCastException.
        boolean booleanValue = (Boolean)value;
        return DebugScreenKt$ChannelModifyCard$1.setChannelMenuExpanded((MutableState)this.targetObj, booleanValue);
      }
      case 1: {
        boolean booleanValue = (Boolean)value;
        return DebugScreenKt$DeepLinkTestCard$1.setDeepLinkMenuExpanded((MutableState)this.targetObj, booleanValue);
      }
      default: {
        return DebugScreenKt$DebugScreen$2$1$1$1$8$1.onCustomUrlChanged((DebugViewModel)this.targetObj, (String)value);
      }
    }
  }
}
