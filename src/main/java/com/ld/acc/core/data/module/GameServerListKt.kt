/*
 * Interprets a GameServer's integer partner field through AccPartner, either converting it with
 * fromValue or comparing raw values.
 */
@file:JvmName("GameServerListKt")

package com.ld.acc.core.data.module

fun GameServer.getPartnerType(): AccPartner {
    return AccPartner.fromValue(partner)
}

/**
 * 检查是否为 QY 合作方
 */
fun GameServer.isQyPartner(): Boolean {
    // Compares the raw integer directly rather than going through fromValue.
    return partner == AccPartner.QY.value
}

/**
 * 检查是否为自研
 */
fun GameServer.isSelfDeveloped(): Boolean {
    return partner == AccPartner.SELF_DEVELOPED.value
}
