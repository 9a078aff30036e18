// Stand-in for the account (sign-in) SDK's server, paths sdk/account/*: SMS codes, sessions and tokens, profile, phone binding, real-name.
package backend

import kotlinx.serialization.json.JsonObject
import java.util.Base64
import java.util.Calendar

internal val PHONE = Regex("1[3-9]\\d{9}")

private fun sdkReply(code: Int, msg: String, data: Any? = null) =
    Reply(200, obj("code" to code, "msg" to msg, "data" to data).toString().toByteArray())

internal fun BackendServer.accountApi(name: String, b: JsonObject): Reply = try {
    sdkReply(0, "ok", accountCall(name, b))
} catch (e: Fail) {
    sdkReply(e.code, e.message.orEmpty())
} catch (e: IllegalArgumentException) {
    sdkReply(400, "参数错误")
}

private fun BackendServer.accountCall(name: String, b: JsonObject): Any? {
    /** 需要登录态的调用：{uid, token} */
    fun me(): User = session(b.s("uid"), b.s("token")) ?: throw Fail(1004, "登录已过期")
    return when (name) {
        "sendCode" -> {
            val phone = b.s("phone").trim()
            if (!PHONE.matches(phone)) throw Fail(1001, "手机号格式错误")
            sms[phone]?.let { if (now() - it.sent < 60_000) throw Fail(1002, "验证码发送过于频繁") }
            sms[phone] = SmsCode("%04d".format(random.nextInt(10_000)), now())
            null
        }
        "verifyCode" -> { checkCode(b.s("phone"), b.s("code"), consume = false); null }
        "phoneLogin" -> {
            val phone = b.s("phone").trim()
            checkCode(phone, b.s("code"))
            val u = users.values.firstOrNull { it.phone == phone }
            login(u ?: newUser(phone), register = u == null)
        }
        "autoLogin" -> login(me())
        "oneKeyLogin" -> {
            val carrier = b.s("carrierToken").trim()
            if (carrier.isEmpty()) throw Fail(1005, "一键登录失败，请使用其他方式登录")
            // 运营商令牌由 SDK 替身给出：取其中的 11 位手机号，否则由令牌推出一个固定号码
            val phone = PHONE.find(carrier)?.value ?: ("199" + "%08d".format(Math.floorMod(carrier.hashCode(), 100_000_000)))
            val u = users.values.firstOrNull { it.phone == phone }
            login(u ?: newUser(phone), register = u == null)
        }
        "thirdLogin" -> {
            val type = b.s("type").lowercase()
            if (type != "wx" && type != "qq") throw Fail(1015, "不支持的登录方式")
            val openId = thirdId(type, b.s("code"))
            users.values.firstOrNull { it.third[type] == openId }?.let { return login(it) }
            val phone = b.s("phone").trim()
            // 新微信账号须先绑定手机号；QQ 登录没有绑定一步，新 QQ 账号直接注册
            if (phone.isEmpty() && type == "qq") return login(newUser(null).also { it.third[type] = openId }, register = true)
            if (phone.isEmpty()) throw Fail(1006, "请绑定手机号")
            checkCode(phone, b.s("smsCode"))
            val existing = users.values.firstOrNull { it.phone == phone }
            if (existing?.third?.get(type) != null) throw Fail(1010, "该手机号已绑定其他${if (type == "wx") "微信" else "QQ"}账号")
            val u = existing ?: newUser(phone)
            u.third[type] = openId
            login(u, register = existing == null)
        }
        "userInfo" -> sessionJson(me(), b.s("token"))
        "logout" -> { me(); sessions.remove(b.s("token")); null }
        "bindPhone", "modifyPhone" -> {
            val u = me()
            val phone = b.s("phone").trim()
            if (!PHONE.matches(phone)) throw Fail(1001, "手机号格式错误")
            if (name == "bindPhone" && u.phone != null) throw Fail(1011, "账号已绑定手机号")
            if (name == "modifyPhone" && u.phone == phone) throw Fail(1011, "新手机号与当前手机号相同")
            if (users.values.any { it.phone == phone && it !== u }) throw Fail(1010, "该手机号已绑定其他账号")
            checkCode(phone, b.s("code"))
            u.phone = phone
            sessionJson(u, b.s("token"))
        }
        "unbindPhone" -> {
            val u = me()
            if (u.phone == null || u.phone != b.s("phone").trim()) throw Fail(1011, "手机号与账号绑定的手机号不一致")
            if (u.third.isEmpty()) throw Fail(1011, "解绑后将无法登录，请先绑定微信或QQ")
            checkCode(u.phone!!, b.s("code"))
            u.phone = null
            sessionJson(u, b.s("token"))
        }
        "destroyAccount" -> {
            val u = me()
            checkCode(u.phone ?: throw Fail(1011, "请先绑定手机号"), b.s("code"))
            users.remove(u.uid)
            sessions.values.removeIf { it.uid == u.uid }
            null
        }
        "updateNickname" -> {
            val u = me()
            val nick = b.s("nickname").trim()
            if (nick.isEmpty() || nick.length > 16) throw Fail(1007, "昵称长度需为1-16个字符")
            u.nickname = nick
            sessionJson(u, b.s("token"))
        }
        "uploadAvatar" -> {
            val u = me()
            val bytes = runCatching { Base64.getMimeDecoder().decode(b.s("imageBase64").substringAfter("base64,")) }.getOrNull()
            if (bytes == null || bytes.isEmpty()) throw Fail(1013, "头像上传失败")
            val path = "files/avatar/${u.uid}-${nextId()}.png"
            files[path] = bytes
            u.avatar = url + path
            sessionJson(u, b.s("token"))
        }
        "realNameAuth" -> {
            val u = me()
            if (u.realName != null) throw Fail(1012, "已完成实名认证")
            val realName = b.s("name").trim()
            if (realName.length !in 2..20) throw Fail(1014, "请输入真实姓名")
            val birth = idCardBirth(b.s("idCard").trim().uppercase()) ?: throw Fail(1008, "身份证号格式错误")
            u.realName = realName
            u.idCard = b.s("idCard").trim().uppercase()
            val age = Calendar.getInstance().apply { timeInMillis = now() }.let { now ->
                now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) - if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) 1 else 0
            }
            u.adult = age >= 18
            sessionJson(u, b.s("token"))
        }
        "bindWx" -> {
            val u = me()
            val openId = thirdId("wx", b.s("code"))
            if (users.values.any { it !== u && it.third["wx"] == openId }) throw Fail(1010, "该微信已绑定其他账号")
            u.third["wx"] = openId
            sessionJson(u, b.s("token"))
        }
        else -> throw Fail(404, "未知接口: $name")
    }
}

/** 第三方身份：授权 code 即 SDK 替身给出的该账号标识 */
private fun thirdId(type: String, code: String): String {
    if (code.isBlank()) throw Fail(1016, "授权失败，请重试")
    return "${type}_${code.trim()}"
}

/** 校验短信验证码（5 分钟有效），成功后作废 */
private fun BackendServer.checkCode(phone: String, code: String, consume: Boolean = true) {
    val sent = sms[phone.trim()]
    if (sent == null || sent.code != code.trim() || now() - sent.sent > 5 * 60_000) throw Fail(1003, "验证码错误")
    if (consume) sms.remove(phone.trim())
}

private fun BackendServer.login(u: User, register: Boolean = false): JsonObject {
    u.banned?.let { throw Fail(1009, it) }
    return JsonObject(sessionJson(u, newSession(u).token) + obj("isRegister" to register))
}

private fun BackendServer.sessionJson(u: User, token: String) = obj(
    "uid" to u.uid, "token" to token, "platformToken" to jwt(u), "nickname" to u.nickname, "phone" to u.phone.orEmpty(), "avatar" to u.avatar,
    "realName" to (u.realName != null), "adult" to u.adult,
    "thirdAccounts" to u.third.map { (type, id) -> obj("type" to type.uppercase(), "nickname" to "${if (type == "wx") "微信" else "QQ"}用户${id.takeLast(4)}", "portrait" to "") },
)

/** 18 位身份证：地区码、出生日期与 ISO 7064 校验位都要对；返回出生日期 */
private fun idCardBirth(id: String): Calendar? {
    if (!Regex("[1-9]\\d{16}[\\dX]").matches(id)) return null
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val sum = (0 until 17).sumOf { (id[it] - '0') * weights[it] }
    if ("10X98765432"[sum % 11] != id[17]) return null
    val y = id.substring(6, 10).toInt()
    val m = id.substring(10, 12).toInt()
    val d = id.substring(12, 14).toInt()
    val cal = Calendar.getInstance().apply { isLenient = false; clear(); set(y, m - 1, d) }
    return runCatching { cal.timeInMillis; cal }.getOrNull()?.takeIf { y >= 1900 }
}
