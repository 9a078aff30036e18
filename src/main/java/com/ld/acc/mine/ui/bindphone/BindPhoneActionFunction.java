/*
 * Runs one of three zero-argument actions against a BindPhoneViewModel behind a single Function0.
 * The constructor taking a State serves ids 0 and 1, which handle the success or error message.
 * The constructor taking a PhoneVerifyType always sets id 2.
 */
package com.ld.acc.mine.ui.bindphone;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

// Shared lambda body; the id selects which action runs.
public final class BindPhoneActionFunction implements Function0 {
   public final int id;
   // Either a State or a PhoneVerifyType, depending on the id.
   public final Object captured;
   public final BindPhoneViewModel viewModel;

   public BindPhoneActionFunction(State state, BindPhoneViewModel viewModel, int id) {
      this.id = id;
      this.captured = state;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Ids 0 and 1 cast captured to State, and every other id casts it to PhoneVerifyType, so the
      // cast only works when the id matches the constructor that stored captured.
      switch (this.id) {
      case 0:
         return BindPhoneScreenKt.handleSuccessMessage((State) this.captured, this.viewModel);
      case 1:
         return BindPhoneScreenKt.handleErrorMessage((State) this.captured, this.viewModel);
      default:
         return BindPhoneScreenKt$BindPhoneScreen$5.runWithVerifyType(this.viewModel, (PhoneVerifyType) this.captured);
      }
   }

   public BindPhoneActionFunction(BindPhoneViewModel viewModel, PhoneVerifyType verifyType) {
      this.id = 2;
      this.viewModel = viewModel;
      this.captured = verifyType;
   }
}
