/*
 * Single-argument function that takes a NavHostController and opens a game screen. It passes its
 * stored long and route, plus a value whose type depends on kind: openGameDetailScreen for kind 0,
 * openGameMoreScreen otherwise.
 */
package com.ld.acctor.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

public final class ObjectLongStringAction implements Function1 {
   public final int kind;
   public final long timestamp;
   public final String route;
   public final Object value;

   /**
    * Parameter order (value, kind, route, long) differs from the field order. Callers must match
    * it positionally, because the route and value slots both accept a String.
    */
   public ObjectLongStringAction(Object value, int kind, String route, long timestamp) {
      this.kind = kind;
      this.timestamp = timestamp;
      this.route = route;
      this.value = value;
   }

   @Override
   public final Object invoke(Object target) {
      NavHostController controller = (NavHostController) target;
      // value must be a String for kind 0 and a Long for any other kind. The wrong type throws
      // ClassCastException only when invoke runs, not at construction.
      switch (kind) {
          case 0:
              return AppNavigatorImpl.openGameDetailScreen(timestamp, route, (String) value, controller);
          default:
              return AppNavigatorImpl.openGameMoreScreen(timestamp, route, (Long) value, controller);
      }
   }
}
