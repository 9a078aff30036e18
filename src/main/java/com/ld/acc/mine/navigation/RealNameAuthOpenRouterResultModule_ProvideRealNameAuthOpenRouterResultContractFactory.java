/*
 * Exposes the real-name-auth contract under the OpenRouterResultContract type. get() pulls a
 * RealNameAuthOpenRouterResultContract from its holder, such as a
 * RealNameAuthOpenRouterResultContract_Factory. It hands that contract to
 * RealNameAuthOpenRouterResultModule.INSTANCE and passes the result to A0.a_2.m before returning
 * it. The static method lets the same conversion run without a factory instance.
 */
package com.ld.acc.mine.navigation;

import D1.d;

import com.ld.acc.core.navigation.OpenRouterResultContract;

public final class RealNameAuthOpenRouterResultModule_ProvideRealNameAuthOpenRouterResultContractFactory
        implements d {
    private final d contractProvider;

    public RealNameAuthOpenRouterResultModule_ProvideRealNameAuthOpenRouterResultContractFactory(
            d contractProvider) {
        this.contractProvider = contractProvider;
    }

    public static RealNameAuthOpenRouterResultModule_ProvideRealNameAuthOpenRouterResultContractFactory
    create(d contractProvider) {
        return new RealNameAuthOpenRouterResultModule_ProvideRealNameAuthOpenRouterResultContractFactory(contractProvider);
    }

    public static OpenRouterResultContract provideRealNameAuthOpenRouterResultContract(
            RealNameAuthOpenRouterResultContract realNameAuthOpenRouterResultContract) {
        OpenRouterResultContract provideRealNameAuthOpenRouterResultContract = RealNameAuthOpenRouterResultModule.INSTANCE
                .provideRealNameAuthOpenRouterResultContract(realNameAuthOpenRouterResultContract);
        A0.a_2.m(provideRealNameAuthOpenRouterResultContract);
        return provideRealNameAuthOpenRouterResultContract;
    }

    @Override
    public OpenRouterResultContract get() {
        // Whether the result is a fresh object depends on what the holder's get() returns, since
        // this class keeps no cache of its own.
        return provideRealNameAuthOpenRouterResultContract((RealNameAuthOpenRouterResultContract) this.contractProvider.get());
    }
}
