/*
 * Builds an ImageUploadRepositoryImpl from three injected d instances that yield a Context, a
 * preferences DataStore and a Json. get() reads each one and passes them to newInstance, so every
 * call constructs a new repository. create and the constructor only store the three sources.
 */
package com.ld.acc.base.data.repository;

import D1.d;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlinx.serialization.json.Json;

public final class ImageUploadRepositoryImpl_Factory implements d {
    private final d contextProvider;
    private final d dataStoreProvider;
    private final d jsonProvider;

    public ImageUploadRepositoryImpl_Factory(d contextProvider2, d dataStoreProvider2, d jsonProvider2) {
        this.contextProvider = contextProvider2;
        this.dataStoreProvider = dataStoreProvider2;
        this.jsonProvider = jsonProvider2;
    }

    public static ImageUploadRepositoryImpl_Factory create(d contextProvider2, d dataStoreProvider2, d jsonProvider2) {
        return new ImageUploadRepositoryImpl_Factory(contextProvider2, dataStoreProvider2, jsonProvider2);
    }

    public static ImageUploadRepositoryImpl newInstance(Context context, DataStore<Preferences> dataStore, Json json) {
        return new ImageUploadRepositoryImpl(context, dataStore, json);
    }

    @Override
    public ImageUploadRepositoryImpl get() {
        // Values are fetched in context, DataStore, Json order and cast without checks, so a
        // source yielding the wrong type throws ClassCastException here rather than at
        // construction.
        return newInstance((Context) this.contextProvider.get(), (DataStore) this.dataStoreProvider.get(), (Json) this.jsonProvider.get());
    }
}
