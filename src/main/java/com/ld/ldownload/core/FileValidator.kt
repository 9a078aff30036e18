package com.ld.ldownload.core

import java.io.File
import okhttp3.Response

/**
 * 文件校验接口
 * 用于校验下载的文件是否有效
 */
fun interface FileValidator {
    /**
     * 校验文件是否有效
     * @return true 文件有效；false 文件无效
     */
    fun validate(file: File, param: DownloadParam, resp: Response): Boolean
}
