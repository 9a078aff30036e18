/*
 * Registers DeleteAccountAgreementViewModel with Hilt's view model map through two nested modules.
 * KeyModule is installed in the activity-retained component and contributes the key-set entry.
 * BindsModule is installed in the view model component and binds the concrete class under the
 * ViewModel type.
 */
package com.ld.acc.mine.ui.deleteaccount;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = DeleteAccountAgreementViewModel.class
)
public final class DeleteAccountAgreementViewModel_HiltModules {
  /**
   * Private constructor, because the outer class only groups the two nested modules.
   */
  private DeleteAccountAgreementViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding that Hilt implements: the view model it receives is exposed as a ViewModel
     * map entry.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(DeleteAccountAgreementViewModel vm);
  }
}
