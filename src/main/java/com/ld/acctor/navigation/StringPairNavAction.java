/*
 * Single-argument function that takes a NavHostController and forwards two stored strings to a
 * static AppNavigatorImpl method: openSearchScreen for kind 0, openBindPhoneFlow for every other
 * kind.
 */
package com.ld.acctor.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

public final class StringPairNavAction implements Function1 {
   public final int kind;
   public final String firstValue;
   public final String secondValue;

   public StringPairNavAction(String firstValue, String secondValue, int kind) {
      this.kind = kind;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   @Override
   public final Object invoke(Object target) {
      NavHostController controller = (NavHostController) target;
      // Any kind other than 0, negatives included, reaches openBindPhoneFlow. The two strings keep
      // their constructor order in both branches.
      switch (kind) {
          case 0:
              return AppNavigatorImpl.openSearchScreen(firstValue, secondValue, controller);
          default:
              return AppNavigatorImpl.openBindPhoneFlow(firstValue, secondValue, controller);
      }
   }
}
