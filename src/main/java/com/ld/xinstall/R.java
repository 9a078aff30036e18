package com.ld.xinstall;

public final class R {
    private R() {}

    public static final class array {
        public static int size_units = 2130903041;

        private array() {}
    }

    public static final class drawable {
        public static int ic_arrow_white = 2131231109;
        public static int ic_file_not_supported = 2131231197;
        public static int ic_loading = 2131231221;
        public static int rounded_app_icon_background = 2131231512;
        public static int rounded_button_primary = 2131231513;
        public static int rounded_icon_background = 2131231514;
        public static int rounded_icon_background_loading = 2131231515;
        public static int xinstall_dialog_background = 2131231549;
        public static int xinstall_dialog_button_primary = 2131231550;
        public static int xinstall_dialog_button_secondary = 2131231551;

        private drawable() {}
    }

    public static final class id {
        public static int btn_back = 2131361944;
        public static int btn_dialog_negative = 2131361945;
        public static int btn_dialog_positive = 2131361946;
        public static int btn_install = 2131361947;
        public static int btn_open_game = 2131361948;
        public static int btn_retry = 2131361949;
        public static int custom_title_bar = 2131361997;
        public static int dialog_button_space = 2131362012;
        public static int iv_app_icon = 2131362153;
        public static int iv_failed_icon = 2131362155;
        public static int iv_installing_icon = 2131362157;
        public static int iv_installing_loading = 2131362158;
        public static int iv_loading_icon = 2131362159;
        public static int iv_success_icon = 2131362160;
        public static int layout_app_info = 2131362169;
        public static int layout_dialog_actions = 2131362171;
        public static int layout_failed = 2131362172;
        public static int layout_installing = 2131362173;
        public static int layout_loading = 2131362174;
        public static int layout_not_supported = 2131362175;
        public static int layout_success = 2131362178;
        public static int status_bar_spacer = 2131362439;
        public static int title_bar_content = 2131362486;
        public static int tv_app_name = 2131362510;
        public static int tv_dialog_message = 2131362511;
        public static int tv_error_message = 2131362512;
        public static int tv_failed_name = 2131362513;
        public static int tv_failed_size = 2131362514;
        public static int tv_failed_version = 2131362515;
        public static int tv_installing_name = 2131362516;
        public static int tv_installing_size = 2131362517;
        public static int tv_installing_version = 2131362518;
        public static int tv_size = 2131362519;
        public static int tv_success_name = 2131362520;
        public static int tv_success_size = 2131362521;
        public static int tv_success_version = 2131362522;
        public static int tv_title = 2131362523;
        public static int tv_version = 2131362524;

        private id() {}
    }

    public static final class layout {
        public static int activity_xinstall = 2131558430;
        public static int dialog_xinstall_permission = 2131558451;

        private layout() {}
    }

    public static final class string {
        public static int default_install_error_message = 2131886263;
        public static int xinstall_app_chooser_label = 2131887051;
        public static int xinstall_complete_button = 2131887052;
        public static int xinstall_error_abi_incompatible_32bit = 2131887053;
        public static int xinstall_error_insufficient_storage = 2131887054;
        public static int xinstall_error_no_apk = 2131887055;
        public static int xinstall_error_permission = 2131887056;
        public static int xinstall_failed = 2131887057;
        public static int xinstall_finalizing = 2131887058;
        public static int xinstall_install_button = 2131887059;
        public static int xinstall_installing = 2131887060;
        public static int xinstall_label_size = 2131887061;
        public static int xinstall_label_version = 2131887062;
        public static int xinstall_permission_cancel = 2131887063;
        public static int xinstall_permission_continue = 2131887064;
        public static int xinstall_permission_go_settings = 2131887065;
        public static int xinstall_permission_install_reason = 2131887066;
        public static int xinstall_permission_install_required = 2131887067;
        public static int xinstall_permission_restart_confirm = 2131887068;
        public static int xinstall_permission_restart_required = 2131887069;
        public static int xinstall_permission_storage_request_reason = 2131887070;
        public static int xinstall_permission_storage_required = 2131887071;
        public static int xinstall_permission_storage_settings_reason = 2131887072;
        public static int xinstall_preparing = 2131887073;
        public static int xinstall_size_format = 2131887074;
        public static int xinstall_success = 2131887075;
        public static int xinstall_title = 2131887076;
        public static int xinstall_version_format = 2131887077;

        private string() {}
    }
}
