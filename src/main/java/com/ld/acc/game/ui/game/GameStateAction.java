/*
 * Takes no argument and acts on one captured value. Kind 0 casts it to a Compose State for
 * readState and kind 1 to a PagerState for settledPageOf. Any other kind casts it to a Function1
 * for onHorizontalGameClick.
 */
package com.ld.acc.game.ui.game;

// 合并的 Function0 lambda，按 $kind 分派到对应的实现。
public final class GameStateAction implements kotlin.jvm.functions.Function0 {
  public final int $kind;

  public final java.lang.Object $value;

  public GameStateAction(java.lang.Object value, int kind) {
    super();
    this.$kind = kind;
    this.$value = value;
  }

  @java.lang.Override
  public final java.lang.Object invoke() {
    switch ($kind) {
      case 0: return GameScreenKt$GameScreen$2$1.readState(((androidx.compose.runtime.State) ($value)));
      case 1: return GameScreenRankKt$RankingPage$2$1.settledPageOf(((androidx.compose.foundation.pager.PagerState) ($value)));
      default: return GameRecommScreenKt.onHorizontalGameClick(((kotlin.jvm.functions.Function1) ($value)));
    }
  }
}
