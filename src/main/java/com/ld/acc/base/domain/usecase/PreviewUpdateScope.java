/*
 * Wraps an upload id and a two-argument callback as a one-argument Kotlin function. Each invoke
 * passes the received UploadProgress, with both stored values, to
 * ImageUploadUseCase.forwardUploadProgress.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.base.domain.model.UploadProgress;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Forwards upload progress to the given callback.
public final class PreviewUpdateScope implements Function1 {
  public final Function2 progressCallback;
  public final String uploadId;

  /**
   * The parameter order (id, callback) differs from the field order; callers must pass the id
   * first.
   */
  public PreviewUpdateScope(String uploadId, Function2 progressCallback) {
    this.progressCallback = progressCallback;
    this.uploadId = uploadId;
  }

  @Override
  public final Object invoke(Object o) {
    // Anything other than an UploadProgress or null throws ClassCastException here.
    UploadProgress progress = (UploadProgress) o;
    return ImageUploadUseCase.forwardUploadProgress(progressCallback, uploadId, progress);
  }
}
