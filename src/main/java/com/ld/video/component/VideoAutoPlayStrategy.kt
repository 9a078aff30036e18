package com.ld.video.component

/**
 * 视频自动播放策略
 */
sealed class VideoAutoPlayStrategy {
    /**
     * 全部可见播放策略
     * 所有可见的视频播放器都自动播放
     */
    object AllVisible : VideoAutoPlayStrategy()
    
    /**
     * 仅第一个可见播放策略
     * 仅第一个可见的视频播放器自动播放
     */
    object FirstVisible : VideoAutoPlayStrategy()
    
    /**
     * 不自动播放
     */
    object None : VideoAutoPlayStrategy()
}
