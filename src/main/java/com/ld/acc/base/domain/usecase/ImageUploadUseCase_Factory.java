/*
 * Builds ImageUploadUseCase objects from three D1.d fields: the image upload repository, the
 * account repository and the user state reader. get reads them in that order, casts each one, and
 * delegates to newInstance, which calls the constructor with the same order.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.base.domain.repository.ImageUploadRepository;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImageUploadUseCase_Factory implements D1.d {
  private final D1.d imageUploadRepositoryProvider;

  private final D1.d accountRepositoryProvider;

  private final D1.d userStateReaderProvider;

  public ImageUploadUseCase_Factory(
      D1.d imageUploadRepositoryProvider,
      D1.d accountRepositoryProvider,
      D1.d userStateReaderProvider) {
    this.imageUploadRepositoryProvider = imageUploadRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userStateReaderProvider = userStateReaderProvider;
  }

  @Override
  public ImageUploadUseCase get() {
    // Reading happens left to right, so if an earlier source throws, the later ones are not read.
    // A wrong type throws ClassCastException at this point, and a null value is passed on
    // unchecked.
    return newInstance((ImageUploadRepository) imageUploadRepositoryProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (UserStateReader) userStateReaderProvider.get());
  }

  public static ImageUploadUseCase_Factory create(
      D1.d imageUploadRepositoryProvider,
      D1.d accountRepositoryProvider,
      D1.d userStateReaderProvider) {
    return new ImageUploadUseCase_Factory(imageUploadRepositoryProvider, accountRepositoryProvider, userStateReaderProvider);
  }

  // Calls the constructor directly with its three arguments in the given order and adds no checks.
  public static ImageUploadUseCase newInstance(ImageUploadRepository imageUploadRepository,
      AccountRepository accountRepository, UserStateReader userStateReader) {
    return new ImageUploadUseCase(imageUploadRepository, accountRepository, userStateReader);
  }
}
