/*
 * Supplies fixed in-memory sample data for game lists, rankings, membership, messages, update
 * prompts, announcements and image popups, held in one Kotlin object whose properties are built
 * once, on first use. Getters and functions build views from these read-only lists on every call:
 * slices of the games list by position, a detail lookup by id, a rotated ranking page, membership
 * records and an unread-message summary. Several views pick games by index (the first eight, the
 * next five, and icons at positions 0, 3, 6, 9, 12 and 15), so reordering or shortening the games
 * list changes them. No state is kept, so the message actions change nothing that getMessages
 * returns.
 */
package com.ld.acc.core.mock

import com.ld.acc.core.data.module.CommunityAnnouncement
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.core.data.module.HotSearch
import com.ld.acc.core.data.module.LargeImagePopup
import com.ld.acc.core.data.module.Message
import com.ld.acc.core.data.module.MessageListResponse
import com.ld.acc.core.data.module.MessageType
import com.ld.acc.core.data.module.UpdateInfo
import com.ld.acc.core.data.module.UserVipInfo
import com.ld.acc.core.data.module.VipBenefit
import com.ld.acc.core.data.module.VipPlan

/**
 * 模拟数据 (Mock Data)
 */
object MockData {

    /**
     * 辅助函数：保证正数取模
     */
    private fun Int.floorMod(other: Int): Int {
        // Wraps the remainder into 0 until other even for a negative receiver, which plain % does
        // not do. For example, -3.floorMod(5) gives -3 % 5 = -3, plus 5 is 2, and 2 % 5 is 2,
        // while 7.floorMod(5) gives 2, plus 5 is 7, and 7 % 5 is 2. A zero divisor throws
        // ArithmeticException, so callers must pass a non-zero size, and rankingTabGames checks
        // for this first. The sum can leave Int range only when other is above half of
        // Int.MAX_VALUE, far beyond the list sizes used here.
        return ((this % other) + other) % other
    }

    /**
     * 模拟游戏列表
     */
    val games = listOf(
        Game(
            18,                                                                           // id
            "绝地求生",                                                                     // gameName
            "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=400",           // icon
            1,                                                                            // platform
            "com.tencent.ig",                                                             // packageName
            listOf(                                                                       // screenshots
                "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=800",
                "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=800",
                "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=800"
            ),
            "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=1600",          // backgroundImage
            "腾讯正版授权的大逃杀射击手游，100人同场竞技，在不断缩小的安全区内生存到最后。", // description
            listOf(                                                                       // servers
                GameServer("1102", "全球服", "34"),
                GameServer("1103", "日服", "35"),
                GameServer("1104", "东南亚服", "36"),
                GameServer("1105", "测试服", "37"),
                GameServer("1106", "美服", "39")
            ),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.tencent.ig"
        ),

        Game(
            1,
            "暴雪萌厨（日本服）",
            "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=400",
            1,
            "com.blizzard.cooking.jp",
            listOf(
                "https://images.unsplash.com/photo-1565299624946-b28f40a0ca4b?w=800",
                "https://images.unsplash.com/photo-1567620905732-2d1ec7ab7445?w=800",
                "https://images.unsplash.com/photo-1579952363873-27d3bfad9c0d?w=800"
            ),
            "https://images.unsplash.com/photo-1567620905732-2d1ec7ab7445?w=800",
            "在这个充满萌系风格的料理竞技游戏中，你将扮演一位天才料理师，在日本最顶级的厨房中展现你的烹饪技艺。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.blizzard.cooking.jp"
        ),
        
        Game(
            2,
            "Roblox（日服）",
            "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=400",
            1,
            "com.roblox.client.jp",
            listOf(
                "https://images.unsplash.com/photo-1511593358241-7eea1f3c84e5?w=800",
                "https://images.unsplash.com/photo-1621839673705-6617adf9e890?w=800",
                "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800"
            ),
            "https://images.unsplash.com/photo-1511593358241-7eea1f3c84e5?w=1600",
            "创造无限可能的沙盒世界，与全球玩家一起构建、游戏和学习。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.roblox.client.jp"
        ),
        
        Game(
            3,
            "少女前线：云图计划",
            "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=400",
            1,
            "com.sunborn.girlsfrontline.cloudatlas",
            listOf(
                "https://images.unsplash.com/photo-1518709268805-4e9042af2176?w=800",
                "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=800"
            ),
            "https://images.unsplash.com/photo-1518709268805-4e9042af2176?w=1600",
            "科幻战术RPG游戏，指挥少女战术人形在废土世界中战斗。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.sunborn.girlsfrontline.cloudatlas"
        ),
        
        Game(
            4,
            "原神",
            "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=400",
            1,
            "com.miHoYo.GenshinImpact",
            listOf(
                "https://images.unsplash.com/photo-1518709268805-4e9042af2176?w=800",
                "https://images.unsplash.com/photo-1511593358241-7eea1f3c84e5?w=800",
                "https://images.unsplash.com/photo-1621839673705-6617adf9e890?w=800",
                "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800"
            ),
            "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=1600",
            "在七种元素交汇的大陆——「提瓦特」，踏上寻找血亲之路，邂逅性格各异、能力独特的同伴们。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.mihoyo.genshin"
        ),

        Game(
            5,
            "明日方舟",
            "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=400",
            1,
            "com.hypergryph.arknights",
            listOf(
                "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=800",
                "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=800"
            ),
            "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=1600",
            "策略塔防手游，招募干员组建队伍，在末世废土中拯救感染者。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.hypergryph.arknights"
        ),

        Game(
            6,
            "第五人格",
            "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=400",
            1,
            "com.netease.idv",
            listOf(
                "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=800",
                "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=800"
            ),
            "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=1600",
            "1v4非对称对抗竞技手游，体验紧张刺激的逃生与追捕。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.netease.idv"
        ),

        Game(
            7,
            "阴阳师",
            "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=400",
            1,
            "com.netease.onmyoji",
            listOf(
                "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800",
                "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800"
            ),
            "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=1600",
            "和风回合制RPG，收集式神，体验唯美的日式奇幻世界。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.netease.onmyoji"
        ),

        Game(
            8,
            "吃鸡小队",
            "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=400",
            1,
            "com.pubg.lite",
            listOf(
                "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=800",
                "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=800"
            ),
            "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=1600",
            "轻量化战术竞技游戏，享受休闲的大逃杀体验。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.pubg.lite"
        ),

        Game(
            9,
            "坦克大战",
            "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=400",
            4,
            "com.tanks.battle",
            listOf(
                "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800",
                "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=800"
            ),
            "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=1600",
            "经典坦克对战游戏，多人实时竞技，体验真实的战场厮杀。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.tanks.battle"
        ),

        Game(
            10,
            "Chikawa Pocket",
            "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=400",
            1,
            "com.chikawa.pocket.jp",
            listOf(
                "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800",
                "https://images.unsplash.com/photo-1465101046530-73398c7f28ca?w=800"
            ),
            "https://images.unsplash.com/photo-1465101046530-73398c7f28ca?w=1600",
            "超可爱的角色收集游戏，与小动物们一起度过温馨时光。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.chikawa.pocket.jp"
        ),

        Game(
            11,
            "机甲解谜",
            "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=400",
            1,
            "com.mecha.puzzle",
            listOf(
                "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=800",
                "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=800"
            ),
            "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=1600",
            "科幻风格解谜游戏，操控机甲解决复杂的逻辑谜题。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.mecha.puzzle"
        ),

        Game(
            12,
            "雪人关爱",
            "https://images.unsplash.com/photo-1465101046530-73398c7f28ca?w=400",
            1,
            "com.snowman.care",
            listOf(
                "https://images.unsplash.com/photo-1465101046530-73398c7f28ca?w=800",
                "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800"
            ),
            "https://images.unsplash.com/photo-1465101046530-73398c7f28ca?w=1600",
            "温馨治愈的模拟养成游戏，照顾可爱的雪人朋友们。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.snowman.care"
        ),

        Game(
            13,
            "王者荣耀（全球版）",
            "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=400",
            1,
            "com.tencent.tmgp.sgame",
            listOf(
                "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=800",
                "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=800",
                "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=800"
            ),
            "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=1600",
            "王者荣耀全球版是腾讯游戏倾力打造的5V5英雄公平对战手游，集结海内外顶尖制作团队。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.tencent.kog"
        ),

        Game(
            14,
            "Nikke 胜利女神",
            "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=400",
            1,
            "com.levelinfinite.nikke",
            listOf(
                "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=800",
                "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=800",
                "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=800"
            ),
            "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=1600",
            "末世科幻射击RPG游戏，与美少女Nikke一起保卫人类最后的希望。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.levelinfinite.nikke"
        ),

        Game(
            15,
            "魔法少女",
            "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=400",
            1,
            "com.magic.girl",
            listOf(
                "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800",
                "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800"
            ),
            "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=1600",
            "奇幻魔法世界的少女冒险故事，体验精彩的魔法战斗。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.magic.girl"
        ),

        Game(
            16,
            "War Thunder Edge",
            "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=400",
            4,
            "com.gaijin.warthunder",
            listOf(
                "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=800",
                "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=800"
            ),
            "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=1600",
            "真实载具战争游戏，操控坦克、飞机、军舰进行激烈战斗。",
            emptyList(),
            downloadUrl = "https://store.steampowered.com/app/236390/War_Thunder/"
        ),

        Game(
            17,
            "Tank Battles",
            "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=400",
            1,
            "com.tanks.battles",
            listOf(
                "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=800",
                "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800"
            ),
            "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=1600",
            "策略坦克对战游戏，指挥装甲部队在战场上取得胜利。",
            emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.tanks.battles"
        )
    )

    /**
     * Each entry's third argument is, as text, the id of the games entry that has the same name as
     * its second argument. For example, the entry ranked 1 carries "9", and the games element with
     * id 9 has that same name. All ten referenced ids exist in games. These ids are strings while
     * the games ids are numbers, so code matching the two must convert one side, and renumbering a
     * game means editing both lists. The first argument runs from 1 to 10 in list order.
     */
    val hotSearches = listOf(
        HotSearch(1, "坦克大战", "9"),
        HotSearch(2, "Roblox（日服）", "2"),
        HotSearch(3, "Chikawa Pocket", "10"),
        HotSearch(4, "机甲解谜", "11"),
        HotSearch(5, "雪人关爱", "12"),
        HotSearch(6, "王者荣耀（全球版）", "13"),
        HotSearch(7, "Nikke 胜利女神", "14"),
        HotSearch(8, "魔法少女", "15"),
        HotSearch(9, "War Thunder Edge", "16"),
        HotSearch(10, "Tank Battles", "17")
    )

    /**
     * 模拟游戏详情数据
     */
    val gameDetails = mapOf(
        1L to GameDetail(
            id = 1L,
            gameName = "暴雪萌厨（日本服）",
            icon = "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=400",
            platform = 1,
            packageId = "com.blizzard.cooking.jp",
            screenShotUrls = listOf(
                "https://images.unsplash.com/photo-1565299624946-b28f40a0ca4b?w=800",
                "https://images.unsplash.com/photo-1567620905732-2d1ec7ab7445?w=800",
                "https://images.unsplash.com/photo-1579952363873-27d3bfad9c0d?w=800",
                "https://images.unsplash.com/photo-1565958011703-44f9829ba187?w=800",
                "https://images.unsplash.com/photo-1571019613454-1cb2f99b2d8b?w=800"
            ),
            introduce = "在这个充满萌系风格的料理竞技游戏中，你将扮演一位天才料理师，在日本最顶级的厨房中展现你的烹饪技艺。",
            gameServers = emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.example.game001"
        ),
        4L to GameDetail(
            id = 4L,
            gameName = "原神",
            icon = "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=400",
            platform = 1,
            packageId = "com.miHoYo.GenshinImpact",
            screenShotUrls = listOf(
                "https://images.unsplash.com/photo-1518709268805-4e9042af2176?w=800",
                "https://images.unsplash.com/photo-1511593358241-7eea1f3c84e5?w=800",
                "https://images.unsplash.com/photo-1621839673705-6617adf9e890?w=800",
                "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800",
                "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800"
            ),
            introduce = "在七种元素交汇的大陆——「提瓦特」，踏上寻找血亲之路，邂逅性格各异、能力独特的同伴们。",
            gameServers = emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.mihoyo.genshin"
        ),
        13L to GameDetail(
            id = 13L,
            gameName = "王者荣耀（全球版）",
            icon = "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=400",
            platform = 1,
            packageId = "com.tencent.tmgp.sgame",
            screenShotUrls = listOf(
                "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=800",
                "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=800",
                "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=800",
                "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=800",
                "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800"
            ),
            introduce = "王者荣耀全球版是腾讯游戏倾力打造的5V5英雄公平对战手游，集结海内外顶尖制作团队。",
            gameServers = emptyList(),
            downloadUrl = "https://play.google.com/store/apps/details?id=com.tencent.kog"
        )
    )

    /**
     * 获取指定ID的游戏详情
     */
    fun getGameDetailById(gameId: Long): GameDetail? {
        // This is a plain map lookup keyed by Long, so it returns a detail only for ids 1, 4 and
        // 13, whose keys equal the id inside each record. It returns null for every other id,
        // including ids such as 2 or 18 that do have an entry in games, so callers must handle
        // null. Each detail record is built separately from the matching Game, so fields such as
        // its screenshot list are not taken from games and do differ in length.
        return gameDetails[gameId]
    }

    /**
     * 模拟更多关注的游戏列表
     */
    val moreFollowedGames: List<Game>
        get() = games.drop(8).take(5)

    /**
     * 模拟关注的游戏列表
     * 从主游戏列表中取前8个作为关注游戏
     */
    val followedGames: List<Game>
        get() = games.take(8)

    /**
     * 模拟已下载游戏列表 (查找结果)
     * 示例：假设用户已下载了 ID 为 1, 4, 7, 10 的游戏
     */
    val downloadedGames: List<Game>
        get() {
            // 根据游戏ID筛选已下载的游戏
            val downloadedIds = listOf(1L, 4L, 7L, 10L) // 模拟已下载的游戏ID
            // Filtering games means the result follows the order of games, not of downloadedIds,
            // so it comes out as ids 1, 4, 7, 10. An id listed here but absent from games is
            // dropped without error. The list is rebuilt on every read of the property, and each
            // check is a linear scan of the four ids.
            return games.filter { it.id in downloadedIds }
        }

    // ========== 排行榜模拟数据 ==========
    
    /**
     * 模拟排行榜游戏列表
     * 使用独立的ID集合，避免与 [games] 重复
     */
    val rankingGames = listOf(
        // 热门榜数据
        Game(1001, "热门游戏 #1", "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=400", 1, "com.ranking.game001", listOf("https://images.unsplash.com/photo-1511512578047-dfb367046420?w=800"), "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=1600", "当前最热门的竞技类游戏，全球玩家首选。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.game001"),
        Game(1002, "热门游戏 #2", "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=400", 1, "com.ranking.game002", listOf("https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=800"), "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=1600", "热门FPS射击游戏，全球对战体验。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.game002"),
        Game(1003, "热门游戏 #3", "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=400", 1, "com.ranking.game003", listOf("https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800"), "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=1600", "热门RPG游戏，开放世界体验。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.game003"),
        // 策略榜数据
        Game(1004, "策略排行 #1", "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=400", 1, "com.ranking.strategy001", listOf("https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=800"), "https://images.unsplash.com/photo-1493711662062-fa541adb3fc8?w=1600", "热门策略游戏，塔防玩法。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.strategy001"),
        Game(1005, "策略排行 #2", "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=400", 1, "com.ranking.strategy002", listOf("https://images.unsplash.com/photo-1542751371-adc38448a05e?w=800"), "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=1600", "热门策略游戏，回合制玩法。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.strategy002"),
        // 动作榜数据
        Game(1006, "动作排行 #1", "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=400", 1, "com.ranking.action001", listOf("https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=800"), "https://images.unsplash.com/photo-1581833971358-2c8b550f87b3?w=1600", "热门动作游戏，格斗竞技。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.action001"),
        Game(1007, "动作排行 #2", "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=400", 1, "com.ranking.action002", listOf("https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=800"), "https://images.unsplash.com/photo-1509773896068-7fd415d91e2e?w=1600", "热门动作游戏，冒险玩法。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.action002"),
        // 射击榜数据
        Game(1008, "射击排行 #2", "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=400", 1, "com.ranking.shooting002", listOf("https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800"), "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=1600", "热门射击游戏，战术射击。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.shooting002"),
        // 角色榜数据
        Game(1009, "角色排行 #2", "https://images.unsplash.com/photo-1465101046530-73398c7f28ca?w=400", 1, "com.ranking.role002", listOf("https://images.unsplash.com/photo-1465101046530-73398c7f28ca?w=800"), "https://images.unsplash.com/photo-1465101046530-73398c7f28ca?w=1600", "热门角色游戏，养成玩法。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.role002"),
        // 休闲榜数据
        Game(1010, "休闲排行 #1", "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=400", 1, "com.ranking.casual001", listOf("https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800"), "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=1600", "热门休闲游戏，解谜玩法。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.casual001"),
        Game(1011, "休闲排行 #2", "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=400", 1, "com.ranking.casual002", listOf("https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=800"), "https://images.unsplash.com/photo-1560253023-3ec5d502959f?w=1600", "热门休闲游戏，益智玩法。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.casual002"),
        // 竞技榜数据
        Game(1012, "竞技排行 #2", "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=400", 1, "com.ranking.competitive002", listOf("https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=800"), "https://images.unsplash.com/photo-1551103782-8ab07afd45c1?w=1600", "热门竞技游戏，电竞体验。", emptyList(), downloadUrl = "https://play.google.com/store/apps/details?id=com.ranking.competitive002")
    )

    /**
     * Holds eight two-tag pairs that rankingTabGames uses as filler tags. It picks one pair per
     * result slot by wrapping (slot index + offset) into 0..7, so the pairs repeat every eight
     * slots. Adding or removing a pair changes which pair every slot receives. The list must stay
     * non-empty, because its size is the divisor passed to floorMod.
     */
    private val rankingTagGroups = listOf(
        listOf("二次元", "休闲"),
        listOf("MOBA", "对战"),
        listOf("开放世界", "休闲"),
        listOf("二次元", "动作"),
        listOf("乙女", "恋爱"),
        listOf("角色扮演", "冒险"),
        listOf("抓宠", "回合制"),
        listOf("模拟经营", "休闲")
    )

    /**
     * Builds one page of ranking games by rotating a combined catalog: offset chooses the starting
     * element and wraps around, and limit caps how many games come back (12 by default). With the
     * current data the catalog has 28 entries, 16 platform-1 games plus 12 ranking games. So
     * offset 30 starts at index 30 mod 28 = 2, which is the game with id 2, and the page runs
     * through ids 2 to 8 and then 10 to 14. A negative offset counts back from the end: -1 starts
     * at the last ranking game, id 1012.
     */
    private fun rankingTabGames(offset: Int, limit: Int = 12): List<Game> {
        // Entries from games come before ranking entries, so distinctBy keeps the games version
        // whenever the two lists share an id; ids 1001 to 1012 do not clash with games today.
        // Entries whose platform is not 1, here ids 9 and 16, never appear on a page. The combined
        // list is rebuilt on every call.
        val sourceGames = (games + rankingGames)
            .filter { it.platform == 1 }
            .distinctBy { it.id }
        // Guards the floorMod below, which would throw ArithmeticException on a size of zero. If
        // both source lists are empty or fully filtered out, any offset yields an empty page.
        if (sourceGames.isEmpty()) return emptyList()

        // Reduces any offset, including a negative or very large one, to a valid start index in 0
        // until size, so the drop and take below always split inside the list.
        val start = offset.floorMod(sourceGames.size)
        // Rotates the catalog so it begins at start and continues from the front after the end,
        // then keeps the first limit items. A limit larger than the catalog returns every game
        // once, with no repeats. A limit of 0 returns an empty list, and a negative limit makes
        // take throw IllegalArgumentException. With a limit below the catalog size, pages for
        // offsets k and k + 1 share all but one game.
        return (sourceGames.drop(start) + sourceGames.take(start))
            .take(limit)
            .mapIndexed { index, game ->
                val fallbackTags = rankingTagGroups[(index + offset).floorMod(rankingTagGroups.size)]
                // Returns a copy, leaving the shared lists untouched. A game keeps its own tags
                // when it has any and otherwise gets the pair chosen by its page slot plus offset,
                // so the same game can show different filler tags under different offsets. At
                // offset 30, for example, the first slot takes pair (0 + 30) mod 8 = 6. The
                // expression takeIf { it } ?: true yields true for both a true and a false stored
                // value, so every game on the page has supportsAcceleration set to true.
                game.copy(
                    tags = game.tags.ifEmpty { fallbackTags },
                    supportsAcceleration = game.supportsAcceleration.takeIf { it } ?: true
                )
            }
    }
    
    /**
     * 模拟用户已安装游戏包名列表
     */
    val userInstaledGameIdList = listOf(
        "com.tencent.tmgp.sgame",
        "com.tencent.tmgp.pubgmhd",
        "com.netease.my",
        "com.miHoYo.GenshinImpact",
        "com.supercell.clashofclans",
        "com.king.candycrushsaga"
    )
    
    /**
     * 游戏Tab快捷入口数据
     * 分为：热门榜、新品榜、预约榜、亚服榜、日韩榜、少于10隐藏
     */
    val rankingGameTabs = listOf(
        GameTab(0L, "热门榜", games.getOrNull(0)?.icon ?: ""),         // 热门榜
        GameTab(0L, "新品榜", games.getOrNull(3)?.icon ?: ""),         // 新品榜
        GameTab(0L, "预约榜", games.getOrNull(6)?.icon ?: ""),         // 预约榜
        GameTab(0L, "亚服榜", games.getOrNull(9)?.icon ?: ""),         // 亚服榜
        GameTab(0L, "日韩榜", games.getOrNull(12)?.icon ?: ""),        // 日韩榜
        GameTab(0L, "少于10隐藏", games.getOrNull(15)?.icon ?: "")     // 少于10隐藏
    )

    // ========== VIP会员模拟数据 ==========

    /**
     * 模拟VIP套餐列表
     */
    val vipPlans = listOf(
        VipPlan(
            id = "plan_weekly",
            name = "体验一周",
            price = 7.0,
            originalPrice = 12.0,
            duration = 7,
            unit = "天",
            description = "新用户专享",
            isPopular = false,
            discount = "新人"
        ),
        VipPlan(
            id = "plan_monthly",
            name = "连续包月",
            price = 19.0,
            originalPrice = 25.0,
            duration = 30,
            unit = "月",
            description = "首月优惠价",
            isPopular = true,
            discount = "热门"
        ),
        VipPlan(
            id = "plan_quarterly",
            name = "季度会员",
            price = 9.0,
            originalPrice = 15.0,
            duration = 90,
            unit = "月",
            description = "限时特惠",
            isPopular = false,
            discount = "限时"
        ),
        VipPlan(
            id = "plan_half_year",
            name = "半年会员",
            price = 8.0,
            originalPrice = 12.0,
            duration = 180,
            unit = "月",
            description = "高性价比",
            isPopular = false,
            discount = "推荐"
        ),
        VipPlan(
            id = "plan_yearly",
            name = "年度会员",
            price = 10.0,
            originalPrice = 20.0,
            duration = 365,
            unit = "月",
            description = "超值划算",
            isPopular = false,
            discount = "超值"
        ),
        VipPlan(
            id = "plan_two_year",
            name = "两年会员",
            price = 6.0,
            originalPrice = 10.0,
            duration = 730,
            unit = "月",
            description = "终极优惠",
            isPopular = false,
            discount = "终极"
        ),
        VipPlan(
            id = "plan_lifetime",
            name = "终身会员",
            price = 199.0,
            originalPrice = 399.0,
            duration = 36500,
            unit = "年",
            description = "一次购买永久使用",
            isPopular = false,
            discount = "尊享"
        )
    )

    /**
     * 模拟VIP权益列表
     */
    val vipBenefits = listOf(
        VipBenefit(
            id = "benefit_global_acceleration",
            title = "全球加速专线",
            description = "国际专线全球加速，稳享全球娱乐极致体验",
            iconUrl = "ic_global_acceleration",
            isHighlight = true
        ),
        VipBenefit(
            id = "benefit_dual_line",
            title = "致癌双线",
            description = "WiFi、蜂窝双线异网，强效双线流畅无阻断",
            iconUrl = "ic_dual_line",
            isHighlight = true
        ),
        VipBenefit(
            id = "benefit_dynamic_multi_line",
            title = "动态多线",
            description = "自动匹配网络状态，加速效果更稳定",
            iconUrl = "ic_dynamic_multi_line",
            isHighlight = true
        )
    )

    /**
     * 获取当前用户VIP信息 (已开通会员)
     */
    fun getCurrentUserVipInfo(): UserVipInfo {
        // Builds a fresh record on every call, so the expiry moves with the clock: it is the
        // current time plus 30 days in milliseconds, 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. The
        // 30L keeps that product in Long; computed in Int it would pass Int.MAX_VALUE
        // (2,147,483,647) and wrap to a negative number. The plan is the first entry of vipPlans,
        // so reordering that list changes the plan reported here.
        return UserVipInfo(
            userId = "user_001",
            username = "138****3000",
            isVip = true,
            vipExpiredTime = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000, // 30天后过期
            currentPlan = vipPlans.first(), // 当前套餐：第一个套餐
            null
        )
    }

    /**
     * 获取当前用户VIP信息 (未开通会员)
     */
    fun getNonVipUserInfo(): UserVipInfo {
        // vipExpiredTime and currentPlan are both null for a non-member, so code reading this result
        // must not assume either is set.
        return UserVipInfo(
            userId = "user_002",
            username = "139****8888",
            isVip = false,
            vipExpiredTime = null,
            currentPlan = null,
            null
        )
    }
    
    // ========== 消息中心模拟数据 ==========
    
    /**
     * 模拟消息列表
     */
    val messages = listOf(
        Message(
            id = "msg_001",
            type = MessageType.LATEST_ACTIVITY,
            title = "关注星帆助手公众号，送优惠券",
            content = "关注微信公众号星帆助手，免费领取7天会员，更有专属优惠券等你来拿！",
            avatarUrl = "https://images.unsplash.com/photo-1611224923853-80b023f02d71?w=100",
            timestamp = "2024-01-15",
            isRead = false,
            isImportant = true
        ),
        Message(
            id = "msg_002",
            type = MessageType.OFFICIAL_ANNOUNCEMENT,
            title = "星帆助手防欺诈提醒",
            content = "请注意：星帆助手官方不会主动联系用户索要账号密码，请提高警惕，谨防诈骗。如遇可疑情况，请及时联系官方客服。",
            avatarUrl = "https://images.unsplash.com/photo-1563013544-824ae1b704d3?w=100",
            timestamp = "2024-01-14",
            isRead = false,
            isImportant = true
        ),
        Message(
            id = "msg_003",
            type = MessageType.LATEST_ACTIVITY,
            title = "新年狂欢活动开启",
            content = "新年钜惠！会员买一送一，限时3天！更有神秘礼品等你来拿，快来参与吧～",
            avatarUrl = "https://images.unsplash.com/photo-1557682257-2f9c37a3a5f3?w=100",
            timestamp = "2024-01-13",
            isRead = true,
            isImportant = false
        ),
        Message(
            id = "msg_004",
            type = MessageType.SYSTEM_NOTIFICATION,
            title = "系统维护通知",
            content = "为了给您提供更好的服务体验，我们将在1月16日凌晨2:00-4:00进行系统维护，期间可能影响部分功能使用。",
            avatarUrl = "https://images.unsplash.com/photo-1558618047-3c8c76ca7d13?w=100",
            timestamp = "2024-01-12",
            isRead = true,
            isImportant = false
        ),
        Message(
            id = "msg_005",
            type = MessageType.OFFICIAL_ANNOUNCEMENT,
            title = "版本更新公告",
            content = "星帆助手v3.2.1版本已发布！新增多条专线节点，优化连接稳定性，修复已知问题。建议及时更新体验。",
            avatarUrl = "https://images.unsplash.com/photo-1611224923853-80b023f02d71?w=100",
            timestamp = "2024-01-11",
            isRead = true,
            isImportant = false
        ),
        Message(
            id = "msg_006",
            type = MessageType.PROMOTION,
            title = "邀请好友得会员",
            content = "邀请好友注册星帆助手，好友成功注册后您和好友都可获得7天免费会员！邀请越多，奖励越丰厚！",
            avatarUrl = "https://images.unsplash.com/photo-1557682257-2f9c37a3a5f3?w=100",
            timestamp = "2024-01-10",
            isRead = true,
            isImportant = false
        ),
        Message(
            id = "msg_007",
            type = MessageType.LATEST_ACTIVITY,
            title = "周末福利时间",
            content = "每周六日，所有会员用户免费升级为超级会员！享受全球专线加速，体验极致游戏快感！",
            avatarUrl = "https://images.unsplash.com/photo-1563013544-824ae1b704d3?w=100",
            timestamp = "2024-01-09",
            isRead = true,
            isImportant = false
        ),
        Message(
            id = "msg_008",
            type = MessageType.SYSTEM_NOTIFICATION,
            title = "账户安全提醒",
            content = "检测到您的账户在新设备上登录，如非本人操作请及时修改密码。登录时间：2024年1月8日 14:30",
            avatarUrl = "https://images.unsplash.com/photo-1558618047-3c8c76ca7d13?w=100",
            timestamp = "2024-01-08",
            isRead = true,
            isImportant = false
        )
    )
    
    /**
     * 获取消息列表响应
     */
    fun getMessages(): MessageListResponse {
        // Counts unread entries on every call. With the current messages only msg_001 and msg_002
        // have isRead false, so the count is 2. It stays 2, because nothing in this object ever
        // changes isRead.
        val unreadCount = messages.count { !it.isRead }
        // Returns the whole messages list as a single response, so hasMore is false on every call.
        return MessageListResponse(
            messages = messages,
            unreadCount = unreadCount,
            hasMore = false
        )
    }
    
    /**
     * 模拟标记消息为已读
     */
    fun markMessageAsRead(messageId: String): Boolean {
        // Reports success for any messageId, including one that is not in messages, and leaves
        // every message as it was. A following getMessages still counts the same unread entries.
        return true
    }
    
    /**
     * 模拟全部标记为已读
     */
    fun markAllMessagesAsRead(): Boolean {
        // Returns true without changing any isRead flag, so getMessages keeps reporting 2 unread
        // afterwards.
        return true
    }
    
    /**
     * 模拟删除消息
     */
    fun deleteMessage(messageId: String): Boolean {
        // Returns true for any id, known or not. The messages list is read-only and keeps all
        // eight entries, so the deleted message still comes back from getMessages.
        return true
    }
    
    /**
     * 模拟清空所有消息
     */
    fun clearAllMessages(): Boolean {
        // Returns true while the list keeps all eight entries, so getMessages never reports an
        // empty message center after this call.
        return true
    }

    // ========== 版本更新模拟数据 ==========

    /**
     * 模拟版本更新信息
     */
    val mockUpdateInfo = UpdateInfo(
        version = "1.1.13",
        needUpdate = 1,
        hasNewVersion = 2,
        content = "优化页面布局\n新增游戏图片评价分享功能\n重磅推出，超多玩法等你体验\n模块升级，更便捷的操作体验\n使用数据恢复软件（如易我数据恢复）扫描U盘\n首页风格改版，更全面的内容，焕然一新的视觉体验",
        downloadUrl = "https://example.com/app-v1.1.13.apk"
    )

    /**
     * 模拟强制更新信息
     */
    val mockForceUpdateInfo = UpdateInfo(
        version = "2.0.0",
        needUpdate = 1,
        hasNewVersion = 1,
        content = "此版本包含重要的安全更新\n修复已知的安全漏洞\n优化应用性能\n必须立即更新才能继续使用应用",
        downloadUrl = "https://example.com/app-v2.0.0.apk"
    )
    
    // ========== 社区公告模拟数据 ==========
    
    /**
     * 模拟社区公告列表
     */
    val communityAnnouncements = listOf(
        CommunityAnnouncement(
            id = 1,
            subtitle = "社区公告",
            title = "加速服务提示",
            content = """
                <h3>尊敬的用户：</h3>
                <p>为了给您提供更好的加速服务体验，我们将在<strong>本周末进行系统升级维护</strong>。</p>

                <h4>维护时间：</h4>
                <p>2024年1月20日 02:00 - 06:00（UTC+8）</p>

                <h4>影响范围：</h4>
                <ul>
                    <li>部分游戏加速节点可能暂时不可用</li>
                    <li>会员充值功能暂停服务</li>
                    <li>客服响应时间可能延长</li>
                </ul>

                <h4>升级内容：</h4>
                <ul>
                    <li>新增多条国际专线节点</li>
                    <li>优化连接稳定性和速度</li>
                    <li>修复已知问题</li>
                    <li>提升整体服务质量</li>
                </ul>

                <p>维护期间给您带来的不便，我们深表歉意。感谢您的理解与支持！</p>

                <p style="text-align: right; margin-top: 20px;">
                    <strong>星帆助手团队</strong><br/>
                    2024年1月15日
                </p>
            """.trimIndent()
        ),
        
        CommunityAnnouncement(
            id = 2,
            subtitle = "重要通知",
            title = "账户安全提醒",
            content = """
                <h3>账户安全提醒</h3>
                <p>近期我们发现有不法分子冒充官方客服进行诈骗活动，请您提高警惕！</p>

                <h4>官方声明：</h4>
                <ul>
                    <li><strong>星帆助手官方不会主动联系用户索要账号密码</strong></li>
                    <li>官方不会要求用户通过第三方平台充值</li>
                    <li>官方不会以任何理由要求用户转账</li>
                </ul>

                <h4>如何识别官方渠道：</h4>
                <ol>
                    <li>官方网站：www.starsail.example</li>
                    <li>官方客服：仅通过应用内客服系统联系</li>
                    <li>官方邮箱：support@starsail.example</li>
                </ol>

                <p><strong style="color: #ff4d4f;">如遇可疑情况，请立即通过应用内客服联系我们！</strong></p>
            """.trimIndent()
        )
    )
    
    // ========== 大图弹窗模拟数据 ==========
    
    /**
     * 模拟大图弹窗列表
     */
    val largeImagePopups = listOf(
        LargeImagePopup(
            id = "large_image_001",
            imageUrl = "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=800",
            linkUrl = "https://www.example.com/activity/001",
            isRead = false,
            priority = 10
        ),
        LargeImagePopup(
            id = "large_image_002",
            imageUrl = "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800",
            linkUrl = "https://www.example.com/activity/002",
            isRead = false,
            priority = 9
        )
    )
    
    /**
     * 获取未读的大图弹窗列表
     */
    fun getUnreadLargeImagePopups(): List<LargeImagePopup> {
        // Drops popups already marked read, then orders the rest by priority from highest to
        // lowest. With both sample popups unread, large_image_001 (priority 10) comes before
        // large_image_002 (priority 9). sortedByDescending is stable, so popups with equal
        // priority keep their list order. A new list is built on each call, and it is empty when
        // every popup is read.
        return largeImagePopups.filter { !it.isRead }.sortedByDescending { it.priority }
    }
}
