/*
 * Fills three fields of a QuaviViaApplication from three sources held since construction. Two of
 * the sources are read with get() and a cast. The image loader is handed to D1.b.a instead.
 */
package com.ld.acctor;

import C1.a_2;
import C1.b;

import D1.d;

import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.ActivityProvider;

/**
 * Sets the three injected fields of QuaviViaApplication. Those fields must stay non-private and in
 * this package, because they are assigned directly here.
 */
public final class QuaviViaApplication_MembersInjector implements b {
  /**
   * All three parameters have type d, so their position decides which field each source fills.
   */
  private final d imageLoaderProvider;

  private final d activityProvider;

  private final d networkStateManagerProvider;

  public QuaviViaApplication_MembersInjector(d imageLoaderProvider,
      d activityProvider,
      d networkStateManagerProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.activityProvider = activityProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
  }

  public static b create(
      d imageLoaderProvider,
      d activityProvider,
      d networkStateManagerProvider) {
    return new QuaviViaApplication_MembersInjector(imageLoaderProvider, activityProvider, networkStateManagerProvider);
  }

  public static void injectActivityProvider(QuaviViaApplication instance,
      ActivityProvider activityProvider) {
    instance.activityProvider = activityProvider;
  }

  public static void injectImageLoader(QuaviViaApplication instance, a_2 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectNetworkStateManager(QuaviViaApplication instance,
      NetworkStateManager networkStateManager) {
    instance.networkStateManager = networkStateManager;
  }

  /**
   * Any instance that is not an QuaviViaApplication throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((QuaviViaApplication) instance);
  }

  public void injectMembers(QuaviViaApplication instance) {
    // Unlike the other two fields, this one passes the source itself to D1.b.a instead of calling
    // get(), and the result is stored as type a_2 with no cast.
    injectImageLoader(instance, D1.b.a(imageLoaderProvider));
    injectActivityProvider(instance, (ActivityProvider) activityProvider.get());
    injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
  }
}
