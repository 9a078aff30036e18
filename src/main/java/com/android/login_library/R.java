package com.android.login_library;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ld_contact_service = 0x7f080257;
        public static int ld_contact_service_bg = 0x7f080258;
        public static int ld_contact_service_click = 0x7f080259;
        public static int ld_dialog_back_icon = 0x7f08025b;
        public static int ld_dialog_base_bg = 0x7f08025c;
        public static int ld_leiguoyun_logo = 0x7f08025d;
        public static int ld_loading_black = 0x7f08025e;
        public static int ld_login_dialog_btn_enabled = 0x7f08025f;
        public static int ld_login_dialog_btn_enabled_lgy = 0x7f080260;
        public static int ld_login_dialog_btn_enabled_xdy = 0x7f080261;
        public static int ld_login_dialog_btn_pressed_shape = 0x7f080262;
        public static int ld_login_dialog_btn_selector = 0x7f080263;
        public static int ld_login_dialog_btn_selector_lgy = 0x7f080264;
        public static int ld_login_dialog_btn_selector_xdy = 0x7f080265;
        public static int ld_login_dialog_btn_shape = 0x7f080266;
        public static int ld_login_dialog_edittext_bg = 0x7f080267;
        public static int ld_logo = 0x7f080268;
        public static int ld_logo1 = 0x7f080269;
        public static int ld_qq_login_bg = 0x7f08026a;
        public static int ld_qq_scan_login_icon = 0x7f08026b;
        public static int ld_qq_wx_dialog_close_icon = 0x7f08026c;
        public static int ld_user_data_loading_1 = 0x7f080273;
        public static int ld_user_data_loading_2 = 0x7f080274;
        public static int ld_user_data_loading_3 = 0x7f080275;
        public static int ld_user_data_loading_4 = 0x7f080276;
        public static int ld_user_data_loading_5 = 0x7f080277;
        public static int ld_user_data_loading_6 = 0x7f080278;
        public static int ld_user_data_loading_7 = 0x7f080279;
        public static int ld_user_data_loading_8 = 0x7f08027a;
        public static int ld_yun_phone_logo = 0x7f08027e;

        private drawable() {
        }
    }

    public static final class id {
        public static int activity_layout = 0x7f0a0045;
        public static int app_login_btn = 0x7f0a0052;
        public static int back_tv = 0x7f0a006e;
        public static int close = 0x7f0a00b3;
        public static int contact_service_view = 0x7f0a00bf;
        public static int kkk_loading_img = 0x7f0a0175;
        public static int kkk_loading_message = 0x7f0a0176;
        public static int ld_logo = 0x7f0a0183;
        public static int loading_img = 0x7f0a018d;
        public static int login_layout = 0x7f0a0190;
        public static int login_loading_layout = 0x7f0a0191;
        public static int qq_app_login_btn = 0x7f0a0211;
        public static int qq_scan_login_btn = 0x7f0a0212;
        public static int qrcode_desc_layout = 0x7f0a0213;
        public static int qrcode_shade_layout = 0x7f0a0216;
        public static int reset_scan_tx = 0x7f0a021d;
        public static int scan_status_tx = 0x7f0a022f;
        public static int title_tv = 0x7f0a02b8;
        public static int wx_qrcode_img = 0x7f0a0301;

        private id() {
        }
    }

    public static final class layout {
        public static int ld_login_activity_layout = 0x7f0d0042;
        public static int ld_qq_login_dialog_layout = 0x7f0d0044;
        public static int ld_wx_login_dialog_layout = 0x7f0d0046;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f12004b;
        public static int ld_login_back = 0x7f120186;
        public static int ld_login_close = 0x7f120187;
        public static int ld_login_loading = 0x7f120188;
        public static int ld_login_request_invalid = 0x7f120189;
        public static int ld_qq_login_authorize = 0x7f12018a;
        public static int ld_qq_login_title = 0x7f12018b;
        public static int ld_wx_login_authorize = 0x7f12018c;
        public static int ld_wx_login_confirm_hint = 0x7f12018d;
        public static int ld_wx_login_expired = 0x7f12018e;
        public static int ld_wx_login_generating_qrcode = 0x7f12018f;
        public static int ld_wx_login_qrcode_error_cancel = 0x7f120190;
        public static int ld_wx_login_qrcode_error_default = 0x7f120191;
        public static int ld_wx_login_qrcode_error_expired = 0x7f120192;
        public static int ld_wx_login_qrcode_error_json = 0x7f120193;
        public static int ld_wx_login_qrcode_error_network = 0x7f120194;
        public static int ld_wx_login_qrcode_error_server = 0x7f120195;
        public static int ld_wx_login_refresh = 0x7f120196;
        public static int ld_wx_login_scan_hint = 0x7f120197;
        public static int ld_wx_login_scanned = 0x7f120198;
        public static int ld_wx_login_title = 0x7f120199;

        private string() {
        }
    }

    public static final class style {
        public static int LoginStyle = 0x7f13014b;
        public static int WXScanDialog = 0x7f13031c;
        public static int kkk_gift_dialog = 0x7f1304a7;

        private style() {
        }
    }
}
