/*
 * Binds an AppNavigatorImpl and a route string into a single-argument function that takes a
 * NavHostController. It forwards all three to openCouponRecordScreen for kind 0, or to
 * openMyOrdersWithLogin otherwise.
 */
package com.ld.acctor.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

public final class AppNavigatorStringAction implements Function1 {
   public final int kind;
   public final AppNavigatorImpl navigator;
   public final String route;

   public AppNavigatorStringAction(AppNavigatorImpl navigator, String route, int kind) {
      this.kind = kind;
      this.navigator = navigator;
      this.route = route;
   }

   @Override
   public final Object invoke(Object target) {
      NavHostController controller = (NavHostController) target;
      // Every kind except 0, negatives included, reaches openMyOrdersWithLogin.
      switch (kind) {
          case 0:
              return AppNavigatorImpl.openCouponRecordScreen(navigator, route, controller);
          default:
              return AppNavigatorImpl.openMyOrdersWithLogin(navigator, route, controller);
      }
   }
}
