/*
 * Supplies a preferences DataStore by reading a Context from the stored d and passing it to
 * ImageUploadModule.INSTANCE.provideImageUploadDataStore. The static method can also be called
 * directly with a Context, skipping the stored source.
 */
package com.ld.acc.base.di;

import A0.a_2;

import D1.d;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public final class ImageUploadModule_ProvideImageUploadDataStoreFactory implements d {
    private final d contextProvider;

    public ImageUploadModule_ProvideImageUploadDataStoreFactory(d contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    public static ImageUploadModule_ProvideImageUploadDataStoreFactory create(d contextProvider2) {
        return new ImageUploadModule_ProvideImageUploadDataStoreFactory(contextProvider2);
    }

    public static DataStore<Preferences> provideImageUploadDataStore(Context context) {
        DataStore<Preferences> dataStore = ImageUploadModule.INSTANCE.provideImageUploadDataStore(context);
        a_2.m(dataStore);
        return dataStore;
    }

    @Override
    public DataStore<Preferences> get() {
        // A Context is read from contextProvider on every call, and whatever the module returns is
        // handed back by this class with no caching of its own.
        return provideImageUploadDataStore((Context) this.contextProvider.get());
    }
}
