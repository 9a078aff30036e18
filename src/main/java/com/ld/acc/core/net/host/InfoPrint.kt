package com.ld.acc.core.net.host

import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.util.AppVersionUtils
import com.ld.acc.core.util.LogUtils

/**
 * 打印初始化时的环境信息
 */
class InfoPrint {
    fun logInitInfo() {
        LogUtils.i(
            "InfoPrint",
            "version=${AppVersionUtils.getFullVersionInfo()}, channel=${LDChannelReader.getChannelId()}, " +
                "env=${Host.getCurrentEnvironmentName()}, api=${Host.apiUrl}"
        )
    }
}
