package com.ld.acc.game.ui.articledetail;

/**
 * The key string must equal ArticleDetailViewModel's fully qualified name, so moving or renaming
 * the class means changing it.
 */
public final class ArticleDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Map key naming the {@link com.ld.acc.game.ui.articledetail.ArticleDetailViewModel} class as a
   * string.
   */
  @SuppressWarnings("UnusedVariable")
  public static String lazyClassKeyName = "com.ld.acc.game.ui.articledetail.ArticleDetailViewModel";

  /**
   * Keeps a reference to the {@link ArticleDetailViewModel} type.
   */
  @SuppressWarnings("unused")
  static ArticleDetailViewModel keepFieldType;
}
