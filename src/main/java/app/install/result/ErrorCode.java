/*
 * Lists failure reasons for installing an APK or plugin, each holding a fixed Chinese text in its
 * message field.
 */
package app.install.result;

public enum ErrorCode {
    UNKNOWN("未明确的异常"),
    APK_NOT_INSTALL("apk未安装"),
    APK_OPTION_FAIL("option为空"),
    APK_PATH_FAIL("路径异常"),
    APK_FILE_FAIL("文件不存在/文件夹"),
    APK_PARSE_FAIL("apk解析异常(损坏)"),
    FORBID_VERSION_DOWNGRADE("不允许降级安装"),
    FORBID_OVERWRITE("不允许覆盖安装"),
    PLUGIN_NOT_EXIST("插件不存在"),
    PLUGIN_PERMISSION("插件权限缺失(尝试授予plugin自启动权限)"),
    FORBID_GMS_CLONE("gms不支持多开"),
    INTERNAL_ERROR("内部错误");

    /**
     * Set once per constant at construction and read directly, with no getter.
     */
    public final String message;

    ErrorCode(String value) {
        message = value;
    }
}
