/*
 * Adapts two LoginUseCase continuations as a one-argument Kotlin function. Which constructor runs
 * fixes kind, and kind fixes whether invoke expects a Function0 and calls onLoginContinuation, or
 * expects a Throwable and calls onLoginFailure. Both paths pass on the same stored use case,
 * activity and two callbacks.
 */
package com.ld.acc.base.domain.usecase;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared Function1 for two LoginUseCase callbacks; the constructor used selects the kind.
public final class UpdateRequest implements Function1 {
  public final int kind;
  public final LoginUseCase loginUseCase;
  public final Activity activity;
  public final Function1 callback;
  public final Function1 nextCallback;

  /**
   * Sets kind 0, so invoke treats its argument as a Function0. The parameters start with the
   * LoginUseCase, which tells this overload apart from the kind-1 one.
   */
  public UpdateRequest(LoginUseCase loginUseCase, Activity activity, Function1 callback,
      Function1 nextCallback) {
    kind = 0;
    this.loginUseCase = loginUseCase;
    this.activity = activity;
    this.callback = callback;
    this.nextCallback = nextCallback;
  }

  @Override
  public final Object invoke(Object o) {
    switch (kind) {
      case 0:
        {
          Function0 function = (Function0) o;
          // Passes the use case, activity, callback, next callback and then the received function,
          // in that order.
          return LoginUseCase.onLoginContinuation(this.loginUseCase, this.activity, callback, this.nextCallback, function);
        }
      default:
        {
          // Only kind 1 reaches this branch, because kind is final and set only to 0 or 1. A
          // non-Throwable argument throws ClassCastException here.
          Throwable e = (Throwable) o;
          LoginUseCase loginUseCase = this.loginUseCase;
          Activity activity = this.activity;
          // Here the callback comes first, ahead of the use case and activity; this order differs
          // from the continuation path.
          return LoginUseCase.onLoginFailure(callback, loginUseCase, activity, this.nextCallback, e);
        }
    }
  }

  /**
   * Sets kind 1. The overload is chosen by having the Function1 first; swapping the first two
   * arguments picks the other constructor and changes the behaviour.
   */
  public UpdateRequest(Function1 callback, LoginUseCase loginUseCase, Activity activity,
      Function1 nextCallback) {
    kind = 1;
    this.callback = callback;
    this.loginUseCase = loginUseCase;
    this.activity = activity;
    this.nextCallback = nextCallback;
  }
}
