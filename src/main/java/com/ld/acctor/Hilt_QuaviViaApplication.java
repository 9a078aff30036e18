/*
 * Builds the application-wide SingletonC component through the component manager and injects
 * QuaviViaApplication's fields once, at the start of onCreate. Before injecting, onCreate reads
 * the uptime clock and passes it to the performance classes g and h, then calls g.d(this) after
 * the superclass onCreate.
 */
package com.ld.acctor;

import android.app.Application;
import android.os.SystemClock;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import io.sentry.android.core.performance.g;
import io.sentry.android.core.performance.h;

/**
 * Base for QuaviViaApplication. It holds the application-wide component and injects the subclass's
 * fields once, during onCreate.
 */
public abstract class Hilt_QuaviViaApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier builds SingletonC with this application as its context module. The manager calls
   * the supplier when the component is first requested and keeps the result for later calls.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() { return DaggerQuaviViaApplication_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(Hilt_QuaviViaApplication.this)).build(); }
  });
  private boolean injected = false;

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void hiltInternalInject() {
    // Injection happens at most once per instance. The flag is set before the injector runs, so a
    // call made during injection does nothing.
    if (!injected) {
      injected = true;
      ((QuaviViaApplication_GeneratedInjector) generatedComponent()).injectQuaviViaApplication(UnsafeCasts.<QuaviViaApplication>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    g sentryPerformance = g.q;
    // The time is read before injection and before super.onCreate, so it comes ahead of both.
    long startUptimeMs = SystemClock.uptimeMillis();
    // Sentry app-start tracking: the start time is recorded only once
    g metrics = g.c();
    h span = metrics.f_2;
    if (span.c == 0L) {
      span.c(startUptimeMs);
      metrics.h(this);
    }
    // Injecting before super.onCreate means the fields are already set when a subclass's onCreate
    // continues after calling super.
    hiltInternalInject();
    super.onCreate();
    g.d(this);
  }
}
