/*
 * Returns a value computed from the captured list. Kind 0 asks GameScreenKt.countTabs and every
 * other kind asks GameScreenRankKt.getPageCount.
 */
package com.ld.acc.game.ui.game;

// 合并的 Function0 lambda，按 $kind 分派到对应的实现。
public final class GameListAction implements kotlin.jvm.functions.Function0 {
  public final int $kind;

  public final java.util.List $list;

  public GameListAction(java.util.List list, int kind) {
    super();
    this.$kind = kind;
    this.$list = list;
  }

  @java.lang.Override
  public final java.lang.Object invoke() {
    switch ($kind) {
      case 0: return GameScreenKt.countTabs($list);
      default: return GameScreenRankKt.getPageCount($list);
    }
  }
}
