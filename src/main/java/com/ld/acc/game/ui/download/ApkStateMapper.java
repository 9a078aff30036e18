/*
 * Maps one argument to a result by calling one of eight static targets, chosen by the kind fixed
 * at construction. Kind 0 casts the argument to IApkDownloadTask and kind 1 casts it to String.
 * Every other kind casts it to ApkState, so a wrong type throws ClassCastException.
 */
package com.ld.acc.game.ui.download;

import com.ld.ldownload.ApkState;
import com.ld.ldownload.IApkDownloadTask;

// 合并的 Function1 lambda，按 $kind 分派到对应的实现。
public final class ApkStateMapper implements kotlin.jvm.functions.Function1 {
  public final int $kind;

  public ApkStateMapper(int kind) {
    super();
    this.$kind = kind;
  }

  @java.lang.Override
  public final java.lang.Object invoke(java.lang.Object it) {
    switch ($kind) {
      case 0: return DownloadScreenKt$DownloadTabContent$1.taskKey(((IApkDownloadTask) it));
      case 1: return DownloadScreenKt$DownloadTopBar$1.echoString((String) (it));
      case 2: return DownloadViewModel$onDownloadAction$1.isActionableRule(((ApkState) it));
      case 3: return DownloadViewModel$onDownloadAction$1.isActionableToggle(((ApkState) it));
      case 4: return DownloadViewModel$onDownloadAction$1.isActionableState(((ApkState) it));
      case 5: return DownloadViewModel$onDownloadAction$1.isActionableFlag(((ApkState) it));
      case 6: return DownloadViewModel$onDownloadAction$1.isActionableGate(((ApkState) it));
      // Any kind outside 0 to 6, negatives included, lands here and still casts its argument to
      // ApkState.
      default: return DownloadViewModel$onDownloadAction$1.isActionableCheck(((ApkState) it));
    }
  }
}
