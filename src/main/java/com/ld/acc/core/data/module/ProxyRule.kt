package com.ld.acc.core.data.module

/** 代理规则 */
sealed class ProxyRule(val key: String) {
    /** 所有流量走代理 */
    data object All : ProxyRule("all")
}
