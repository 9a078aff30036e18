/*
 * Creates a CouponViewModel by reading an AccountRepository and an AppNavigator from its two D1.d
 * fields on each get() call and passing both to the constructor. Unlike the common-problem
 * factory, no injection step follows construction. Everything this view model receives arrives
 * through its constructor, so newInstance alone yields a complete instance.
 */
package com.ld.acc.mine.ui.coupon;

import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.navigation.AppNavigator;

public final class CouponViewModel_Factory implements D1.d {
  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  public CouponViewModel_Factory(D1.d accountRepositoryProvider,
      D1.d navigatorProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CouponViewModel get() {
    return newInstance((AccountRepository) accountRepositoryProvider.get(), (AppNavigator) navigatorProvider.get());
  }

  public static CouponViewModel_Factory create(
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider) {
    return new CouponViewModel_Factory(accountRepositoryProvider, navigatorProvider);
  }

  public static CouponViewModel newInstance(AccountRepository accountRepository,
      AppNavigator navigator) {
    return new CouponViewModel(accountRepository, navigator);
  }
}
