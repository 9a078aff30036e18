package com.ld.acc.game.ui.game;

// 合并的 Composable Function2 lambda，按 $kind 分派到对应的实现。
public final class GameRankContentAction implements kotlin.jvm.functions.Function2 {
  /**
   * Both kinds receive identical arguments, so only kind chooses RankingPodium over RankingTopSection.
   * $$changed goes with its force bit set, $$default as it is.
   */
  public final int $kind;

  public final java.util.List $items;

  public final kotlin.jvm.functions.Function4 $content;

  public final java.lang.String $title;

  public final kotlin.jvm.functions.Function1 $onClick;

  public final androidx.compose.ui.Modifier $modifier;

  public final kotlin.jvm.functions.Function1 $onSelected;

  public final int $$changed;

  public final int $$default;

  public GameRankContentAction(java.util.List items, kotlin.jvm.functions.Function4 content,
      java.lang.String title, kotlin.jvm.functions.Function1 onClick,
      androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function1 onSelected,
      int changed, int defaults, int kind) {
    super();
    this.$kind = kind;
    this.$items = items;
    this.$content = content;
    this.$title = title;
    this.$onClick = onClick;
    this.$modifier = modifier;
    this.$onSelected = onSelected;
    this.$$changed = changed;
    this.$$default = defaults;
  }

  @java.lang.Override
  public final java.lang.Object invoke(java.lang.Object composer, java.lang.Object flags) {
    // composer must be a Composer and flags a non-null Integer. Every kind other than 0 renders
    // RankingTopSection.
    switch ($kind) {
      case 0: GameScreenRankKt.RankingPodium($items, $content, $title, $onClick, $modifier, $onSelected, ((androidx.compose.runtime.Composer) (composer)), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default); return kotlin.Unit.INSTANCE;
      default: GameScreenRankKt.RankingTopSection($items, $content, $title, $onClick, $modifier, $onSelected, ((androidx.compose.runtime.Composer) (composer)), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default); return kotlin.Unit.INSTANCE;
    }
  }
}
