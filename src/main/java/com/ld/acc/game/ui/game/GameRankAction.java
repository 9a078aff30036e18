/*
 * Pairs a click callback with one Game and, when invoked, hands both to GameScreenRankKt. Kind 0
 * goes to gameListItemClick and any nonzero kind to RankingPodiumCard2.
 */
package com.ld.acc.game.ui.game;

// 捕获点击回调与 Game 的 Function0 lambda，按 $kind 分派到对应的实现。
public final class GameRankAction implements kotlin.jvm.functions.Function0 {
  public final int $kind;

  public final kotlin.jvm.functions.Function1 $function;

  public final com.ld.acc.core.data.module.Game $game;

  public GameRankAction(kotlin.jvm.functions.Function1 function,
      com.ld.acc.core.data.module.Game game, int kind) {
    super();
    this.$kind = kind;
    this.$function = function;
    this.$game = game;
  }

  @java.lang.Override
  public final java.lang.Object invoke() {
    switch ($kind) {
      case 0: return GameScreenRankKt.gameListItemClick($function, $game);
      default: return GameScreenRankKt.RankingPodiumCard2($function, $game);
    }
  }
}
