/*
 * Groups Android resource IDs as static int fields, with one nested class per resource kind:
 * arrays, drawables, strings and XML. Code refers to resources through these fields rather than
 * through literal numbers. The outer class and each nested class have private constructors, so
 * they serve only as namespaces.
 */
package com.ld.ldownload;

/**
 * 应用资源占位类
 */
public final class AppResources {
  /**
   * 禁止外部实例化
   */
  private AppResources() {
  }
  /**
   * 数组资源占位
   */
  public static final class array {
    /**
     * The fields are public and not final, so code can reassign an ID at runtime, and every reader
     * sees the new value. Each value must match the resource table packaged with the app, or
     * lookups return the wrong resource or fail.
     */
    public static int size_units = 0x7f030001;
    /**
     * 禁止外部实例化
     */
    private array() {
    }
  }
  /**
   * 图片资源占位
   */
  public static final class drawable {
    /**
     * The drawable IDs are independent constants. Their declaration order has no effect on any
     * lookup.
     */
    public static int ic_arrow_white = 0x7f080185;
    public static int ic_cloud_donwload = 0x7f0801ca;
    public static int ic_cloud_upgrade = 0x7f0801cd;
    public static int ic_download_curve = 0x7f0801d7;
    public static int ic_download_ital = 0x7f0801d9;
    public static int ic_file_not_supported = 0x7f0801dd;
    public static int ic_loading = 0x7f0801f5;
    public static int ic_upgrade_round = 0x7f080247;
    public static int rounded_app_icon_background = 0x7f080318;
    public static int rounded_button_primary = 0x7f080319;
    public static int rounded_icon_background = 0x7f08031a;
    public static int rounded_icon_background_loading = 0x7f08031b;
    /**
     * 禁止外部实例化
     */
    private drawable() {
    }
  }
  /**
   * 文本资源占位
   */
  public static final class string {
    /**
     * Several of these strings are format patterns, such as the size and version formats. Callers
     * must supply arguments that match the placeholders in the packaged text.
     */
    public static int default_install_error_message = 0x7f1200b7;
    public static int xinstall_complete_button = 0x7f1203cc;
    public static int xinstall_error_no_apk = 0x7f1203cf;
    public static int xinstall_error_permission = 0x7f1203d0;
    public static int xinstall_failed = 0x7f1203d1;
    public static int xinstall_finalizing = 0x7f1203d2;
    public static int xinstall_install_button = 0x7f1203d3;
    public static int xinstall_installing = 0x7f1203d4;
    public static int xinstall_label_size = 0x7f1203d5;
    public static int xinstall_label_version = 0x7f1203d6;
    public static int xinstall_preparing = 0x7f1203e1;
    public static int xinstall_size_format = 0x7f1203e2;
    public static int xinstall_success = 0x7f1203e3;
    public static int xinstall_title = 0x7f1203e4;
    public static int xinstall_version_format = 0x7f1203e5;
    /**
     * 禁止外部实例化
     */
    private string() {
    }
  }
  /**
   * XML 资源占位
   */
  public static final class xml {
    /**
     * This ID names an XML resource, such as a file provider path configuration, that the download
     * code refers to.
     */
    public static int downloadx_file_provider = 0x7f150002;
    /**
     * 禁止外部实例化
     */
    private xml() {
    }
  }
}
