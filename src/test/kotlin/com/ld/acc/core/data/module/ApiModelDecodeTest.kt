package com.ld.acc.core.data.module

import com.ld.acc.core.net.di.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiModelDecodeTest {
    private val json = NetworkModule.providesNetworkJson()

    @Test
    fun updateInfoDecodesServerNamesAndIgnoresUnknownKeys() {
        val info = json.decodeFromString(
            UpdateInfo.serializer(),
            """{"latestVersion":"2.1.0","hasNewVersion":1,"forceUpdate":0,"packageUrl":"http://h/a.apk","extra":true}"""
        )
        assertEquals("2.1.0", info.version)
        assertEquals("http://h/a.apk", info.downloadUrl)
        assertTrue(info.isNeedUpdate())
        assertFalse(info.isForceUpdate())
    }

    @Test
    fun partnerDecodesFromSerialNameAndUnknownValueFallsBack() {
        assertEquals(AccPartner.SELF_DEVELOPED, json.decodeFromString(AccPartner.serializer(), "\"1\""))
        assertEquals(AccPartner.QY, AccPartner.fromValue(99))
    }
}
