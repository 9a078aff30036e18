/*
 * Supplies the coil ImageLoader: get() takes a Context from the application provider and delegates
 * to NetworkModule.INSTANCE.imageLoader. The loader is passed to A0.a_2.m before it is returned.
 */
package com.ld.acc.core.net.di;

import D1.d;

import android.content.Context;

import coil3.ImageLoader;

public final class NetworkModule_ImageLoaderFactory implements d {
  private final d applicationProvider;

  public NetworkModule_ImageLoaderFactory(d applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ImageLoader get() {
    // If the provider's value is not a Context, the cast throws ClassCastException.
    return imageLoader((Context) applicationProvider.get());
  }

  public static NetworkModule_ImageLoaderFactory create(
      d applicationProvider) {
    return new NetworkModule_ImageLoaderFactory(applicationProvider);
  }

  public static ImageLoader imageLoader(Context application) {
    ImageLoader loader = NetworkModule.INSTANCE.imageLoader(application);
    A0.a_2.m(loader);
    return loader;
  }
}
