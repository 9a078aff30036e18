/*
 * Takes a boxed Integer page number and hands it, with the captured scope and pager state, to
 * DownloadTopBar's scrollPagerToPage.
 */
package com.ld.acc.game.ui.download;

// 捕获协程作用域与 PagerState 的 Function1 lambda，参数为页码。
public final class PagerPageChangeAction implements kotlin.jvm.functions.Function1 {
  public final kotlinx.coroutines.CoroutineScope $scope;

  public final androidx.compose.foundation.pager.PagerState $pagerState;

  public PagerPageChangeAction(androidx.compose.foundation.pager.PagerState pagerState,
      kotlinx.coroutines.CoroutineScope scope) {
    super();
    this.$scope = scope;
    this.$pagerState = pagerState;
  }

  @java.lang.Override
  public final java.lang.Object invoke(java.lang.Object it) {
    // Unboxing throws NullPointerException on null and ClassCastException on a non-Integer.
    int page = (java.lang.Integer) it;
    return DownloadScreenKt$DownloadTopBar$1.scrollPagerToPage($scope, $pagerState, page);
  }
}
