/*
 * Passes one captured object to one of five static targets chosen by kind. Kinds 0 to 3 cast it to
 * DownloadViewModel. Every other kind casts it to Function0 and hands it to
 * DownloadScreenKt.invokeUnitAction.
 */
package com.ld.acc.game.ui.download;

// 合并的 Function0 lambda，按 $kind 分派到对应的实现。
public final class DownloadViewModelAction implements kotlin.jvm.functions.Function0 {
  public final int $kind;

  public final java.lang.Object $target;

  public DownloadViewModelAction(java.lang.Object target, int kind) {
    super();
    this.$kind = kind;
    this.$target = target;
  }

  @java.lang.Override
  public final java.lang.Object invoke() {
    switch ($kind) {
      case 0: return DownloadScreenKt$DownloadScreen$4$1.navigateBack3((DownloadViewModel) $target);
      // Kinds 1 and 2 call into the same holder class and differ only in which static method they
      // reach.
      case 1: return DownloadScreenKt$DownloadScreen$4$2.toggleSelectAll((DownloadViewModel) $target);
      case 2: return DownloadScreenKt$DownloadScreen$4$2.deleteSelectedTasks((DownloadViewModel) $target);
      case 3: return DownloadScreenKt$DownloadScreen$4$3.refreshDownloadData((DownloadViewModel) $target);
      default: return DownloadScreenKt.invokeUnitAction((kotlin.jvm.functions.Function0) $target);
    }
  }
}
