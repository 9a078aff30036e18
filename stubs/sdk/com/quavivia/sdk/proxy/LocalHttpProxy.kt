// Part of the accelerator engine stand-in: the engine's local HTTP proxy mode, a plain forwarding proxy (HTTP and CONNECT) on 127.0.0.1 that asks for Basic proxy credentials.
package com.quavivia.sdk.proxy

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LocalHttpProxy(val username: String, val password: String) : Closeable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "acc-http-proxy").apply { isDaemon = true } }
    private val expectedAuth = "Basic " + Base64.getEncoder().encodeToString("$username:$password".toByteArray())

    val port: Int = server.localPort

    init {
        pool.execute {
            while (!server.isClosed) {
                val client = try {
                    server.accept()
                } catch (e: IOException) {
                    break
                }
                pool.execute { serve(client) }
            }
        }
    }

    override fun close() {
        runCatching { server.close() }
        pool.shutdownNow()
    }

    private fun serve(client: Socket) {
        client.use {
            val input = client.getInputStream()
            val output = client.getOutputStream()
            val head = readHead(input) ?: return
            val lines = head.split("\r\n")
            val parts = lines.first().split(" ")
            if (parts.size < 3) return reply(output, "400 Bad Request")
            val (method, target, version) = parts
            val headers = lines.drop(1).filter { it.contains(':') }
            val auth = headers.firstOrNull { it.startsWith("Proxy-Authorization:", ignoreCase = true) }?.substringAfter(':')?.trim()
            if (auth != expectedAuth) {
                return reply(output, "407 Proxy Authentication Required", "Proxy-Authenticate: Basic realm=\"acc\"\r\n")
            }
            if (method.equals("CONNECT", ignoreCase = true)) {
                val upstream = openUpstream(target.substringBeforeLast(':'), target.substringAfterLast(':').toIntOrNull() ?: 443)
                    ?: return reply(output, "502 Bad Gateway")
                upstream.use {
                    output.write("$version 200 Connection established\r\n\r\n".toByteArray())
                    output.flush()
                    tunnel(input, output, upstream)
                }
                return
            }
            val uri = runCatching { URI(target) }.getOrNull()
            val host = uri?.host ?: return reply(output, "400 Bad Request")
            val upstream = openUpstream(host, if (uri.port > 0) uri.port else 80) ?: return reply(output, "502 Bad Gateway")
            upstream.use {
                val path = (uri.rawPath?.ifEmpty { null } ?: "/") + (uri.rawQuery?.let { "?$it" } ?: "")
                val forwarded = headers.filterNot {
                    it.startsWith("Proxy-", ignoreCase = true) || it.startsWith("Connection:", ignoreCase = true)
                }
                val request = buildString {
                    append("$method $path $version\r\n")
                    forwarded.forEach { append(it).append("\r\n") }
                    append("Connection: close\r\n\r\n")
                }
                upstream.getOutputStream().write(request.toByteArray())
                upstream.getOutputStream().flush()
                tunnel(input, output, upstream)
            }
        }
    }

    private fun openUpstream(host: String, port: Int): Socket? = try {
        Socket(host, port)
    } catch (e: IOException) {
        null
    }

    /** 双向转发直到上游关闭 */
    private fun tunnel(clientIn: InputStream, clientOut: OutputStream, upstream: Socket) {
        pool.execute { runCatching { clientIn.copyTo(upstream.getOutputStream()) } }
        runCatching {
            upstream.getInputStream().copyTo(clientOut)
            clientOut.flush()
        }
    }

    private fun reply(output: OutputStream, status: String, extraHeaders: String = "") {
        output.write("HTTP/1.1 $status\r\n${extraHeaders}Content-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
        output.flush()
    }

    /** 读到空行为止的请求头 */
    private fun readHead(input: InputStream): String? {
        val buffer = ByteArrayOutputStream()
        var matched = 0
        while (matched < 4) {
            val b = input.read()
            if (b < 0) return null
            buffer.write(b)
            matched = when {
                (matched == 0 || matched == 2) && b == '\r'.code -> matched + 1
                (matched == 1 || matched == 3) && b == '\n'.code -> matched + 1
                b == '\r'.code -> 1
                else -> 0
            }
            if (buffer.size() > 64 * 1024) return null
        }
        return buffer.toString(Charsets.ISO_8859_1.name()).removeSuffix("\r\n\r\n")
    }
}
