package com.ld.hybridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H5 → 原生桥：受信页面的调用被解析、分派到注册的能力并得到答复；其他来源和未授权的能力被拒绝 */
@RunWith(RobolectricTestRunner::class)
class HybridBridgeRuntimeTest {
    private val trusted = "https://shop.example"
    private val sessionId = "0123456789abcdef0123456789abcdef"
    private val replies = mutableListOf<BridgeJsonObject>()
    private val sink = BridgeMessageSink { message, onDelivered ->
        replies += parseBridgeJson(message) as BridgeJsonObject
        onDelivered()
    }

    private val runtime = HybridBridgeRuntime(
        namespaces = listOf(
            bridgeNamespace("ldboost") {
                capability("getUserInfo") { request ->
                    bridgeJsonObject {
                        put("userId", "u1")
                        put("from", request.origin.value)
                        put("echo", request.payload.bridgeString("scene") ?: "")
                    }
                }
                capability("pay") { bridgeJsonObject() }
            },
        ),
        policy = capabilityPolicy {
            origin(trusted) { namespace("ldboost") { invoke("getUserInfo") } }
        },
        sessionIdGenerator = { sessionId },
        nowEpochMilliseconds = System::currentTimeMillis,
    )

    private fun handshake(origin: String) = runtime.receive(
        """{"type":"handshake","protocolVersions":["2.0"],"webSdkVersion":"0.2.4"}""", origin, true, sink,
    )

    private fun request(origin: String, operation: String, requestId: String) = runtime.receive(
        """{"type":"request","protocolVersion":"2.0","sessionId":"$sessionId","requestId":"$requestId",""" +
            """"namespace":"ldboost","operation":"$operation","payload":{"scene":"shop"}}""",
        origin, true, sink,
    )

    private fun BridgeJsonObject.error(): String? = (get("error") as? BridgeJsonObject)?.bridgeString("code")

    @Test
    fun trustedPageCallIsDispatchedToTheCapabilityAndAnswered() {
        handshake(trusted)
        val handshakeResult = replies.single()
        assertEquals("handshakeResult", handshakeResult.bridgeString("type"))
        assertEquals(sessionId, handshakeResult.bridgeString("sessionId"))

        request(trusted, "getUserInfo", "a".repeat(32))
        val response = replies.last()
        assertEquals("response", response.bridgeString("type"))
        assertEquals("a".repeat(32), response.bridgeString("requestId"))
        val result = response["result"] as BridgeJsonObject
        assertEquals("u1", result.bridgeString("userId"))
        assertEquals(trusted, result.bridgeString("from"))
        assertEquals("shop", result.bridgeString("echo"))
    }

    @Test
    fun untrustedOriginsAndUnauthorizedCapabilitiesAreRefused() {
        // 其他来源（包括 http 版本的同一主机）得不到任何答复，也无法借用受信页面的会话
        handshake("https://evil.example")
        handshake("http://shop.example")
        assertTrue(replies.isEmpty())
        handshake(trusted)
        request("https://evil.example", "getUserInfo", "b".repeat(32))
        assertEquals(1, replies.size)

        // 已注册但未授权给该来源的能力被拒绝，处理函数不会运行
        request(trusted, "pay", "c".repeat(32))
        assertEquals("CAPABILITY_NOT_AUTHORIZED", replies.last().error())

        // 不是 JSON 的消息得到协议错误
        runtime.receive("{not json", trusted, true, sink)
        assertEquals("protocolError", replies.last().bridgeString("type"))
        assertEquals("INVALID_ENVELOPE", replies.last().error())
    }
}
