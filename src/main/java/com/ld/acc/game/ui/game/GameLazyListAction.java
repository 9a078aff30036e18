/*
 * Passes one argument plus two captured objects to one of two static targets, chosen by kind. Kind
 * 0 reads the pair as a CoroutineScope and a PagerState, and unboxes the argument from an Integer
 * page for scrollToPage. Every other kind reads the pair as a List and a Function1 and expects a
 * LazyListScope as the argument.
 */
package com.ld.acc.game.ui.game;

// 合并的双捕获 Function1 lambda，按 $kind 分派到对应的实现。
public final class GameLazyListAction implements kotlin.jvm.functions.Function1 {
  public final int $kind;

  public final java.lang.Object $first;

  public final java.lang.Object $second;

  public GameLazyListAction(java.lang.Object first, java.lang.Object second, int kind) {
    super();
    this.$kind = kind;
    this.$first = first;
    this.$second = second;
  }

  @java.lang.Override
  public final java.lang.Object invoke(java.lang.Object it) {
    switch ($kind) {
      case 0: return GameScreenKt$GameScreen$2$1.scrollToPage(((kotlinx.coroutines.CoroutineScope) ($first)), ((androidx.compose.foundation.pager.PagerState) ($second)), (int) (it));
      default: return GameRecommScreenKt.addHorizontalGameItems(((java.util.List) ($first)), ((kotlin.jvm.functions.Function1) ($second)), ((androidx.compose.foundation.lazy.LazyListScope) (it)));
    }
  }
}
