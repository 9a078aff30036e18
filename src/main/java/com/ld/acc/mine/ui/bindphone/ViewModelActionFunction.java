package com.ld.acc.mine.ui.bindphone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda body; the id selects which action runs on the captured target.
public final class ViewModelActionFunction implements Function0 {
   /**
    * Ids 0 to 3 require target to be a BindPhoneViewModel. Any other id treats it as a Function1
    * for the phone number input.
    */
   public final int id;
   // A BindPhoneViewModel, or a Function1 for the phone number input.
   public final Object target;

   public ViewModelActionFunction(Object target, int id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.id) {
      case 0:
         return BindPhoneScreenKt$BindPhoneScreen$4.runWithViewModel((BindPhoneViewModel) this.target);
      case 1:
         return BindPhoneViewModel$checkBindQukebaAccount$1$1$1.dismissDialogAndNavigateBack((BindPhoneViewModel) this.target);
      case 2:
         return BindPhoneViewModel$checkBindQukebaAccount$1$1$1.dismissQukebaDialog((BindPhoneViewModel) this.target);
      case 3:
         return BindPhoneViewModel.launchDeleteAccount((BindPhoneViewModel) this.target);
      // Every id above 3, and every negative id, ends up here.
      default:
         return BindPhoneScreenKt$PhoneNumberInputSection$1$1.clearPhoneNumber((Function1) this.target);
      }
   }
}
