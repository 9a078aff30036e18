/*
 * Zero-argument function holding a NavHostController and a route string. It calls
 * openCouponRecordDirect for kind 0 and openMyOrdersDirect for every other kind, passing the
 * controller first and the route second.
 */
package com.ld.acctor.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavHostStringThunk implements Function0 {
   public final int kind;
   public final NavHostController controller;
   public final String route;

   public NavHostStringThunk(NavHostController controller, String route, int kind) {
      this.kind = kind;
      this.controller = controller;
      this.route = route;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
          case 0:
              return AppNavigatorImpl.openCouponRecordDirect(controller, route);
          default:
              return AppNavigatorImpl.openMyOrdersDirect(controller, route);
      }
   }
}
