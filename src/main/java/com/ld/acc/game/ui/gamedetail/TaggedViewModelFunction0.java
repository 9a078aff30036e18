/*
 * Function0 that runs a screen initializer with stored arguments: selector 0 calls
 * GameDetailScreenKt.initializeGameDetail, and every other selector calls
 * GameMoreScreenKt.initializeGameMore. The view model and extra are stored untyped and cast only
 * at invoke time, so the selector must match the objects given to the constructor.
 */
package com.ld.acc.game.ui.gamedetail;

import com.ld.acc.core.navigation.BaseViewModel;
import com.ld.acc.game.ui.gamemore.GameMoreScreenKt;
import com.ld.acc.game.ui.gamemore.GameMoreViewModel;

import kotlin.jvm.functions.Function0;

public final class TaggedViewModelFunction0
    implements
    Function0<
        Object
    > {
  public final int selector;

  public final BaseViewModel viewModel;

  public final long gameId;

  public final String key;

  public final Object extra;

  public TaggedViewModelFunction0(BaseViewModel viewModel, long gameId, String key, Object extra, int selector) {
    this.selector = selector;
    this.viewModel = viewModel;
    this.gameId = gameId;
    this.key = key;
    this.extra = extra;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: {
        // Here viewModel must be a GameDetailViewModel and extra a String or null; anything else
        // throws ClassCastException.
        return GameDetailScreenKt.initializeGameDetail((GameDetailViewModel) viewModel, gameId, key, (String) extra);
      }

      default: {
        // Here viewModel must be a GameMoreViewModel and extra a Long; a null extra passes the
        // cast, while a value of another type throws.
        return GameMoreScreenKt.initializeGameMore((GameMoreViewModel) viewModel, gameId, key, (Long) extra);
      }
    }
  }
}
