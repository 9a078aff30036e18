package com.brinonex.net

import com.brinonex.net.service.event.OnlineEvent
import com.brinonex.net.service.event.PushMsgEvent
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.security.SecureRandom
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class GameClientTest {

    private val events = LinkedBlockingQueue<String>()
    private val listener = object : ConnectionListener {
        override fun onPushMsg(event: PushMsgEvent) { events.put("push:" + event.content) }
        override fun onDisconnect() { events.put("disconnect") }
        override fun onOnline(event: OnlineEvent) { events.put("online:" + event.onlineStatus + ":" + event.desc) }
        override fun onKick() { events.put("kick") }
    }

    /** A gateway frame: length (counting itself), seq, message id, send time, version, compress flag, state, body. */
    private fun DataOutputStream.frame(messageId: Int, body: ByteArray, compressed: Boolean = false) {
        writeInt(29 + body.size); writeInt(0); writeInt(messageId); writeLong(System.currentTimeMillis())
        writeInt(1); writeByte(if (compressed) 1 else 0); writeInt(0); write(body); flush()
    }

    @Test
    fun clientConfirmsWithItsTokenThenReceivesEncryptedPushesAndIsKicked() {
        val key = "0123456789abcdef"
        val received = LinkedBlockingQueue<String>()
        val peer = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        val gateway = Thread {
            peer.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                val out = DataOutputStream(socket.getOutputStream())
                // The client's first frame is the confirm message (id 1) carrying its token.
                val length = input.readInt()
                input.readInt()
                val messageId = input.readInt()
                input.skipBytes(8 + 4 + 1)
                val body = ByteArray(length - 25).also { input.readFully(it) }
                received.put("$messageId:" + JSONObject(String(body)).getString("token"))

                out.frame(1, """{"secretKey":"$key"}""".toByteArray())
                val zipped = ByteArrayOutputStream().also { b -> GZIPOutputStream(b).use { it.write("""{"content":"你好"}""".toByteArray()) } }
                // AES/GCM with a random 12-byte IV in front of the cipher text
                val encrypt = { plain: ByteArray ->
                    val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
                    iv + Cipher.getInstance("AES/GCM/NoPadding")
                        .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), GCMParameterSpec(128, iv)) }.doFinal(plain)
                }
                out.frame(10003, encrypt(zipped.toByteArray()), compressed = true)
                out.frame(10001, encrypt("""{"offlineDesc":"账号在别处登录","serverTime":1}""".toByteArray()))
                input.read()
            }
        }.apply { start() }

        val client = GameClient()
        client.setListener(listener)
        client.start(NetGatewayInfo().apply { ip = "127.0.0.1"; port = peer.localPort; token = "tok-1" })
        try {
            assertEquals("1:tok-1", received.poll(10, TimeUnit.SECONDS))
            assertEquals("online:1:null", events.poll(10, TimeUnit.SECONDS))
            assertEquals("push:你好", events.poll(10, TimeUnit.SECONDS))
            assertEquals("online:0:账号在别处登录", events.poll(10, TimeUnit.SECONDS))
            assertEquals("kick", events.poll(10, TimeUnit.SECONDS))
        } finally {
            client.close()
            gateway.join(10_000)
            peer.close()
        }
    }

    @Test
    fun refusedConnectTellsTheListener() {
        val closedPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val client = GameClient()
        client.setListener(listener)
        client.start(NetGatewayInfo().apply { ip = "127.0.0.1"; port = closedPort; token = "tok-1" })
        try {
            assertEquals("disconnect", events.poll(10, TimeUnit.SECONDS))
        } finally {
            client.close()
        }
    }
}
