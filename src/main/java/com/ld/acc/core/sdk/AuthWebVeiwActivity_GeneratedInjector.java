/*
 * Entry point installed in the activity component that declares how an AuthWebVeiwActivity
 * receives its injected members.
 */
package com.ld.acc.core.sdk;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AuthWebVeiwActivity.class
)
public interface AuthWebVeiwActivity_GeneratedInjector {
  /**
   * Reached through Hilt_AuthWebVeiwActivity.inject, which casts the activity's component to this
   * interface.
   */
  void injectAuthWebVeiwActivity(AuthWebVeiwActivity activity);
}
