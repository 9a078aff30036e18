/*
 * Provides the Hilt base for MainActivity: it owns the activity's component manager and injects
 * the activity's fields once, when its context becomes available. Both constructors register a
 * context-available listener that calls inject(), which casts the activity component to
 * MainActivity_GeneratedInjector. In onCreate, the superclass call comes first and the
 * SavedStateHandleHolder is set up after it. onDestroy clears that holder. The component manager
 * is created lazily on first use, under a lock.
 */
package com.ld.acctor;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends FragmentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in componentManager() sees a manager that another
   * thread has fully published.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
   * checks for null.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // A second check is needed under the lock. If two threads both pass the first check, the
        // one that enters second finds the manager already set and does not create another.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Called at most once per activity, from componentManager(). The manager it returns is the one
   * every later generatedComponent() call goes through.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // The component returned here is the ActivityC declared in QuaviViaApplication_HiltComponents.
    // ActivityC implements MainActivity_GeneratedInjector, which the cast in inject() depends on.
    return componentManager().generatedComponent();
  }

  private void _initHiltInternal() {
    // The listener is registered in the constructor, so it is in place before the activity gets
    // its context. As a result, injection runs inside super.onCreate, before any subclass code
    // that follows that call.
    addOnContextAvailableListener(
      new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
              inject();
          }
      });
  }

  private void initSavedStateHandleHolder() {
    // The holder is only fetched when the application is Hilt-generated. Otherwise nothing is set
    // here and onDestroy skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only when the holder reports itself invalid does it receive this activity's default
      // view-model creation extras.
      if (this.savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory with the activity's Hilt factory, passing the default
    // factory as the second argument.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public Hilt_MainActivity() {
    super();
    // Both constructors make this call, so the injection listener is registered whichever one
    // runs.
    _initHiltInternal();
  }

  public Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so by this point the listener has already injected the activity.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public void inject() {
    // The flag is set before the injector call, so a second call returns at once. The unchecked
    // cast assumes this object is a MainActivity.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
