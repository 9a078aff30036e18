/*
 * Supplies CheckAppUpdateUseCase objects by reading an AccountRepository and a
 * VersionComparatorUseCase from two D1.d fields and passing them to the static newInstance. The
 * factory stores nothing else, so every get call builds a fresh use case.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.core.data.repository.AccountRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckAppUpdateUseCase_Factory implements D1.d {
  private final D1.d repositoryProvider;

  private final D1.d versionComparatorProvider;

  public CheckAppUpdateUseCase_Factory(D1.d repositoryProvider,
      D1.d versionComparatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.versionComparatorProvider = versionComparatorProvider;
  }

  @Override
  public CheckAppUpdateUseCase get() {
    // Both values are cast at call time, so a source of the wrong type throws ClassCastException
    // here rather than when the factory is built.
    return newInstance((AccountRepository) repositoryProvider.get(),
        (VersionComparatorUseCase) versionComparatorProvider.get());
  }

  public static CheckAppUpdateUseCase_Factory create(
      D1.d repositoryProvider,
      D1.d versionComparatorProvider) {
    return new CheckAppUpdateUseCase_Factory(repositoryProvider, versionComparatorProvider);
  }

  // Callers that already hold both dependencies can use this directly and skip the D1.d sources.
  public static CheckAppUpdateUseCase newInstance(AccountRepository repository,
      VersionComparatorUseCase versionComparator) {
    return new CheckAppUpdateUseCase(repository, versionComparator);
  }
}
