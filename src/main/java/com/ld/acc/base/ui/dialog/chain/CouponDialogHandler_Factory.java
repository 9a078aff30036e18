/*
 * Builds a CouponDialogHandler on each get() call by asking the two stored d objects for an
 * account repository and an app navigator, casting the results and passing them to the handler's
 * constructor. newInstance does the same construction from objects that are already available, and
 * create is a static alternative to the constructor.
 */
package com.ld.acc.base.ui.dialog.chain;

import D1.d;

import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.navigation.AppNavigator;

public final class CouponDialogHandler_Factory implements d {
    private final d accountRepositoryProvider;
    private final d appNavigatorProvider;

    public CouponDialogHandler_Factory(d accountRepositoryProvider, d appNavigatorProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.appNavigatorProvider = appNavigatorProvider;
    }

    public static CouponDialogHandler_Factory create(d accountRepositoryProvider, d appNavigatorProvider) {
        return new CouponDialogHandler_Factory(accountRepositoryProvider, appNavigatorProvider);
    }

    public static CouponDialogHandler newInstance(AccountRepository accountRepository, AppNavigator appNavigator) {
        return new CouponDialogHandler(accountRepository, appNavigator);
    }

    @Override
    public CouponDialogHandler get() {
        return newInstance((AccountRepository) this.accountRepositoryProvider.get(), (AppNavigator) this.appNavigatorProvider.get());
    }
}
