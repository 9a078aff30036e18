package com.ld.acctor;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in SingletonComponent, so SingletonC implements it. Hilt_QuaviViaApplication relies on
 * that when it casts the application component to this type.
 */
@OriginatingElement(
    topLevelClass = QuaviViaApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)

public interface QuaviViaApplication_GeneratedInjector  {
  /**
   * The only member it declares. Calling it sets the application's injected fields.
   */
  void injectQuaviViaApplication(QuaviViaApplication quaviViaApplication);
}
