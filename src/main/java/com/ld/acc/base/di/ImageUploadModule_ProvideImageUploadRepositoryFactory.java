/*
 * Produces an ImageUploadRepository through ImageUploadModule.INSTANCE rather than constructing an
 * implementation itself, so the module decides which concrete class is returned. get() pulls a
 * Context, a preferences DataStore and a Json from the three stored d instances. It then forwards
 * them to the static provideImageUploadRepository, which can also be called directly with ready
 * values.
 */
package com.ld.acc.base.di;

import A0.a_2;

import D1.d;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.ld.acc.base.domain.repository.ImageUploadRepository;

import kotlinx.serialization.json.Json;

public final class ImageUploadModule_ProvideImageUploadRepositoryFactory implements d {
    private final d contextProvider;
    private final d dataStoreProvider;
    private final d jsonProvider;

    public ImageUploadModule_ProvideImageUploadRepositoryFactory(d contextProvider2, d dataStoreProvider2, d jsonProvider2) {
        this.contextProvider = contextProvider2;
        this.dataStoreProvider = dataStoreProvider2;
        this.jsonProvider = jsonProvider2;
    }

    public static ImageUploadModule_ProvideImageUploadRepositoryFactory create(d contextProvider2, d dataStoreProvider2, d jsonProvider2) {
        return new ImageUploadModule_ProvideImageUploadRepositoryFactory(contextProvider2, dataStoreProvider2, jsonProvider2);
    }

    public static ImageUploadRepository provideImageUploadRepository(Context context, DataStore<Preferences> dataStore, Json json) {
        ImageUploadRepository repository = ImageUploadModule.INSTANCE.provideImageUploadRepository(context, dataStore, json);
        a_2.m(repository);
        return repository;
    }

    @Override
    public ImageUploadRepository get() {
        // The DataStore is cast to a raw DataStore, so its element type is not checked here. Each
        // get() call reads all three sources again and asks the module for a repository.
        return provideImageUploadRepository((Context) this.contextProvider.get(), (DataStore) this.dataStoreProvider.get(), (Json) this.jsonProvider.get());
    }
}
