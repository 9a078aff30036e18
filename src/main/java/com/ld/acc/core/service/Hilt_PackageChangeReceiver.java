/*
 * Injects PackageChangeReceiver's dependencies on its first broadcast: onReceive calls inject,
 * which gets the component for the context through Hilt's BroadcastReceiverComponentManager and
 * has it fill the receiver's fields.
 */
package com.ld.acc.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_PackageChangeReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  public Hilt_PackageChangeReceiver() {
  }

  public void inject(Context context) {
    // The flag is checked again under the lock so that two concurrent broadcasts inject only once;
    // because it is volatile, later calls can skip the lock.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((PackageChangeReceiver_GeneratedInjector)BroadcastReceiverComponentManager.generatedComponent(context)).injectPackageChangeReceiver(UnsafeCasts.<PackageChangeReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
