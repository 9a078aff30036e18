// Stand-in for the main backend API at host.apiUrl (AccountApiService): computes each answer from the request, the server's state and seed.json.
package backend

import com.ld.acc.core.data.repository.impl.QukebaPhoneCryptoKey
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** 需要登录（Authorization + Uid）的接口；未登录或登录失效时回 401 */
private val LOGIN = setOf(
    "api/redeem", "api/redeem/history", "api/acc/checkAgain", "api/acc/token", "api/account/queryQuKe8UserUidByPhone",
    "api/tools/stsToken", "api/coupon/user/list", "api/account/getAccountInfo", "api/account/getAccountInfoV2",
    "api/account/feedback", "api/userFeedBack/add", "api/userFeedBack/list", "api/userFeedBack/getFeedBackDetailById",
    "api/userFeedBack/getReplyState", "api/userFeedBack/userResolved", "api/quke8/order/count", "api/order/generateOrder",
    "api/membership/myAssets", "api/membership/refund/overview", "api/membership/refund/apply", "api/membership/claimTrial",
    "api/acc/earlyInit", "api/game/proxyGames",
)

internal fun BackendServer.env(code: Int, msg: String, data: Any? = null) =
    Reply(200, obj("code" to code, "msg" to msg, "data" to data, "time" to now()).toString().toByteArray())

private fun Req.num(k: String): Long = (query[k] ?: json.s(k)).toLongOrNull() ?: throw Fail(400, "参数错误: $k")

private fun <T> List<T>.page(p: JsonObject): List<T> {
    val current = maxOf(1, p.i("current", 1))
    val size = p.i("size", 20).coerceIn(1, 100)
    return drop((current - 1) * size).take(size)
}

internal fun BackendServer.mainApi(r: Req): Reply {
    val user = session(r.header("Uid"), r.header("Authorization"))
    if (r.path in LOGIN && user == null) return env(401, "登录已失效，请重新登录")
    val u by lazy { user!! }
    val b = r.json
    return try {
        val data: Any? = when ("${r.method} ${r.path}") {
            "GET api/start/version" -> {
                val client = r.header("VersionCode")?.toIntOrNull() ?: 0
                // 客户端未报版本号时不提示更新
                val newer = client in 1 until version.i("versionCode")
                obj("latestVersion" to version.s("versionName"), "hasNewVersion" to if (newer) 1 else 0,
                    "forceUpdate" to if (newer && client < version.i("minVersionCode")) 1 else 0, "content" to version.s("content"),
                    "packageUrl" to if (newer) apkFile("ldboost", version.s("versionName")) else "")
            }
            "GET api/start" -> seed.o("app")
            "GET api/start/scripts" -> JsonObject(seed.o("scripts").mapValues { (name, s) ->
                val v = s.jsonObject.s("version")
                obj("version" to v, "url" to "${url}files/js/$name-$v.js")
            })
            "POST api/redeem" -> redeem(u, b.s("code").trim().uppercase())
            "GET api/redeem/history" -> u.redeems.sortedByDescending { it.redeemed }.map { redeemJson(it) }
            "POST api/game/index" -> obj("modules" to seed.a("modules").map { moduleJson(it.jsonObject) })
            "POST api/gameSearch/selectList" -> obj(
                "builtInSearchList" to seed.a("hotWords").map { obj("gameName" to it.str) },
                "allSearchList" to visibleGames().sortedByDescending { it.i("heat") + 5 * (searchHits[it.l("id")] ?: 0) }.take(8).map { gameJson(it) },
            )
            "GET api/game/searchGameV2" -> {
                val kw = r.query["keyword"].orEmpty().trim()
                if (kw.isEmpty()) emptyList<Any>() else visibleGames().filter { it.s("name").contains(kw, ignoreCase = true) }
                    .onEach { searchHits.merge(it.l("id")!!, 1, Int::plus) }.map { gameJson(it) }
            }
            "GET api/game/detail" -> {
                val id = r.num("gameId")
                detailJson(game(id) ?: throw Fail(404, "游戏不存在"), id, r.query["retServiceInfo"] != "false")
            }
            "GET api/game/downloadGuide" -> guideJson(game(r.num("gameId")) ?: throw Fail(404, "游戏不存在"))
            "POST api/game/more" -> moreGames(b.l("moduleId") ?: throw Fail(400, "参数错误: moduleId"), b.l("activityTopicId"))
                .page(b.o("pageDto")).map { gameJson(it) }
            "POST api/acc/checkAgain" -> {
                val g = gate(u, b.s("packageId"))
                obj("packageId" to b.s("packageId"), "gameId" to g.l("id"), "memberState" to memberState(u),
                    "expireTime" to fmt(active(u).maxOfOrNull { it.end }))
            }
            "POST api/acc/token" -> {
                gate(u, b.s("packageId"))
                obj("accToken" to hex(20), "accountId" to u.uid, "tokenType" to b.i("tokenType", 2), "validityPeriod" to 7200, "expiredAt" to now() + 2 * 3600_000)
            }
            "POST api/account/queryQuKe8UserUidByPhone" -> {
                // 手机号以应用的同一把密钥 AES/GCM 加密传来：解密后按请求里的手机号查询老账号
                if (b.s("phone").isBlank()) throw Fail(400, "参数错误: phone")
                obj("uid" to qukeba[qukebaPhone(b.s("phone"))])
            }
            "GET api/articleInformation/recommendGames" -> {
                val g = game(r.num("gameId")) ?: throw Fail(404, "游戏不存在")
                val tags = g.a("tags").map { it.str }.toSet()
                visibleGames().filter { it.l("id") != g.l("id") }
                    .sortedWith(compareByDescending<JsonObject> { o -> o.a("tags").count { it.str in tags } }.thenByDescending { it.i("heat") })
                    .take(6).map { gameJson(it) }
            }
            "POST api/resourceSlots/getResourceSlots" -> seed.a("popups").map { it.jsonObject }.filter {
                val aud = it.s("audience", "all")
                (aud == "all" || (aud == "login") == (user != null)) &&
                    (parseTime(it.s("start")) ?: 0) <= now() && now() <= (parseTime(it.s("end")) ?: Long.MAX_VALUE)
            }.map {
                obj("id" to it.i("id"), "moduleId" to 0, "moduleName" to "", "popType" to it.i("popType"), "jumpType" to it.i("jumpType"),
                    "jumpUrl" to it.s("jumpUrl"), "icon" to it.s("icon").takeIf(String::isNotEmpty)?.let { n -> img(n) }.orEmpty(),
                    "gameId" to it.i("gameId"), "showRate" to it.i("showRate"), "mainTitle" to it.s("mainTitle"),
                    "subTitle" to it.s("subTitle"), "content" to it.s("content"))
            }
            "POST api/articleInformation/getSpeedPermArticleList" -> {
                val perm = articles(4)
                articleJson(perm.firstOrNull { it.s("brand").equals(b.s("brand"), ignoreCase = true) } ?: perm.first { it.s("brand") == "default" })
            }
            "POST api/tools/stsToken" -> {
                if ((b.l("fileSize") ?: 0) > 50L * 1024 * 1024) throw Fail(400, "文件过大")
                val sts = StsToken("STS.${hex(8)}", hex(16), hex(24), "app/${u.uid}/", now() + 3600_000)
                stsTokens[sts.token] = sts
                val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(sts.expires))
                obj("accessKeyId" to sts.keyId, "accessKeySecret" to sts.secret, "securityToken" to sts.token, "expiration" to iso,
                    "cdnHost" to url + BUCKET, "objectNamePrefix" to sts.prefix)
            }
            "POST api/game/packageList" -> {
                val wanted = b.a("packageIds").map { it.str }.toSet()
                val cloudOnly = b.i("cloudSpaceSwitch") == 1
                games.filter { !cloudOnly || it.i("cloud") == 1 }.flatMap { g ->
                    g.a("pkg").map { it.str }.filter { it in wanted }.map { gameJson(g, b["retServiceInfo"]?.str != "false", it) }
                }
            }
            "POST api/tools/reportError" -> { reportedErrors += b.toString(); "ok" }
            "GET api/coupon/user/list" -> {
                // 1 未使用，2 已使用，0 已过期
                val type = r.num("type").toInt()
                u.coupons.filter {
                    when (type) {
                        1 -> it.usedBy == null && it.expire > now()
                        2 -> it.usedBy != null
                        0 -> it.usedBy == null && it.expire <= now()
                        else -> throw Fail(400, "参数错误: type")
                    }
                }.map {
                    obj("couponId" to it.id, "couponName" to it.name, "state" to if (it.usedBy != null) 1 else if (it.expire <= now()) 2 else 0,
                        "discount" to it.discount, "validityDuration" to it.validDays, "couponType" to it.type,
                        "collectionTime" to fmt(it.collected), "expireTime" to it.expire)
                }
            }
            "POST api/game/fastBannerList" -> {
                val sp = seed.o("spacePromoted")
                obj("modules" to listOf(
                    obj("moduleId" to 1, "moduleName" to "推荐", "moduleType" to 1, "banners" to sp.a("banners").map { it.jsonObject }
                        .filter { (parseTime(it.s("takeDown")) ?: Long.MAX_VALUE) > now() }.map { bannerJson(it) }),
                    obj("moduleId" to 2, "moduleName" to "热门", "moduleType" to 3, "gameListRes" to sp.a("games").map { it.jsonObject }.map {
                        val g = game(it.l("game")!!)!!
                        obj("bannerId" to it.i("id"), "id" to g.l("id"), "gameName" to g.s("name"), "icon" to img("game_${g.l("id")}_icon"),
                            "freeStatus" to g.i("free", 1), "closeButton" to 1, "pop" to it.i("pop"), "showRate" to it.l("showRate"),
                            "recommend" to it.i("recommend"), "tabId" to it.i("tabId"), "tabName" to it.s("tabName"), "takeDownDate" to 0,
                            "gameInfo" to gameJson(g))
                    }),
                ))
            }
            "GET api/membership/vipOrSVipPlans" -> {
                val type = r.query["vipType"] ?: "1"
                val plans = seed.o("plans").a(type).ifEmpty { throw Fail(400, "会员类型错误") }
                obj("vipType" to type.toInt(), "firstPurchase" to (user == null || u.memberships.none { it.amount > 0 }),
                    "plans" to plans.map { planJson(it.jsonObject) })
            }
            "GET api/account/getAccountInfo" -> accountInfo(u)
            "GET api/account/getAccountInfoV2" -> JsonObject(accountInfo(u) + obj("userId" to u.uid, "jwtToken" to jwt(u)))
            "POST api/account/feedback" -> {
                val content = b.s("content").trim().ifEmpty { throw Fail(400, "请填写反馈内容") }
                plainFeedback += u.uid to content
                "ok"
            }
            "POST api/userFeedBack/add" -> {
                if (b.s("description").isBlank()) throw Fail(400, "请填写问题描述")
                if (seed.o("feedbackNames").o("problem")[b.s("feedbackProblemType")] == null) throw Fail(400, "问题类型错误")
                if (b.a("imageVideoUrls").size > 9) throw Fail(400, "最多上传9张图片")
                val f = Feedback(nextId(), u.uid, b, now())
                feedbacks += f
                feedbackJson(f)
            }
            "POST api/userFeedBack/list" -> feedbacks.filter { it.uid == u.uid }.sortedByDescending { it.id }.map { feedbackJson(it) }
            "GET api/userFeedBack/getFeedBackDetailById" -> {
                val f = userFeedback(u, r.num("userFeedbackId"))
                feedbackDetailJson(f, u).also { f.read = 1; f.comments.forEach { it.read = 1 } }
            }
            "GET api/userFeedBack/getReplyState" -> feedbacks.any { it.uid == u.uid && it.read == 0 && it.comments.any { c -> c.type == 1 } }
            "POST api/userFeedBack/userResolved" -> { userFeedback(u, r.num("userFeedbackId")).resolved = 1; "ok" }
            "GET api/quke8/order/count" -> obj(
                "init" to orders.count { it.uid == u.uid && it.paidAt == null && now() - it.created < 30 * 60_000 },
                "progress" to if (u.refundStatus in 1..2) 1 else 0,
                "lastCompletedOrderTime" to fmt(orders.filter { it.uid == u.uid }.mapNotNull { it.paidAt }.maxOrNull()),
                "lastRefundedOrderTime" to fmt(u.lastRefundTime),
            )
            "POST api/order/generateOrder" -> generateOrder(u, b.s("planId"), b.l("couponId")?.toInt())
            "POST api/membership/myAssets" -> {
                val status = b.l("assetsStatus")?.toInt()
                u.memberships.sortedByDescending { it.start }.map { m ->
                    val active = !m.refunded && m.end > now()
                    obj("orderNo" to m.orderNo, "planName" to m.planName, "planType" to m.planType, "assetsStatus" to if (active) 1 else 2,
                        "duration" to (m.end - m.start) / 1000, "startTime" to fmt(m.start), "endTime" to fmt(m.end),
                        "trial" to if (m.trial) 1 else 2, "accountMembershipId" to m.id, "planId" to m.planId, "orderAmount" to m.amount,
                        "payTime" to fmt(m.payTime), "platformMask" to 1)
                }.filter { status == null || it.i("assetsStatus") == status }
            }
            "GET api/membership/refund/overview" -> {
                var money = 0L
                var seconds = 0L
                refundable(u).forEach { m ->
                    val left = m.end - maxOf(now(), m.start)
                    seconds += left / 1000
                    money += m.amount * left / (m.end - m.start)
                }
                obj("refundStatus" to u.refundStatus, "totalRefundMoney" to if (u.refundStatus in 2..3) 0 else money, "totalRemainSeconds" to seconds)
            }
            "POST api/membership/refund/apply" -> {
                val phone = b.s("phone").trim()
                when {
                    u.refundStatus == 2 -> throw Fail(400, "退款申请正在处理中")
                    refundable(u).isEmpty() -> throw Fail(400, "暂无可退款的会员")
                    !PHONE.matches(phone) -> throw Fail(400, "请输入正确的手机号")
                    phone != u.phone -> throw Fail(400, "手机号与账号绑定的手机号不一致")
                }
                u.refundStatus = 2
                "ok"
            }
            "POST api/membership/claimTrial" -> {
                if (u.trialClaimed) throw Fail(3605, "试用会员已领取过")
                if (memberState(u) > 1) throw Fail(3606, "您已是会员，无需领取试用")
                val hours = seed.i("trialHours")
                grant(u, "TRIAL${u.uid}", 0, "${hours}小时试用会员", 1, false, true, hours.toLong(), 0)
                u.trialClaimed = true
                true
            }
            "POST api/acc/earlyInit" -> if (memberState(u) > 1) {
                obj("earlyInit" to true, "partner" to 1, "accToken" to hex(20))
            } else obj("earlyInit" to false, "partner" to 1, "accToken" to null)
            "GET api/rank/categories" -> seed.a("ranks").map { it.jsonObject }.map {
                obj("id" to it.l("id"), "rankName" to it.s("name"), "icon" to img("rank_${it.l("id")}"))
            }
            "GET api/rank/games" -> {
                val id = r.num("rankCategoryId")
                val rank = seed.a("ranks").map { it.jsonObject }.firstOrNull { it.l("id") == id } ?: throw Fail(404, "榜单不存在")
                when (rank.s("sort")) {
                    "new" -> visibleGames().sortedByDescending { it.s("time") }
                    "free" -> visibleGames().filter { it.i("free", 1) != 1 }.sortedByDescending { it.i("heat") }
                    else -> visibleGames().sortedByDescending { it.i("heat") }
                }.map { gameJson(it) }
            }
            "GET api/articleInformation/ArticleDetail" -> {
                val id = r.num("articleId")
                articleJson(seed.a("articles").map { it.jsonObject }.firstOrNull { it.l("id") == id } ?: throw Fail(404, "文章不存在"))
            }
            "GET api/articleInformation/commonProblemList" -> articles(3).map { articleJson(it) }
            "GET api/articleInformation/gameStrategyAcceleratorList" -> {
                val id = r.num("gameId")
                obj("speedTutorialList" to gameArticles(2, id).take(3).map { articleJson(it) },
                    "gameGuideList" to gameArticles(1, id).take(3).map { articleJson(it) })
            }
            "POST api/articleInformation/gameMoreStrategyAcceleratorList" -> {
                val all = gameArticles(b.i("articleCategoryId"), b.l("gameId") ?: 0)
                val page = all.page(b.o("pageDto"))
                obj("records" to page.map { articleJson(it) }, "total" to all.size,
                    "current" to b.o("pageDto").i("current", 1), "size" to b.o("pageDto").i("size", 20))
            }
            "POST api/game/proxyGames" -> {
                val id = seed.o("proxyGames").l(b.s("httpProxyRule")) ?: throw Fail(400, "不支持的代理规则")
                gameJson(game(id)!!)
            }
            else -> return Reply(404, obj("code" to 404, "msg" to "not found: ${r.method} ${r.path}").toString().toByteArray())
        }
        env(0, "success", data)
    } catch (e: Fail) {
        env(e.code, e.message.orEmpty())
    } catch (e: IllegalArgumentException) {
        env(400, "参数错误")
    }
}

// ---------------- 游戏 ----------------

internal fun BackendServer.game(id: Long): JsonObject? {
    val real = seed.o("gameAliases").l(id.toString()) ?: id
    return games.firstOrNull { it.l("id") == real }
}

private fun BackendServer.visibleGames() = games.filter { !it.b("hidden") }

internal fun BackendServer.gameJson(g: JsonObject, servers: Boolean = true, pkg: String? = null, id: Long = g.l("id")!!): JsonObject {
    val ways = g.a("ways").map { it.str.toInt() }
    val regions = g.a("servers").map { seed.o("regions").o(it.str) }
    return obj(
        "id" to id, "gameName" to g.s("name"), "icon" to img("game_${g.l("id")}_icon"), "platform" to 1,
        "packageId" to (pkg ?: g.a("pkg").first().str),
        "screenShotUrls" to (1..3).map { img("game_${g.l("id")}_shot$it") }, "screenShot" to img("game_${g.l("id")}_shot1"),
        "introduce" to g.s("intro"), "accelerationServerVos" to if (servers) regions else emptyList(),
        "assistants" to g.a("assistants").map { a ->
            val o = a.jsonObject
            obj("assistantType" to o.i("assistantType"), "icon" to img("assistant_${o.i("assistantType")}"), "title" to o.s("title"),
                "actionType" to o.i("actionType"), "actionValue" to o.s("actionValue"))
        },
        "labelsName" to g.a("tags"), "supportsAcceleration" to regions.isNotEmpty(),
        "downloadUrl" to if (1 in ways) apkFile(g.a("pkg").first().str, g.s("version")) else "",
        "latestVersion" to g.s("version"), "downloadWay" to ways, "freeStatus" to g.i("free", 1), "latestPublicTime" to g.s("time"),
    )
}

private fun BackendServer.detailJson(g: JsonObject, id: Long, servers: Boolean): JsonObject {
    val apk = files["files/apk/${g.a("pkg").first().str}-${g.s("version")}.apk"]
    return JsonObject(gameJson(g, servers, id = id) + obj(
        "recommendLevel" to g.d("level"), "syncAcceleration" to g.a("sync"), "apkSize" to (apk?.size ?: 0), "updateTime" to g.s("time"),
        "developer" to g.s("developer"), "releaseProvider" to g.s("provider"), "hiddenCommonBtn" to 0, "cloudSpaceSwitch" to g.i("cloud"),
        "videoUrl" to g.l("video")?.let { videoFile("game_${g.l("id")}", it) }.orEmpty(),
        "videoCoverImg" to img("game_${g.l("id")}_cover_banner"), "mobileBackgroundImg" to img("game_${g.l("id")}_bg_banner"),
    ))
}

private fun BackendServer.guideJson(g: JsonObject): JsonObject {
    val group = g.o("group")
    return obj(
        "downloadWay" to g.a("ways"),
        "downloadGuide" to g.a("guides").map { it.jsonObject }.map {
            obj("downloadWay" to it.i("downloadWay"), "packageUrl" to "", "title" to it.s("title"), "url" to it.s("url"), "explain" to it.s("explain"))
        },
        "faq" to seed.a("guideFaq"),
        "groupConfig" to if (group.isEmpty()) null else JsonObject(group + obj("groupQrCode" to img("group_${g.l("id")}"))),
        "qqGroupStatus" to if (group.isEmpty()) 2 else 1,
    )
}

private fun BackendServer.bannerJson(o: JsonObject) = obj(
    "bannerId" to o.l("id"), "backgroundImg" to img("banner_${o.l("id")}_bg"), "imgAsset" to img("banner_${o.l("id")}"),
    "imgTitle" to o.s("title"), "gameInfo" to o.l("game")?.let { game(it) }?.let { gameJson(it) }, "jumpType" to o.i("jumpType"),
    "jumpUrl" to o.s("jumpUrl"), "takeDownDate" to (parseTime(o.s("takeDown")) ?: 0), "closeButton" to 0,
)

private fun BackendServer.gamesOf(ids: List<Any?>) = ids.mapNotNull { game(it.toString().toLong()) }

private fun BackendServer.moduleJson(m: JsonObject): JsonObject {
    val head = arrayOf("moduleId" to m.l("id"), "moduleName" to m.s("name"), "moduleType" to m.i("type"))
    val items = gamesOf(m.a("games").map { it.str })
    return when (m.i("type")) {
        1 -> obj(*head, "banners" to m.a("banners").map { bannerJson(it.jsonObject) })
        2 -> obj(*head, "activityTopics" to m.a("topics").map { it.jsonObject }.map {
            obj("activityTopicId" to it.l("id"), "imgTitle" to it.s("title"), "imgSubtitle" to it.s("subtitle"),
                "imgAsset" to img("topic_${it.l("id")}_banner"), "gameInfo" to it.l("game")?.let { id -> game(id) }?.let { g -> gameJson(g) },
                "jumpType" to it.i("jumpType"), "jumpUrl" to it.s("jumpUrl"))
        })
        3 -> obj(*head, "gameListRes" to items.map { gameJson(it) })
        4 -> obj(*head, "categoryCollRes" to items.map {
            obj("imgAsset" to img("category_${it.l("id")}_banner"), "videoAsset" to "", "videoCoverAsset" to "", "gameInfo" to gameJson(it))
        })
        5 -> obj(*head, "category_1_5List" to items.mapIndexed { idx, g ->
            obj("mainRecommend" to if (idx == 0) 1 else 2, "imgAsset" to img("category_${g.l("id")}_banner"), "videoAsset" to "",
                "videoCoverAsset" to "", "gameInfo" to gameJson(g))
        })
        else -> obj(*head)
    }
}

/** “更多”列表：模块（或其中一个专题）下的游戏 */
private fun BackendServer.moreGames(moduleId: Long, topicId: Long?): List<JsonObject> {
    val m = seed.a("modules").map { it.jsonObject }.firstOrNull { it.l("id") == moduleId } ?: throw Fail(404, "模块不存在")
    val topics = m.a("topics").map { it.jsonObject }
    return when {
        topicId != null -> gamesOf((topics.firstOrNull { it.l("id") == topicId } ?: throw Fail(404, "专题不存在")).a("games").map { it.str })
        m.i("type") == 1 -> gamesOf(m.a("banners").mapNotNull { it.jsonObject.l("game") })
        m.i("type") == 2 -> gamesOf(topics.flatMap { it.a("games").map { g -> g.str } }.distinct())
        else -> gamesOf(m.a("games").map { it.str })
    }
}

// ---------------- 文章 ----------------

private fun BackendServer.articles(cat: Int) = seed.a("articles").map { it.jsonObject }.filter { it.i("cat") == cat }

/** 某游戏某分类的文章，加速教程（2）含通用教程；本游戏的在前、新的在前 */
private fun BackendServer.gameArticles(cat: Int, gameId: Long) = articles(cat)
    .filter { it.l("game") == gameId || (cat == 2 && it.l("game") == 0L) }
    .sortedWith(compareByDescending<JsonObject> { it.l("game") == gameId }.thenByDescending { it.s("time") })

private fun BackendServer.articleJson(a: JsonObject): JsonObject {
    val g = a.l("game")?.takeIf { it != 0L }?.let { game(it) }
    return obj(
        "articleId" to a.l("id"), "articleCategoryId" to a.i("cat"), "imageUrl" to img("article_${a.l("id")}_banner"), "title" to a.s("title"),
        "textArea" to a.s("text"), "description" to a.s("desc"), "publicTime" to a.s("time"), "author" to a.s("author"),
        "gameId" to (g?.l("id") ?: 0), "gameName" to g?.s("name").orEmpty(), "gameIcon" to (g?.let { img("game_${it.l("id")}_icon") } ?: ""),
    )
}

// ---------------- 会员、兑换、订单 ----------------

/** 加速资格：实名 → 成年 → 会员/试用 → 游戏支持加速 */
private fun BackendServer.gate(u: User, packageId: String): JsonObject {
    if (u.realName == null) throw Fail(3600, "根据相关法规，使用游戏加速服务需要完成实名认证")
    if (!u.adult) throw Fail(3602, "根据防沉迷规定，未成年人暂不能使用加速服务")
    if (memberState(u) == 1) {
        val hours = seed.i("trialHours")
        throw if (!u.trialClaimed && hours > 0) Fail(3604, "可领取${hours}小时试用会员") else Fail(3601, "您还未开通会员，开通会员后可享受游戏加速服务")
    }
    return games.firstOrNull { g -> g.a("pkg").any { it.str == packageId } && g.a("servers").isNotEmpty() }
        ?: throw Fail(3603, "该游戏暂不支持加速")
}

internal fun BackendServer.accountInfo(u: User): JsonObject {
    fun part(svip: Boolean): List<Pair<String, Any?>> {
        val ms = active(u).filter { it.svip == svip }.sortedBy { it.start }
        val p = if (svip) "svip" else ""
        fun k(name: String) = if (svip) p + name.replaceFirstChar { it.uppercase() } else name
        return listOf(k("planType") to (ms.firstOrNull()?.planType ?: 0), k("startTime") to fmt(ms.firstOrNull()?.start),
            k("endTime") to fmt(ms.lastOrNull()?.end), k("duration") to ms.sumOf { it.end - maxOf(it.start, now()) } / 1000)
    }
    return obj("memberState" to memberState(u), *part(false).toTypedArray(), *part(true).toTypedArray(),
        "firstPurchase" to if (u.memberships.none { it.amount > 0 }) 1 else 0)
}

internal fun BackendServer.jwt(u: User): String {
    val enc = Base64.getUrlEncoder().withoutPadding()
    val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
    val body = enc.encodeToString(obj("uid" to u.uid, "memberState" to memberState(u), "realName" to (u.realName != null), "exp" to (now() + 2 * 3600_000) / 1000).toString().toByteArray())
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(jwtKey, "HmacSHA256")) }
    return "$head.$body.${enc.encodeToString(mac.doFinal("$head.$body".toByteArray()))}"
}

private fun planJson(p: JsonObject): JsonObject {
    val hours = p.i("hours")
    val price = p.d("price")
    // 均价：计时套餐按小时，满月按月，其余按天
    val (avgType, avg) = when {
        p.i("planType") == 35 -> 3 to price / hours
        hours >= 720 -> 1 to price / (hours / 720.0)
        else -> 2 to price / (hours / 24.0)
    }
    return obj("id" to p.i("id"), "planName" to p.s("planName"), "planType" to p.i("planType"), "trial" to 2, "durationHours" to hours,
        "price" to price, "avgPrice" to Math.round(avg * 100) / 100.0, "avgType" to avgType, "originalPrice" to p.d("originalPrice"),
        "description" to p.s("description"), "timingExpiryDays" to p.i("timingExpiryDays"), "autoRenew" to p.i("autoRenew"), "partner" to p.i("partner"))
}

private fun BackendServer.redeem(u: User, code: String): JsonObject {
    if (code.isEmpty()) throw Fail(400, "请输入兑换码")
    val rc = redeemCodes[code] ?: throw Fail(4001, "兑换码不存在")
    if (rc.usedBy != null) throw Fail(4002, "兑换码已被使用")
    if (rc.expire != null && rc.expire <= now()) throw Fail(4003, "兑换码已过期")
    rc.usedBy = u.uid
    // 类型 1 为试用，0 为计时套餐（planType 35），其余同套餐类型
    val planType = when (rc.type) { 0 -> 35; else -> rc.type }
    val m = grant(u, "R${now()}${nextId()}", 0, rc.name, planType, rc.svip, rc.type == 1, rc.hours, 0)
    val rec = RedeemRec(nextId(), rc, now(), m.start, m.end)
    u.redeems += rec
    return redeemJson(rec)
}

private fun BackendServer.redeemJson(r: RedeemRec) = obj(
    "id" to r.id, "name" to r.code.name, "code" to r.code.code, "type" to r.code.type, "status" to if (r.end > now()) 0 else 1,
    "redeemTime" to fmt(r.redeemed), "startTime" to fmt(r.start), "endTime" to fmt(r.end), "duration" to r.code.hours * 3600,
)

/** Base64("12 字节 IV + 密文 + 16 字节 tag")，与 AESUtils.encryptGcm 相对 */
private fun qukebaPhone(enc: String): String = runCatching {
    val bytes = Base64.getDecoder().decode(enc)
    Cipher.getInstance("AES/GCM/NoPadding").apply {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(QukebaPhoneCryptoKey.getValue().toByteArray(), "AES"), GCMParameterSpec(128, bytes, 0, 12))
    }.doFinal(bytes, 12, bytes.size - 12).decodeToString()
}.getOrElse { throw Fail(400, "参数错误: phone") }

private fun BackendServer.generateOrder(u: User, planId: String, couponId: Int?): JsonObject {
    val (type, plan) = seed.o("plans").entries.flatMap { (t, list) -> list.jsonArrayItems().map { t to it } }
        .firstOrNull { it.second.s("id") == planId } ?: throw Fail(400, "套餐不存在")
    if (u.realName == null) throw Fail(3600, "根据相关法规，购买会员需要完成实名认证")
    if (!u.adult) throw Fail(3602, "根据防沉迷规定，未成年人不能购买会员")
    var money = Math.round(plan.d("price") * 100)
    if (couponId != null) {
        val c = u.coupons.firstOrNull { it.id == couponId && it.usedBy == null && it.expire > now() } ?: throw Fail(400, "优惠券不可用")
        money = maxOf(1, money * c.discount / 10)
    }
    val orderNo = "LD" + SimpleDateFormat("yyyyMMddHHmmss").format(Date(now())) + (1000 + random.nextInt(9000))
    orders += Order(orderNo, u.uid, plan, type == "2", couponId, money, now())
    return obj("orderNo" to orderNo, "orderMoney" to money)
}

private fun kotlinx.serialization.json.JsonElement.jsonArrayItems() = (this as kotlinx.serialization.json.JsonArray).map { it.jsonObject }

// ---------------- 反馈 ----------------

private fun BackendServer.userFeedback(u: User, id: Long) = feedbacks.firstOrNull { it.id == id && it.uid == u.uid } ?: throw Fail(404, "反馈不存在")

private fun BackendServer.feedbackJson(f: Feedback): JsonObject {
    val names = seed.o("feedbackNames")
    val replied = f.comments.any { it.type == 1 }
    return obj(
        "userFeedbackId" to f.id, "feedbackProblemType" to f.body.i("feedbackProblemType"),
        "feedbackProblemTypeStr" to names.o("problem").s(f.body.s("feedbackProblemType")), "questionType" to f.body.i("questionType"),
        "questionTypeStr" to names.o("question").s(f.body.s("questionType")).ifEmpty { null }, "description" to f.body.s("description"),
        "replyStatus" to if (replied) 1 else 0, "replyStatusStr" to if (replied) "已回复" else "未回复", "userId" to f.uid,
        "userFeedbackTime" to fmt(f.time), "isRead" to f.read, "userResolvedStatus" to f.resolved, "gameName" to f.body["gameName"]?.str,
    )
}

private fun BackendServer.feedbackDetailJson(f: Feedback, u: User): JsonObject {
    val names = seed.o("feedbackNames")
    val images = f.body.a("imageVideoUrls").map { it.str }
    val replies = f.comments.filter { it.type == 1 }
    return JsonObject(feedbackJson(f) + obj(
        "imageVideoUrl" to images.joinToString(","), "imageVideoUrlList" to images, "feedbackInlet" to f.body.i("feedbackInlet"),
        "feedbackInletStr" to names.o("inlet").s(f.body.s("feedbackInlet")), "contactInformationType" to f.body.i("contactInformationType"),
        "phone" to f.body["phone"]?.str, "packageName" to f.body["packageName"]?.str, "userResolvedStatusStr" to if (f.resolved == 1) "已解决" else "未解决",
        "officialResolvedStatus" to if (replies.isEmpty()) 0 else 1, "officialResolvedStatusStr" to if (replies.isEmpty()) "处理中" else "已处理",
        "userName" to u.nickname, "createTime" to fmt(f.time), "officialFeedbackTime" to fmt(replies.lastOrNull()?.time),
        "bstFeedbackCommentList" to f.comments.map {
            obj("feedbackCommentId" to it.id, "userFeedbackId" to f.id, "comment" to it.text, "type" to it.type, "createTime" to fmt(it.time), "isRead" to it.read)
        },
        "logsFile" to f.body["logsFile"]?.str,
    ))
}
