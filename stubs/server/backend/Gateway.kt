// Stand-in for the game push gateway and its discovery (a game's push server is not rebuilt): hands a signed-in user a ticket (token and key), accepts the TCP client's frames, confirms a ticket's token, answers heartbeats, and pushes or kicks when a test asks.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

/**
 * Frames as the client's codec reads and writes them: length (counting itself), sequence, message id, send time,
 * version, compress flag, then (gateway to client only) state, then the body. After the confirm (id 1), the bodies
 * the gateway sends are gzip-compressed past 2 KB and then AES/GCM-encrypted with the ticket's key
 * (a random 12-byte IV in front).
 */
internal class GatewayServer {
    private class Ticket(val uid: String, val key: String)

    private class Conn(val socket: Socket, val uid: String, val key: String) {
        val out = DataOutputStream(socket.getOutputStream())
    }

    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val random = SecureRandom()
    private val tickets = ConcurrentHashMap<String, Ticket>()
    private val online = CopyOnWriteArrayList<Conn>()

    init {
        thread(isDaemon = true, name = "gateway-stub") {
            while (true) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true, name = "gateway-conn") { serve(socket) }
            }
        }
    }

    /** 网关分配：该用户的网关地址、连接令牌和消息体密钥（确认成功时同一密钥作为 secretKey 下发） */
    fun issue(uid: String): JsonObject {
        val token = hex(16)
        val key = hex(8)
        tickets[token] = Ticket(uid, key)
        return obj("ip" to "127.0.0.1", "port" to server.localPort, "token" to token, "rsaPrivateKey" to key)
    }

    /** 已确认的连接数 */
    fun online(uid: String): Int = online.count { it.uid == uid }

    /** 向该用户的每条已确认连接推送一条消息，返回推送的连接数 */
    fun push(uid: String, content: String): Int = sendAll(uid, 10003, obj("content" to content))

    /** 通知该用户的每条已确认连接下线（在别处登录等），返回通知的连接数 */
    fun kick(uid: String, desc: String): Int = sendAll(uid, 10001, obj("offlineDesc" to desc, "serverTime" to System.currentTimeMillis()))

    fun stop() {
        server.close()
        online.forEach { runCatching { it.socket.close() } }
    }

    private fun sendAll(uid: String, messageId: Int, body: JsonObject): Int =
        online.filter { it.uid == uid }.count { runCatching { send(it, messageId, body) }.isSuccess }

    private fun serve(socket: Socket) {
        var conn: Conn? = null
        try {
            socket.use {
                val input = DataInputStream(socket.getInputStream())
                while (true) {
                    val length = input.readInt()
                    input.readInt()
                    val messageId = input.readInt()
                    input.readLong()
                    input.readInt()
                    val compressed = input.readByte().toInt() == 1
                    var body = ByteArray(length - 25).also { input.readFully(it) }
                    if (compressed) body = GZIPInputStream(body.inputStream()).use { it.readBytes() }
                    when (messageId) {
                        1 -> {
                            val token = runCatching { Json.parseToJsonElement(body.decodeToString()).jsonObject.s("token") }.getOrNull()
                            val ticket = tickets[token ?: ""]
                            if (ticket == null) {
                                // 令牌无效：回复失败状态后断开
                                frame(DataOutputStream(socket.getOutputStream()), 1, 1, ByteArray(0))
                                return
                            }
                            // 先登记再确认：推送排在确认之后（同一连接的发送互斥）
                            conn = Conn(socket, ticket.uid, ticket.key).also {
                                synchronized(it) {
                                    online += it
                                    send(it, 1, obj("secretKey" to ticket.key))
                                }
                            }
                        }
                        2 -> conn?.let { send(it, 2, obj("serverTime" to System.currentTimeMillis())) }
                    }
                }
            }
        } catch (_: Exception) {
            // 连接断开
        } finally {
            conn?.let { online.remove(it) }
        }
    }

    private fun send(conn: Conn, messageId: Int, body: JsonObject) = synchronized(conn) {
        var bytes = body.toString().toByteArray()
        val compressed = bytes.size > 2048
        if (compressed) bytes = ByteArrayOutputStream().also { b -> GZIPOutputStream(b).use { it.write(bytes) } }.toByteArray()
        // 确认消息（id 1）不加密
        if (messageId != 1) {
            val iv = ByteArray(12).also { random.nextBytes(it) }
            bytes = iv + Cipher.getInstance("AES/GCM/NoPadding")
                .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(conn.key.toByteArray(), "AES"), GCMParameterSpec(128, iv)) }.doFinal(bytes)
        }
        frame(conn.out, messageId, 0, bytes, compressed)
    }

    private fun frame(out: DataOutputStream, messageId: Int, state: Int, body: ByteArray, compressed: Boolean = false) {
        out.writeInt(29 + body.size)
        out.writeInt(0)
        out.writeInt(messageId)
        out.writeLong(System.currentTimeMillis())
        out.writeInt(1)
        out.writeByte(if (compressed) 1 else 0)
        out.writeInt(state)
        out.write(body)
        out.flush()
    }

    private fun hex(n: Int) = ByteArray(n).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
}
