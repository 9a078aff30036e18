// Stand-in for the charge SDK's pay server (host.payUrl): places and creates orders, answers order queries as unpaid until a test marks an order paid, and serves a bare cashier page.
package backend

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class PayServer private constructor() {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url: String = "http://127.0.0.1:${http.address.port}/"

    private class Order(val id: Int, val gameOrderId: String, val uid: String, val amount: String) {
        @Volatile var paid = false
    }

    private val orders = ConcurrentHashMap<Int, Order>()
    private val nextId = AtomicInteger(1000)
    private val realNameRequired = ConcurrentHashMap.newKeySet<String>()

    /** Test-only: this user has not passed real-name verification, so placing an order answers state -4. */
    fun requireRealName(uid: String) {
        realNameRequired += uid
    }

    /** Test-only: the payment of this order went through. */
    fun markPaid(orderId: Int) {
        orders.getValue(orderId).paid = true
    }

    /** The orders placed so far: the caller's order id to the pay server's order id. */
    fun placedOrders(): Map<String, Int> = orders.values.associate { it.gameOrderId to it.id }

    private fun ok(data: JSONObject) = JSONObject().put("code", 200).put("msg", "ok").put("data", data)

    private fun error(code: Int, msg: String) = JSONObject().put("code", code).put("msg", msg)

    private fun newOrder(body: JSONObject, orderKey: String, uidKey: String): Order {
        val order = Order(nextId.incrementAndGet(), body.optString(orderKey), body.optString(uidKey), body.optString("amount"))
        orders[order.id] = order
        return order
    }

    private fun route(path: String, body: JSONObject): JSONObject = when (path) {
        "charge/placeOrder" -> when {
            body.optString("uid").isEmpty() -> error(400, "缺少 uid")
            body.optString("uid") in realNameRequired -> ok(JSONObject().put("state", -4).put("orderId", 0).put("url", ""))
            else -> newOrder(body, "gameOrderId", "uid").let {
                ok(JSONObject().put("state", 0).put("orderId", it.id).put("url", "${url}cashier?orderId=${it.id}"))
            }
        }
        "charge/createOrder" -> newOrder(body, "appOrderId", "openUid").let {
            ok(JSONObject().put("state", 0).put("orderId", it.id.toString()).put("url", "${url}cashier?orderId=${it.id}"))
        }
        "charge/thirdPartyOrder", "charge/scanOrder" -> {
            val order = orders[body.optString("orderId").toIntOrNull()]
            if (order == null) error(404, "订单不存在")
            else ok(JSONObject().put("orderId", order.id.toString())
                .put("payChannelType", body.optString("payChannelType", "ALIPAY"))
                .put("payInfo", "out_trade_no=${order.id}&total_amount=${order.amount}"))
        }
        "charge/queryOrder" -> {
            val order = orders[body.optString("orderId").toIntOrNull()]
            if (order == null) error(404, "订单不存在")
            else ok(JSONObject().put("orderId", order.id.toString()).put("payState", if (order.paid) 1 else 0))
        }
        else -> error(404, "unknown path $path")
    }

    init {
        http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "PayServer").apply { isDaemon = true } }
        http.createContext("/") { ex ->
            val path = ex.requestURI.path.removePrefix("/")
            val (status, type, bytes) = if (path == "cashier") {
                Triple(200, "text/html; charset=utf-8", "<html><body><h3>收银台</h3></body></html>".toByteArray())
            } else {
                val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val body = if (text.isBlank()) JSONObject() else JSONObject(text)
                Triple(200, "application/json; charset=utf-8", route(path, body).toString().toByteArray())
            }
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }

    fun stop() {
        http.stop(0)
        (http.executor as java.util.concurrent.ExecutorService).shutdownNow()
    }

    companion object {
        /** Starts on 127.0.0.1 at a free port and points host.payUrl at it. */
        fun start(): PayServer = PayServer().also {
            it.http.start()
            System.setProperty("host.payUrl", it.url)
        }

        /**
         * The pay host of this process, started by the backend stand-in: the charge SDK builds its pay client (and so
         * fixes its pay host) once per process, so every run and test of one JVM shares this one.
         */
        val shared: PayServer by lazy { start() }
    }
}
