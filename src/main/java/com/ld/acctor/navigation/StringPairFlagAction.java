/*
 * Single-argument function that takes a NavHostController and forwards two stored strings and a
 * boolean to a web-screen method. Kind 0 calls openWebScreen and any other kind calls
 * openWebFallback, with the same argument order in both.
 */
package com.ld.acctor.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

public final class StringPairFlagAction implements Function1 {
   public final int kind;
   public final String firstValue;
   public final String secondValue;
   public final boolean flag;

   public StringPairFlagAction(String firstValue, String secondValue, boolean flag, int kind) {
      this.kind = kind;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object target) {
      NavHostController controller = (NavHostController) target;
      // Only kind exactly 0 selects openWebScreen. Both branches pass firstValue before
      // secondValue and the controller last, so the two strings must be given to the constructor
      // in the order the target method reads them.
      switch (kind) {
          case 0:
              return AppNavigatorImpl.openWebScreen(firstValue, secondValue, flag, controller);
          default:
              return AppNavigatorImpl.openWebFallback(firstValue, secondValue, flag, controller);
      }
   }
}
