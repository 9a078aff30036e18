/*
 * Captures nothing, and on every call returns what DownloadScreenKt.getPagerPageCount() yields.
 */
package com.ld.acc.game.ui.download;

// 无捕获的 Function0 lambda。
public final class DownloadRefreshAction implements kotlin.jvm.functions.Function0 {
  @java.lang.Override
  public final java.lang.Object invoke() {
    return DownloadScreenKt.getPagerPageCount();
  }
}
