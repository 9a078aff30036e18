/*
 * Zero-argument callback that holds one target object and dispatches on kind to one of twelve
 * bodies. Kinds 0 through 10 treat the target as a BoostViewModel and call close, primary,
 * secondary, confirm, cancel or dialog handlers. Any other kind treats it as a
 * LottieAnimationState and returns its animation progress.
 */
package com.ld.acc.space.ui.boost;

import com.airbnb.lottie.compose.LottieAnimationState;

import kotlin.jvm.functions.Function0;

public final class BoostViewModelAction implements Function0 {
  /**
   * Typed as Object because the default kind needs a LottieAnimationState rather than a view
   * model. The kind must match the stored type, or the cast throws.
   */
  public final Object target;
  // Selects which lambda body invoke() runs.
  public final int kind;

  public BoostViewModelAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
          return BoostScreenKt$BoostScreen$11$1.onCloseClick((BoostViewModel) target);
      }
      case 1: {
          return BoostScreenKt$BoostScreen$11$1$1$2.onPrimaryClick((BoostViewModel) target);
      }
      case 2: {
          return BoostScreenKt$BoostScreen$11$1$1$2.onSecondaryClick((BoostViewModel) target);
      }
      case 3: {
          return BoostScreenKt$BoostScreen$11$1$1$2.onConfirmClick((BoostViewModel) target);
      }
      case 4: {
          return BoostScreenKt$BoostScreen$11$1$1$2.onCancelClick((BoostViewModel) target);
      }
      // Kinds 0 and 5 both call an onCloseClick but from different screen scopes, so the two codes
      // are not interchangeable.
      case 5: {
          return BoostScreenKt$BoostScreen$11$1$1$2.onCloseClick((BoostViewModel) target);
      }
      case 6: {
          return BoostViewModel$showVpnAllowErrorDialog$1.onConfirm((BoostViewModel) target);
      }
      case 7: {
          return BoostViewModel.onDialogConfirm((BoostViewModel) target);
      }
      case 8: {
          return BoostViewModel.onDialogCancel((BoostViewModel) target);
      }
      case 9: {
          return BoostViewModel.onDialogDismiss((BoostViewModel) target);
      }
      case 10: {
          return BoostViewModel.onDialogClose((BoostViewModel) target);
      }
      default: {
          return BoostScreenKt$GooglePlayBoostUsageAccessDialogContent$1.animationProgress((LottieAnimationState) target);
      }
    }
  }
}
