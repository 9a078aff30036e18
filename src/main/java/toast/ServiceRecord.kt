package toast

/**
 * 提示消息：message 为提示文字，type 为提示类型（0 普通提示）。
 */
class ServiceRecord {
    var message: String? = null
    var type: Int = 0
}
