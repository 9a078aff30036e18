/*
 * Makes a GameServiceSelectionUseCase whose only input is a Context, taken from contextProvider on
 * every get() call. newInstance() builds one from a Context the caller already has, and each call
 * returns a new object.
 */
package com.ld.acc.core.domain.usecase;

import D1.d;

import android.content.Context;

public final class GameServiceSelectionUseCase_Factory implements d {
  private final d contextProvider;

  public GameServiceSelectionUseCase_Factory(d contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GameServiceSelectionUseCase get() {
    return newInstance((Context) contextProvider.get());
  }

  public static GameServiceSelectionUseCase_Factory create(
      d contextProvider) {
    return new GameServiceSelectionUseCase_Factory(contextProvider);
  }

  public static GameServiceSelectionUseCase newInstance(Context context) {
    return new GameServiceSelectionUseCase(context);
  }
}
