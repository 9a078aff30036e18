package com.ld.video.component

//枚举类型，图片裁剪类型
enum class ImageCropType{
    /**
     * 小图
     */
    IMAGE_SMALL,

    /**
     * 中图
     */
    IMAGE_MID,

    /**
     * 大图
     */
    IMAGE_BIG,

    /**
     * 中图（充满）
     */
    IMAGE_FULL_MID,

    /**
     * 大图（充满）
     */
    IMAGE_FULL_BIG,
    /**
     * 原始图
     */
    NONE
}
