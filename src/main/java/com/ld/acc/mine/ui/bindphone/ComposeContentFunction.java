/*
 * Holds the arguments of one composable call so it can be re-run as a Function2 that takes a
 * Composer and an Integer. With id 0 it calls BindPhoneScreenKt.rerunBindButton with content cast
 * to String. Any other id calls ServerSelectorBottomSheetKt.callServerItem with content cast to
 * GameServer. The other fields go to either callee unchanged.
 */
package com.ld.acc.mine.ui.bindphone;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.GameServer;
import com.ld.acc.space.ui.boost.components.ServerSelectorBottomSheetKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared composable lambda body; the id selects which composable is re-run.
public final class ComposeContentFunction implements Function2 {
   public final int id;
   // A String for the bind button, a GameServer for the server item.
   public final Object content;
   public final boolean enabled;
   public final boolean showVip;
   public final Function0 onClick;
   public final Modifier modifier;
   /**
    * changed and defaults are forwarded as stored on every invocation, so they always reflect the
    * call that built this object, not later ones.
    */
   public final int changed;
   public final int defaults;

   public ComposeContentFunction(Object content, boolean enabled, boolean showVip, Function0 onClick, Modifier modifier, int changed, int defaults, int id) {
      this.id = id;
      this.content = content;
      this.enabled = enabled;
      this.showVip = showVip;
      this.onClick = onClick;
      this.modifier = modifier;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object forceArg) {
      switch (this.id) {
      case 0: {
         Composer composer = (Composer) composerArg;
         // forceArg must be an Integer, and unboxing a null here throws NullPointerException.
         int force = (Integer) forceArg;
         return BindPhoneScreenKt.rerunBindButton((String) this.content, this.enabled, this.showVip, this.onClick, this.modifier, this.changed, this.defaults, composer, force);
      }
      // Every id except 0 lands here, so content must then be a GameServer, otherwise the cast
      // throws.
      default: {
         Composer composer = (Composer) composerArg;
         int force = (Integer) forceArg;
         return ServerSelectorBottomSheetKt.callServerItem((GameServer) this.content, this.enabled, this.showVip, this.onClick, this.modifier, this.changed, this.defaults, composer, force);
      }
      }
   }
}
