/*
 * Hilt's view model lookup is split across two components. KeyModule is installed in
 * ActivityRetainedComponent and contributes the class to the key set. BindsModule is installed in
 * ViewModelComponent and supplies the instance for that key. The outer class and both nested
 * modules have private constructors, so none is instantiated; Hilt reads their annotations and
 * methods.
 */
package com.ld.acc.game.ui.articledetail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Hilt modules for {@link com.ld.acc.game.ui.articledetail.ArticleDetailViewModel}.
 */
@OriginatingElement(
    topLevelClass = ArticleDetailViewModel.class
)
public final class ArticleDetailViewModel_HiltModules {
  private ArticleDetailViewModel_HiltModules() {
  }

  /**
   * Binds {@link com.ld.acc.game.ui.articledetail.ArticleDetailViewModel} into the Hilt view
   * model map.
   */
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Takes the concrete view model and returns it as ViewModel, so callers of the map see only
     * the base type.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(ArticleDetailViewModel vm);
  }

  /**
   * Registers {@link com.ld.acc.game.ui.articledetail.ArticleDetailViewModel} as a Hilt view
   * model key.
   */
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always returns the constant true; what matters is that the entry exists, not its value.
      return true;
    }
  }
}
