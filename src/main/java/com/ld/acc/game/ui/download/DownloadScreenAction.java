/*
 * Calls one of three static DownloadScreenKt methods with two captured objects, chosen by kind.
 * Kinds 0 and 1 read the pair as a Compose State and a DownloadViewModel. Any other kind reads it
 * as a Function1 and an IApkDownloadTask.
 */
package com.ld.acc.game.ui.download;

import androidx.compose.runtime.State;

import com.ld.ldownload.IApkDownloadTask;

import kotlin.jvm.functions.Function1;

// 合并的 Function0 lambda，按 $kind 分派到对应的实现。
public final class DownloadScreenAction implements kotlin.jvm.functions.Function0 {
  public final int $kind;

  public final java.lang.Object $first;

  public final java.lang.Object $second;

  /**
   * The kind comes last among the arguments, after the two captured objects whose expected types
   * it decides.
   */
  public DownloadScreenAction(java.lang.Object first, java.lang.Object second, int kind) {
    super();
    this.$kind = kind;
    this.$first = first;
    this.$second = second;
  }

  @java.lang.Override
  public final java.lang.Object invoke() {
    switch ($kind) {
      case 0: return DownloadScreenKt.showSuccessMessage((State) $first, (DownloadViewModel) $second);
      case 1: return DownloadScreenKt.clearErrorMessage((State) $first, (DownloadViewModel) $second);
      default: return DownloadScreenKt.invokeTaskClick((Function1) $first, (IApkDownloadTask) $second);
    }
  }
}
