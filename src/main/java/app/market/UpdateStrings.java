/*
 * Android string resource ids for the update dialog's app name, title, messages, buttons,
 * byte-size units and error texts. They are kept as non-final static ints, so they can be
 * reassigned at runtime.
 */
package app.market;

public abstract class UpdateStrings {
   public static int app_name = 2131886155;
   public static int xiaomi_update_sdk_bytes_unit = 2131887041;
   public static int xiaomi_update_sdk_connect_download_manager_fail = 2131887042;
   public static int xiaomi_update_sdk_dialog_message = 2131887043;
   public static int xiaomi_update_sdk_dialog_message_diff = 2131887044;
   public static int xiaomi_update_sdk_dialog_title = 2131887045;
   public static int xiaomi_update_sdk_external_storage_unavailable = 2131887046;
   public static int xiaomi_update_sdk_kilobytes_unit = 2131887047;
   public static int xiaomi_update_sdk_megabytes_unit = 2131887048;
   public static int xiaomi_update_sdk_update_dialog_cancel = 2131887049;
   public static int xiaomi_update_sdk_update_dialog_ok = 2131887050;
}
