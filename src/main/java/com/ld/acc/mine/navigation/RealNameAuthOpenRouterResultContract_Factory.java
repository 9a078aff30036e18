/*
 * Builds a RealNameAuthOpenRouterResultContract on demand. get() takes a UserStateReader from the
 * stored holder, casts it and passes it to newInstance, which calls the constructor, so each get()
 * yields a new contract.
 */
package com.ld.acc.mine.navigation;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;

public final class RealNameAuthOpenRouterResultContract_Factory implements d {
    private final d userStateReaderProvider;

    public RealNameAuthOpenRouterResultContract_Factory(d userStateReaderProvider) {
        this.userStateReaderProvider = userStateReaderProvider;
    }

    public static RealNameAuthOpenRouterResultContract_Factory create(d userStateReaderProvider) {
        return new RealNameAuthOpenRouterResultContract_Factory(userStateReaderProvider);
    }

    public static RealNameAuthOpenRouterResultContract newInstance(UserStateReader userStateReader) {
        return new RealNameAuthOpenRouterResultContract(userStateReader);
    }

    @Override
    public RealNameAuthOpenRouterResultContract get() {
        // The cast throws ClassCastException if the holder yields anything other than a
        // UserStateReader.
        return newInstance((UserStateReader) this.userStateReaderProvider.get());
    }
}
