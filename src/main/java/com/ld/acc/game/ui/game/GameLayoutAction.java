/*
 * Passes its argument and one captured object to one of three static targets chosen by kind. Kind
 * 0 casts the captured object to GameViewModel and unboxes the argument from a Long. Kind 1 does
 * the same with a Float. Any other kind treats the pair as a Placeable and a PlacementScope.
 */
package com.ld.acc.game.ui.game;

// 合并的 Function1 lambda，按 $kind 分派到对应的实现。
public final class GameLayoutAction implements kotlin.jvm.functions.Function1 {
  public final int $kind;

  public final java.lang.Object $target;

  public GameLayoutAction(java.lang.Object target, int kind) {
    super();
    this.$kind = kind;
    this.$target = target;
  }

  @java.lang.Override
  public final java.lang.Object invoke(java.lang.Object it) {
    switch ($kind) {
      case 0: return GameScreenKt$GameScreen$2$1$1$2$1$1$1.onValueChanged(((GameViewModel) ($target)), ((long) (it)));
      case 1: return GameRecommScreenKt.onGameRecommScrollOffset(((GameViewModel) ($target)), ((float) (it)));
      default: return GameScreenKt.placeAtOrigin(((androidx.compose.ui.layout.Placeable) ($target)), ((androidx.compose.ui.layout.Placeable.PlacementScope) (it)));
    }
  }
}
