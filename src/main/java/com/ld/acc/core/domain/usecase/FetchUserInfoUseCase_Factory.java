/*
 * Builds FetchUserInfoUseCase from three parts resolved at get() time: an AccountRepository, and a
 * reader and a writer for user state. The reader and the writer come from separate providers, so
 * they may be two objects or one, depending on what those providers return.
 */
package com.ld.acc.core.domain.usecase;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.auth.UserStateWriter;
import com.ld.acc.core.data.repository.AccountRepository;

public final class FetchUserInfoUseCase_Factory implements d {
  private final d repositoryProvider;

  private final d userStateProvider;

  private final d userStateWriterProvider;

  public FetchUserInfoUseCase_Factory(d repositoryProvider,
      d userStateProvider,
      d userStateWriterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userStateProvider = userStateProvider;
    this.userStateWriterProvider = userStateWriterProvider;
  }

  @Override
  public FetchUserInfoUseCase get() {
    // Arguments follow the constructor order of repository, reader, writer. If two providers are
    // swapped in create(), a cast fails at this call.
    return newInstance((AccountRepository) repositoryProvider.get(),
        (UserStateReader) userStateProvider.get(), (UserStateWriter) userStateWriterProvider.get());
  }

  public static FetchUserInfoUseCase_Factory create(
      d repositoryProvider,
      d userStateProvider,
      d userStateWriterProvider) {
    return new FetchUserInfoUseCase_Factory(repositoryProvider, userStateProvider, userStateWriterProvider);
  }

  public static FetchUserInfoUseCase newInstance(AccountRepository repository,
      UserStateReader userState, UserStateWriter userStateWriter) {
    return new FetchUserInfoUseCase(repository, userState, userStateWriter);
  }
}
