package com.ld.ldownload

/**
 * 下载任务状态标记
 */
interface IState
