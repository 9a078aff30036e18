/*
 * Builds a WebSessionCleaner from a Context taken from the wrapped provider; create wraps a
 * provider, and newInstance builds directly from a given Context.
 */
package com.ld.acc.core.widget;

import D1.d;

import android.content.Context;

public final class WebSessionCleaner_Factory implements d {
    private final d contextProvider;

    public WebSessionCleaner_Factory(d provider) {
        this.contextProvider = provider;
    }

    public static WebSessionCleaner_Factory create(d provider) {
        return new WebSessionCleaner_Factory(provider);
    }

    public static WebSessionCleaner newInstance(Context context) {
        return new WebSessionCleaner(context);
    }

    @Override
    public WebSessionCleaner get() {
        // The provider is queried on every get, and each call constructs a new cleaner.
        return newInstance((Context) this.contextProvider.get());
    }
}
