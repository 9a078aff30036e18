package com.ld.acc.ui.component

/**
 * Ordinals follow declaration order, so inserting an entry shifts every later ordinal.
 */
enum class ImageCropType {
  /**
   * 用户头像
   */
  AVATAR,

  /**
   * 用户头像预览
   */
  AVATAR_SMALL,

  /**
   * 图片预览图
   */
  IMAGE_SMALL,

  /**
   * 图片中间图
   */
  IMAGE_MID,

  /**
   * 大图
   */
  IMAGE_BIG,

  /**
   * 宽图预览图
   */
  IMAGE_FULL_SMALL,

  /**
   * 宽图中间图
   */
  IMAGE_FULL_MID,

  /**
   * 宽图大图
   */
  IMAGE_FULL_BIG,

  /**
   * gif图片类型
   */
  IMAGE_GIF,

  ORIGINAL_MID,

  /**
   * 原图
   */
  NONE;
}
