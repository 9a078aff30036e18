/*
 * Zero-argument function that runs one navigation call on a stored NavHostController, with no
 * navigator instance involved. Kinds 0 to 3 call the four AppNavHostKt helpers (two login
 * variants, then two navigate-up variants). Kinds 4 to 7 and the default call AppNavigatorImpl
 * static methods, returning their result.
 */
package com.ld.acctor.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavHostThunk implements Function0 {
   public final int kind;
   public final NavHostController controller;

   public NavHostThunk(NavHostController controller, int kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final Object invoke() {
      // Kind 8 and any value outside 0 to 7, negatives included, all reach openMyAssetsDirect.
      switch (kind) {
          case 0:
              return AppNavHostKt.navigateToLoginPrimary(controller);
          case 1:
              return AppNavHostKt.navigateToLoginSecondary(controller);
          case 2:
              return AppNavHostKt.navigateUpPrimary(controller);
          case 3:
              return AppNavHostKt.navigateUpSecondary(controller);
          case 4:
              return AppNavigatorImpl.openRedeemCodeScreen(controller);
          case 5:
              return AppNavigatorImpl.openRedeemHistoryDirect(controller);
          case 6:
              return AppNavigatorImpl.openProfileDirect(controller);
          case 7:
              return AppNavigatorImpl.openFeedbackHistoryDirect(controller);
          default:
              return AppNavigatorImpl.openMyAssetsDirect(controller);
      }
   }
}
