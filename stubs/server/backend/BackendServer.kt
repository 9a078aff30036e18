// Stand-in for the app's backend servers (main API at host.apiUrl, account SDK server, accelerator SDK API, Aliyun OSS, file host, push gateway discovery; host.payUrl points at the pay host stand-in PayServer it starts): one in-process HTTP server for runs and tests.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.Deflater

/** 业务错误：以 code/msg 返回给调用方 */
internal class Fail(val code: Int, msg: String) : Exception(msg)

internal class Req(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    private val headers: com.sun.net.httpserver.Headers,
    val body: ByteArray,
) {
    fun header(name: String): String? = headers.getFirst(name)

    /** JSON 请求体；空体或非对象时为空对象 */
    val json: JsonObject by lazy {
        if (body.isEmpty()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(body.decodeToString()) as? JsonObject }.getOrNull() ?: JsonObject(emptyMap())
    }
}

internal class Reply(
    val status: Int,
    val body: ByteArray,
    val type: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
    val ranged: Boolean = false,
)

internal class Membership(
    val orderNo: String, val planId: Long, val planName: String, val planType: Int, val svip: Boolean, val trial: Boolean,
    val start: Long, var end: Long, val amount: Long, val payTime: Long, val id: Long,
) {
    var refunded = false
}

internal class Order(val orderNo: String, val uid: String, val plan: JsonObject, val svip: Boolean, val couponId: Int?, val money: Long, val created: Long) {
    var paidAt: Long? = null
}

internal class CouponRec(val id: Int, val name: String, val type: Int, val discount: Int, val validDays: Int, val collected: Long) {
    var usedBy: String? = null
    val expire: Long get() = collected + validDays * DAY
}

internal class RedeemCode(val code: String, val name: String, val type: Int, val hours: Long, val svip: Boolean, val expire: Long?, var usedBy: String?)

internal class RedeemRec(val id: Long, val code: RedeemCode, val redeemed: Long, val start: Long, val end: Long)

internal class Comment(val id: Long, val text: String, val type: Int, val time: Long) {
    var read = 0
}

internal class Feedback(val id: Long, val uid: String, val body: JsonObject, val time: Long) {
    val comments = mutableListOf<Comment>()
    var read = 1
    var resolved = 0
}

internal class User(val uid: String, var phone: String?, var nickname: String, var avatar: String, val created: Long) {
    var realName: String? = null
    var idCard: String? = null
    var adult = true
    var banned: String? = null
    var trialClaimed = false
    var refundStatus = 0
    var lastRefundTime: Long? = null
    val third = linkedMapOf<String, String>()
    val memberships = mutableListOf<Membership>()
    val coupons = mutableListOf<CouponRec>()
    val redeems = mutableListOf<RedeemRec>()
}

internal class Session(val token: String, val uid: String, var expires: Long)

internal class SmsCode(val code: String, val sent: Long)

internal class StsToken(val keyId: String, val secret: String, val token: String, val prefix: String, val expires: Long)

internal const val DAY = 24 * 3600 * 1000L
internal const val BUCKET = "ld-boost"

/** Kotlin 值转 JSON：String/Number/Boolean/null/JsonElement/Map/Iterable */
internal fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
    is Iterable<*> -> JsonArray(v.map { j(it) })
    else -> JsonPrimitive(v.toString())
}

internal fun obj(vararg p: Pair<String, Any?>) = JsonObject(p.associate { it.first to j(it.second) })

internal fun JsonObject.s(k: String, d: String = ""): String = (this[k] as? JsonPrimitive)?.contentOrNull ?: d
internal fun JsonObject.l(k: String): Long? = (this[k] as? JsonPrimitive)?.contentOrNull?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
internal fun JsonObject.i(k: String, d: Int = 0): Int = l(k)?.toInt() ?: d
internal fun JsonObject.d(k: String): Double = (this[k] as? JsonPrimitive)?.doubleOrNull ?: 0.0
internal fun JsonObject.b(k: String): Boolean = (this[k] as? JsonPrimitive)?.contentOrNull == "true"
internal fun JsonObject.a(k: String): List<JsonElement> = (this[k] as? JsonArray) ?: emptyList()
internal fun JsonObject.o(k: String): JsonObject = (this[k] as? JsonObject) ?: JsonObject(emptyMap())
internal val JsonElement.str: String get() = jsonPrimitive.content

class BackendServer private constructor(internal val seed: JsonObject) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val pool: ExecutorService = Executors.newFixedThreadPool(8) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }

    /** 服务根地址，带结尾斜杠 */
    val url: String = "http://127.0.0.1:${http.address.port}/"

    internal val lock = Any()
    internal val random = SecureRandom()
    private var clockOffset = 0L
    internal fun now() = System.currentTimeMillis() + clockOffset

    // ---- 状态 ----
    internal val users = linkedMapOf<String, User>()
    internal val sessions = hashMapOf<String, Session>()
    internal val sms = hashMapOf<String, SmsCode>()
    internal val orders = mutableListOf<Order>()
    internal val feedbacks = mutableListOf<Feedback>()
    internal val plainFeedback = mutableListOf<Pair<String, String>>()
    internal val reportedErrors = mutableListOf<String>()
    internal val stsTokens = hashMapOf<String, StsToken>()
    internal val redeemCodes = linkedMapOf<String, RedeemCode>()
    internal val qukeba = hashMapOf<String, String>()
    internal val searchHits = hashMapOf<Long, Int>()
    internal val files = hashMapOf<String, ByteArray>()
    internal val objects = hashMapOf<String, ByteArray>()
    private val requestLog = mutableListOf<String>()
    internal var version: JsonObject = seed.o("version")
    internal val jwtKey = ByteArray(32).also { random.nextBytes(it) }
    private var nextUid = 10001
    private var nextId = 1L
    internal fun nextId() = nextId++
    internal val sessionTtl = 7 * DAY

    internal val games: List<JsonObject> = seed.a("games").map { it.jsonObject }
    internal val hotPatches: MutableList<JsonObject> = seed.a("hotPatches").map { it.jsonObject }.toMutableList()
    private val gateway = GatewayServer()

    init {
        seed.a("redeemCodes").forEach {
            val o = it.jsonObject
            val code = RedeemCode(o.s("code").uppercase(), o.s("name"), o.i("type"), o.l("hours") ?: 0, o.b("svip"),
                o["expire"]?.let { e -> parseTime(e.str) }, o["usedBy"]?.str)
            redeemCodes[code.code] = code
        }
        seed.o("qukebaAccounts").forEach { (phone, uid) -> qukeba[phone] = uid.str }
        games.filter { it.a("ways").any { w -> w.str == "1" } }.forEach { g -> apkFile(g.a("pkg").first().str, g.s("version")) }
        apkFile("ldboost", version.s("versionName"))
    }

    private fun launch(): BackendServer {
        http.createContext("/") { ex -> serve(ex) }
        http.executor = pool
        http.start()
        HOSTS.forEach { System.setProperty(it, url) }
        System.setProperty("host.payUrl", PayServer.shared.url)
        return this
    }

    /** 停止服务，并清除仍指向本服务的 host.* 设置 */
    fun stop() {
        http.stop(0)
        pool.shutdownNow()
        gateway.stop()
        HOSTS.forEach { if (System.getProperty(it) == url) System.clearProperty(it) }
    }

    // ================= 测试专用：设置只有测试能设的状态、读取用户在带外收到的内容 =================

    /** 最近一次发往该手机号的短信验证码 */
    fun lastSmsCode(phone: String): String? = synchronized(lock) { sms[phone]?.code }

    /** 手机号对应的用户 uid */
    fun uidOf(phone: String): String? = synchronized(lock) { users.values.firstOrNull { it.phone == phone }?.uid }

    /** 设置会员（视为已付费购买）；vip=false 时结束该用户当前的全部会员 */
    fun setVip(uid: String, vip: Boolean = true, svip: Boolean = false, days: Int = 30): Unit = synchronized(lock) {
        val u = users[uid] ?: error("no user $uid")
        if (!vip) {
            u.memberships.filter { it.end > now() }.forEach { it.end = now() }
            return
        }
        val plan = seed.o("plans").a(if (svip) "2" else "1").first().jsonObject
        val orderNo = "T" + now() + nextId()
        grant(u, orderNo, plan.l("id") ?: 0, plan.s("planName"), plan.i("planType"), svip, false, days * 24L,
            Math.round(plan.d("price") * 100))
    }

    /** 把订单标记为已支付（支付宝/微信回调的替身）；返回是否找到未支付订单 */
    fun payOrder(orderNo: String): Boolean = synchronized(lock) {
        val o = orders.firstOrNull { it.orderNo == orderNo && it.paidAt == null } ?: return false
        val u = users[o.uid] ?: return false
        o.paidAt = now()
        o.couponId?.let { id -> u.coupons.firstOrNull { it.id == id }?.usedBy = orderNo }
        grant(u, orderNo, o.plan.l("id") ?: 0, o.plan.s("planName"), o.plan.i("planType"), o.svip, false, o.plan.l("hours") ?: 0, o.money)
        true
    }

    /** 用户最近生成的订单号 */
    fun lastOrderNo(uid: String): String? = synchronized(lock) { orders.lastOrNull { it.uid == uid }?.orderNo }

    /** 客服回复一条反馈 */
    fun replyFeedback(userFeedbackId: Long, comment: String): Unit = synchronized(lock) {
        val f = feedbacks.first { it.id == userFeedbackId }
        f.comments += Comment(nextId(), comment, 1, now())
        f.read = 0
    }

    /** 封禁（message 为 null 时解封）该手机号的账号 */
    fun setBanned(phone: String, message: String?): Unit = synchronized(lock) {
        users.values.filter { it.phone == phone }.forEach { it.banned = message }
    }

    /** 发放一个可兑换一次的兑换码（type 取 RedeemType 的值） */
    fun addRedeemCode(code: String, type: Int, hours: Long, name: String = "兑换码", svip: Boolean = false): Unit = synchronized(lock) {
        redeemCodes[code.uppercase()] = RedeemCode(code.uppercase(), name, type, hours, svip, null, null)
    }

    /** 发布新版本（版本更新提示） */
    fun publishVersion(versionName: String, versionCode: Int, force: Boolean = false, content: String = "新版本"): Unit = synchronized(lock) {
        version = obj("versionName" to versionName, "versionCode" to versionCode, "minVersionCode" to if (force) versionCode else 0, "content" to content)
        apkFile("ldboost", versionName)
    }

    /** 设置退款处理结果（RefundStatus 的值）；3=退款成功时结束已退款的会员 */
    fun setRefundStatus(uid: String, status: Int): Unit = synchronized(lock) {
        val u = users[uid] ?: error("no user $uid")
        u.refundStatus = status
        if (status == 3) {
            refundable(u).forEach { it.refunded = true; it.end = minOf(it.end, now()) }
            u.lastRefundTime = now()
        }
    }

    /** 登记一个趣氪吧老账号（按手机号） */
    fun addQukebaAccount(phone: String, qukebaUid: String): Unit = synchronized(lock) { qukeba[phone] = qukebaUid }

    /** 让该用户的全部登录态立即过期 */
    fun expireSessions(uid: String): Unit = synchronized(lock) { sessions.values.filter { it.uid == uid }.forEach { it.expires = now() - 1 } }

    /** 服务端时钟前进（会员、试用、令牌、验证码的到期都按此时钟） */
    fun advanceClock(millis: Long): Unit = synchronized(lock) { clockOffset += millis }

    /** 发布加速 SDK 热更新补丁（sdk_patch.zip）；md5 为服务端公布的校验值，默认按内容计算 */
    fun publishHotPatch(patchVersion: Int, zip: ByteArray, md5: String = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) }): Unit = synchronized(lock) {
        val path = "files/patch/$patchVersion/sdk_patch.zip"
        files[path] = zip
        hotPatches += obj("patchVersion" to patchVersion, "downloadUrl" to url + path, "md5" to md5, "fileSize" to zip.size)
    }

    /** 已收到的请求，形如 "GET api/start" */
    fun requests(): List<String> = synchronized(requestLog) { requestLog.toList() }

    /** 客户端上报的错误（api/tools/reportError 的请求体） */
    fun reportedErrors(): List<String> = synchronized(lock) { reportedErrors.toList() }

    /** 长连接网关：该用户已确认的连接数 */
    fun gatewayOnline(uid: String): Int = gateway.online(uid)

    /** 长连接网关向该用户推送一条消息，返回推送的连接数 */
    fun gatewayPush(uid: String, content: String): Int = gateway.push(uid, content)

    /** 长连接网关通知该用户下线，返回通知的连接数 */
    fun gatewayKick(uid: String, desc: String): Int = gateway.kick(uid, desc)

    /** OSS 中已上传的对象 */
    fun uploadedObject(key: String): ByteArray? = synchronized(lock) { objects[key.removePrefix("/")] }

    // ================= 会员 =================

    internal fun grant(u: User, orderNo: String, planId: Long, planName: String, planType: Int, svip: Boolean, trial: Boolean, hours: Long, amount: Long): Membership {
        // 同类会员顺延：新时段从现有同类会员结束时开始
        val start = maxOf(now(), u.memberships.filter { it.svip == svip && !it.refunded && it.end > now() }.maxOfOrNull { it.end } ?: 0)
        return Membership(orderNo, planId, planName, planType, svip, trial, start, start + hours * 3600_000, amount, now(), nextId())
            .also { u.memberships += it }
    }

    internal fun active(u: User) = u.memberships.filter { !it.refunded && it.end > now() }

    internal fun refundable(u: User) = active(u).filter { it.amount > 0 && !it.trial }

    /** 1 普通 2 试用 3 正式 4 SVIP */
    internal fun memberState(u: User): Int {
        val running = active(u).filter { it.start <= now() }
        return when {
            running.any { it.svip } -> 4
            running.any { !it.trial } -> 3
            running.isNotEmpty() -> 2
            else -> 1
        }
    }

    // ================= 会话 =================

    internal fun newSession(u: User): Session {
        val s = Session(hex(16), u.uid, now() + sessionTtl)
        sessions[s.token] = s
        return s
    }

    internal fun session(uid: String?, token: String?): User? {
        val s = sessions[token ?: return null] ?: return null
        if (s.uid != uid || s.expires <= now()) return null
        return users[s.uid]
    }

    internal fun newUser(phone: String?): User {
        val uid = (nextUid++).toString()
        val u = User(uid, phone, "玩家" + (phone?.takeLast(4) ?: uid.takeLast(4)), img("avatar_$uid"), now())
        seed.a("couponTemplates").forEachIndexed { idx, t ->
            val o = t.jsonObject
            u.coupons += CouponRec(uid.toInt() * 100 + idx, o.s("name"), o.i("type"), o.i("discount"), o.i("validDays"), now() - o.i("issuedDaysAgo") * DAY)
        }
        users[uid] = u
        return u
    }

    // ================= 工具 =================

    internal fun hex(n: Int) = ByteArray(n).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    internal fun fmt(t: Long?): String? = t?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(it)) }

    internal fun parseTime(s: String): Long? = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s)?.time }.getOrNull()

    /** 由本服务生成的占位图片地址 */
    internal fun img(name: String) = "${url}files/img/$name.png"

    /** 生成一个小的 APK（见 Apk.kt），返回下载地址 */
    internal fun apkFile(pkg: String, version: String): String {
        val path = "files/apk/$pkg-$version.apk"
        files.getOrPut(path) { apk(pkg, version) }
        return url + path
    }

    // ================= HTTP =================

    private fun serve(ex: HttpExchange) {
        try {
            val uri = ex.requestURI
            val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val k = it.substringBefore('=')
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val req = Req(ex.requestMethod.uppercase(), uri.path.removePrefix("/"), query, ex.requestHeaders, ex.requestBody.readBytes())
            synchronized(requestLog) { requestLog += "${req.method} ${req.path}" }
            val reply = try {
                synchronized(lock) { route(req) }
            } catch (e: Exception) {
                Reply(500, obj("code" to 500, "msg" to (e.message ?: e.toString())).toString().toByteArray())
            }
            send(ex, req, reply)
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, req: Req, reply: Reply) {
        var status = reply.status
        var body = reply.body
        ex.responseHeaders.add("Content-Type", reply.type)
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (reply.ranged) {
            ex.responseHeaders.add("Accept-Ranges", "bytes")
            val range = req.header("Range")?.let { Regex("bytes=(\\d*)-(\\d*)").find(it) }
            if (range != null && status == 200 && body.isNotEmpty()) {
                val from = range.groupValues[1].toIntOrNull() ?: 0
                val to = minOf(range.groupValues[2].toIntOrNull() ?: (body.size - 1), body.size - 1)
                if (from > to) {
                    ex.responseHeaders.add("Content-Range", "bytes */${body.size}")
                    status = 416; body = ByteArray(0)
                } else {
                    ex.responseHeaders.add("Content-Range", "bytes $from-$to/${body.size}")
                    status = 206; body = body.copyOfRange(from, to + 1)
                }
            }
        }
        if (req.method == "HEAD") {
            ex.responseHeaders.add("Content-Length", body.size.toString())
            ex.sendResponseHeaders(status, -1)
        } else {
            ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.write(body)
        }
    }

    private fun route(r: Req): Reply {
        val p = r.path
        return when {
            p.startsWith("sdk/account/") && r.method == "POST" -> accountApi(p.removePrefix("sdk/account/"), r.json)
            p == "api/start/checkHotUpdate" -> hotUpdate(r)
            p == "api/user/selectGameNetGateway" && r.method == "POST" -> selectGateway(r.json)
            p.startsWith("api/") -> mainApi(r)
            p.startsWith("files/") && (r.method == "GET" || r.method == "HEAD") -> file(p)
            p.startsWith("$BUCKET/") -> oss(r)
            else -> Reply(404, obj("code" to 404, "msg" to "not found: $p").toString().toByteArray())
        }
    }

    /** 长连接网关分配（账号 SDK 保活）：登录用户得到网关地址和一张新票据 */
    private fun selectGateway(b: JsonObject): Reply {
        val u = session(b.s("uid"), b.s("token"))
        val answer = if (u == null) obj("code" to 1004, "msg" to "登录已过期") else obj("code" to 0, "msg" to "ok", "data" to gateway.issue(u.uid))
        return Reply(200, answer.toString().toByteArray())
    }

    /** 加速 SDK 热更新检查：按 SDK 构建版本挑选同一大版本内更新的补丁 */
    private fun hotUpdate(r: Req): Reply {
        val build = (r.header("SdkBuildVersion") ?: r.query["SdkBuildVersion"] ?: r.json.s("SdkBuildVersion")).toIntOrNull() ?: 0
        val patch = hotPatches
            .filter { it.i("patchVersion") > build && it.i("patchVersion") / 1000 == build / 1000 }
            .maxByOrNull { it.i("patchVersion") }
        val data = obj(
            "downloadUrl" to patch?.s("downloadUrl").orEmpty(), "fileSize" to (patch?.i("fileSize") ?: 0), "md5" to patch?.s("md5").orEmpty(),
            "patchVersion" to (patch?.i("patchVersion") ?: 0), "preUsablePatchVersion" to 0, "preUsablePatchMd5" to "",
        )
        return Reply(200, obj("code" to 200, "msg" to "ok", "data" to data).toString().toByteArray())
    }

    private fun file(p: String): Reply {
        val bytes = files[p] ?: when {
            p.startsWith("files/img/") && p.endsWith(".png") -> png(p.substringAfterLast('/').removeSuffix(".png")).also { files[p] = it }
            p.startsWith("files/js/") -> seed.o("scripts").o(p.substringAfterLast('/').substringBefore('-')).s("text").toByteArray()
            else -> null
        } ?: return Reply(404, "not found".toByteArray(), "text/plain")
        val type = when (p.substringAfterLast('.')) {
            "png" -> "image/png"
            "apk" -> "application/vnd.android.package-archive"
            "mp4" -> "video/mp4"
            "js" -> "application/javascript"
            else -> "application/octet-stream"
        }
        return Reply(200, bytes, type, ranged = true)
    }

    /** 阿里云 OSS 的路径风格上传/下载：PUT/GET /<bucket>/<object> */
    private fun oss(r: Req): Reply {
        val key = r.path.removePrefix("$BUCKET/")
        if (r.method == "GET" || r.method == "HEAD") {
            val data = objects[key] ?: return ossError(404, "NoSuchKey", "The specified key does not exist.")
            return Reply(200, data, if (key.endsWith(".zip")) "application/zip" else "image/png", ranged = true)
        }
        if (r.method != "PUT") return ossError(405, "MethodNotAllowed", "The specified method is not allowed.")
        val keyId = r.header("Authorization")?.removePrefix("OSS ")?.substringBefore(':')
        val sts = stsTokens[r.header("x-oss-security-token") ?: ""]
        when {
            sts == null || sts.keyId != keyId -> return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.")
            sts.expires <= now() -> return ossError(403, "SecurityTokenExpired", "The security token you provided has expired.")
            !key.startsWith(sts.prefix) -> return ossError(403, "AccessDenied", "You have no right to access this object.")
        }
        objects[key] = r.body
        val md5 = MessageDigest.getInstance("MD5").digest(r.body).joinToString("") { "%02X".format(it) }
        return Reply(200, ByteArray(0), "text/plain", mapOf(
            "ETag" to "\"$md5\"", "x-oss-request-id" to hex(12), "x-oss-hash-crc64ecma" to java.lang.Long.toUnsignedString(crc64(r.body)),
        ))
    }

    private fun ossError(status: Int, code: String, msg: String) = Reply(status,
        ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>$code</Code><Message>$msg</Message>" +
            "<RequestId>${hex(12)}</RequestId><HostId>127.0.0.1</HostId></Error>").toByteArray(),
        "application/xml", mapOf("x-oss-request-id" to hex(12)))

    companion object {
        /** 由本服务承担的全部主机设置 */
        val HOSTS = listOf("host.apiUrl", "host.accountUrl", "host.accelUrl", "host.ossEndpoint", "host.gatewayUrl")

        /** 在 127.0.0.1 的空闲端口启动，载入种子数据，并把 host.* 设置指向本服务（host.payUrl 指向本进程的支付服务 PayServer） */
        @JvmStatic
        fun start(): BackendServer {
            val text = BackendServer::class.java.getResourceAsStream("/backend/seed.json")!!.use { it.readBytes().decodeToString() }
            return BackendServer(Json.parseToJsonElement(text).jsonObject).launch()
        }

        private val crcTable = LongArray(256) { n ->
            var c = n.toLong()
            repeat(8) { c = if (c and 1L != 0L) (c ushr 1) xor 0xC96C5795D7870F42uL.toLong() else c ushr 1 }
            c
        }

        /** CRC-64/ECMA-182（OSS 的 x-oss-hash-crc64ecma） */
        internal fun crc64(b: ByteArray): Long {
            var c = -1L
            for (x in b) c = crcTable[((c xor x.toLong()) and 0xff).toInt()] xor (c ushr 8)
            return c.inv()
        }

        /** 单色占位 PNG，颜色由名字决定；banner/popup 为横图 */
        internal fun png(name: String): ByteArray {
            val wide = name.contains("banner") || name.contains("popup") || name.contains("shot")
            val w = if (wide) 160 else 48
            val h = if (wide) 90 else 48
            val hash = name.hashCode()
            val rgb = intArrayOf(64 + (hash and 0x7f), 64 + ((hash shr 8) and 0x7f), 64 + ((hash shr 16) and 0x7f))
            val raw = ByteArrayOutputStream()
            repeat(h) { raw.write(0); repeat(w) { rgb.forEach { c -> raw.write(c) } } }
            val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
            val idat = ByteArrayOutputStream()
            val buf = ByteArray(4096)
            while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf))
            val out = ByteArrayOutputStream()
            val data = DataOutputStream(out)
            data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            fun chunk(type: String, payload: ByteArray) {
                data.writeInt(payload.size)
                val tp = type.toByteArray() + payload
                data.write(tp)
                data.writeInt(CRC32().apply { update(tp) }.value.toInt())
            }
            chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(w); writeInt(h); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
            chunk("IDAT", idat.toByteArray())
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }
    }
}
