/*
 * Produces VersionComparatorUseCase objects with no dependencies. create hands out a single
 * factory instance held in a nested class, while get and newInstance build a new use case on every
 * call.
 */
package com.ld.acc.base.domain.usecase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VersionComparatorUseCase_Factory implements D1.d {
  @Override
  public VersionComparatorUseCase get() {
    return newInstance();
  }

  public static VersionComparatorUseCase_Factory create() {
    // The holder class is initialised on first access, so the shared factory is built once, on the
    // first create call, and reused after that.
    return InstanceHolder.INSTANCE;
  }

  public static VersionComparatorUseCase newInstance() {
    return new VersionComparatorUseCase();
  }

  public static final class InstanceHolder {
    static final VersionComparatorUseCase_Factory INSTANCE = new VersionComparatorUseCase_Factory();

    /**
     * The private constructor keeps the holder from being instantiated; it exists only to carry
     * INSTANCE.
     */
    private InstanceHolder() {
    }
  }
}
