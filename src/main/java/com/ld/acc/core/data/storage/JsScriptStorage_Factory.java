/*
 * Supplies JsScriptStorage objects. The factory holds only a Context provider, which get resolves
 * on each call before building a new storage through newInstance.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

public final class JsScriptStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  public JsScriptStorage_Factory(Provider2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static JsScriptStorage_Factory create(Provider2 contextProvider) {
    return new JsScriptStorage_Factory(contextProvider);
  }

  public static JsScriptStorage newInstance(Context context) {
    return new JsScriptStorage(context);
  }

  @Override
  public JsScriptStorage get() {
    // If the provider yields a non-Context value, the cast throws ClassCastException here.
    return newInstance((Context) contextProvider.get());
  }
}
