/*
 * Holds Android resource IDs as plain ints, grouped into nested holders for strings, fonts,
 * fragment animations, a mipmap and drawables, so call sites read AppResources.string.app_name in
 * the same shape as a generated R class. Nothing here resolves a resource: each value is handed to
 * a platform lookup such as Context.getString(int) or ContextCompat.getDrawable elsewhere. The
 * outer class and every nested holder are final with a private constructor, so the only shared
 * state is the static fields, which each holder sets up the first time one of its fields is read.
 * The fields are not final, so readers get the field's current value at run time rather than a
 * constant copied in at compile time, and none of them can serve as a switch case label.
 */
package com.ld.acc.ui;

/**
 * Resource IDs of the app's anim, drawable, font, mipmap and string resources.
 */
public final class AppResources {
    /**
     * Prevents creating an AppResources instance. The class only serves as the enclosing name for
     * its nested holders.
     */
    private AppResources() {}
    
    /**
     * Each value must equal the ID the resource build assigns to the string of the same name.
     * Context.getString(int) then returns that string's text for the current locale. If a value
     * differs from the build's ID, the lookup returns whichever string owns that number, or throws
     * Resources.NotFoundException if no string does. Related keys are spread across the
     * comment-marked groups and the long alphabetical run at the end, so search by prefix before
     * adding a new key.
     */
    public static final class string {
        private string() {}  // Private constructor
        
        
        // Error messages
        public static int error_network = 2131886309;
        /**
         * Distinct from error_network (2131886309), error_network_not_good (2131886310) and
         * loading_content_error_network (2131886496). Those are three separate entries, so
         * rewording one leaves the other two unchanged.
         */
        public static int error_not_logged_in = 2131886311;
        public static int error_unknown = 2131886317;
        
        // General strings
        public static int app_name = 2131886155;
        
        /**
         * Separate from success_third_party_login and success_third_party_login_starting in the
         * alphabetical block. A caller shows whichever one it names, and this holder does not link
         * them.
         */
        public static int success_login = 2131886921;
        // Error dialog
        public static int dialog_error_title_network = 2131886280;
        /**
         * The error dialog's keys are spread out. The title and content sit here, the retry label
         * is next, and dialog_error_cancel and dialog_error_confirm appear further down. When
         * changing the dialog's buttons, look for every dialog_error_ field rather than only this
         * group.
         */
        public static int dialog_error_content_network = 2131886278;
        /**
         * The retry label is specific to this dialog. The generic action_retry and message_retry
         * further down are different entries with their own IDs.
         */
        public static int dialog_error_retry = 2131886279;
        // Loading
        public static int common_loading = 2131886245;

        // Privacy agreement text
        public static int app_privacy = 2131886156;
        /**
         * These pieces of agreement text sit next to app_privacy and app_protocol. The similar
         * agreement_prefix, agreement_prefix_second and agreement_suffix, and the standalone
         * user_agreement and privacy_policy, are separate keys in the alphabetical block. The
         * caller decides how they are joined, because this holder only supplies IDs.
         */
        public static int app_privacy_before = 2131886157;
        public static int app_privacy_end = 2131886158;
        /**
         * app_protocol (2131886159) and user_agreement (2131886957) are different entries. Editing
         * the text of one leaves the other as it was.
         */
        public static int app_protocol = 2131886159;
        // Checkbox
        public static int checkbox_checked = 2131886234;
        /**
         * Forms a pair with checkbox_checked, and the two IDs are adjacent (2131886234 and
         * 2131886235). A caller that flips state has to reference both fields by name, because
         * nothing here maps a boolean to an ID.
         */
        public static int checkbox_unchecked = 2131886235;

        // Error dialog
        public static int dialog_error_cancel = 2131886276;

        // Unsupported APK type
        public static int local_apk_type_unsupported = 2131886508;

        /**
         * Alongside one_key_login_fail_try_other_way and login_type_one_key in the alphabetical
         * block. The three are independent strings, and the fallback prompt is not derived from
         * this one.
         */
        public static int one_key_login = 2131886762;
        public static int switch_other_login_way = 2131886932;
        /**
         * A single prompt string. Any confirm-before-exit timing or counting lives in the caller,
         * not here.
         */
        public static int exit_app_prompt = 2131886322;

        /**
         * Each provider has several entries: these two, plus login_wechat, login_wechat_primary,
         * login_qq, login_type_wechat and login_type_qq further down. Check which field a screen
         * reads before editing a provider's label.
         */
        public static int third_party_wechat = 2131886942;
        /**
         * The ID is 2131886941, one below third_party_wechat at 2131886942. Declaration order here
         * does not follow numeric order, and lookups rely only on the values.
         */
        public static int third_party_qq = 2131886941;

        // Minor anti-addiction alert
        public static int minor_anti_addiction_title = 2131886667;
        /**
         * The content string goes with minor_anti_addiction_title just above. yes_i_know below is
         * the acknowledgement text placed with them in this group.
         */
        public static int minor_anti_addiction_content = 2131886666;
        public static int yes_i_know = 2131887078;
        /**
         * Differs from game_version_info in the game-details group. Both are independent entries,
         * and neither holds a version value itself.
         */
        public static int game_version = 2131886452;

        // Confirm dialog
        public static int login_agreement_dialog_confirm = 2131886510;
        /**
         * The agreement dialog has its own confirm and cancel labels. The generic action_confirm
         * and action_cancel are different IDs, so changing those does not alter this dialog.
         */
        public static int login_agreement_dialog_cancel = 2131886509;

        /**
         * back_button, navigation_back and close_button are three separate strings. Pick the one
         * the target screen already uses so that its text stays consistent.
         */
        public static int back_button = 2131886163;

        // Launch warning dialog
        public static int launch_warning_dialog_title = 2131886468;
        /**
         * The content string goes with launch_warning_dialog_title above. The do-not-show-again
         * string on the next line is only a label; storing that choice is up to the caller.
         */
        public static int launch_warning_dialog_content = 2131886467;
        public static int launch_warning_do_not_show_again= 2131886469;

        // VPN permission dialog
        public static int vpn_permission_dialog_title = 2131887034;
        /**
         * A three-part VPN permission dialog: title, content and the confirm label. There is no
         * cancel string in this group, so a caller needing one must take it from elsewhere.
         */
        public static int vpn_permission_dialog_content = 2131887033;
        public static int vpn_permission_dialog_confirm = 2131887032;

        /**
         * Three numbered titles with consecutive IDs 2131887029, 2131887030 and 2131887031. A
         * caller that shows them in sequence lists each field by name. Adding a fourth title needs
         * both a new resource and a new field here.
         */
        public static int vpn_allow_title_1 = 2131887029;
        public static int vpn_allow_title_2 = 2131887030;
        public static int vpn_allow_title_3 = 2131887031;

        /**
         * The content string goes with vpn_allow_title_1 to _3. The two reject_ strings that
         * follow form a separate title and content pair for the refusal case.
         */
        public static int vpn_allow_content = 2131887026;
        public static int vpn_allow_reject_title = 2131887028;
        public static int vpn_allow_reject_content = 2131887027;

        /**
         * Part of the common_problem_ family, along with common_problem_empty_title and
         * common_problem_feedback_cta further down. Together they give the empty state's body,
         * heading and call-to-action texts.
         */
        public static int common_problem_empty = 2131886246;

        /**
         * Download-related labels. download_guide lower down, with ID 2131886283, is a separate
         * entry from download_game_guide, with ID 2131886281.
         */
        public static int click_download = 2131886237;
        public static int download_game_qa = 2131886282;
        public static int download_game_guide = 2131886281;

        /**
         * These sit with common_problem_empty_title and tell_us. They are grouped by screen, not
         * by name.
         */
        public static int common_issues = 2131886244;
        public static int charge_topup = 2131886233;
        public static int download_guide = 2131886283;
        public static int common_problem_empty_title = 2131886247;
        public static int tell_us = 2131886939;
    /**
     * Declared with shallower indentation, but it is still a member of the string holder. Java
     * ignores indentation, so it is looked up like every other string field.
     */
    public static int common_problem_feedback_cta = 2131886248;

        // Game details
        public static int recommend_games = 2131886820;
        /**
         * Game-details labels. Each one is an independent string ID. Values such as the update
         * time and file size are supplied by the caller, because no field here holds data.
         */
        public static int game_strategy = 2131886449;
        public static int follow_game = 2131886435;
        public static int game_update_time = 2131886451;
        public static int game_details = 2131886437;
        public static int game_version_info = 2131886453;
        public static int game_file_size = 2131886438;
        public static int game_helper = 2131886439;

        /**
         * Login error strings separate from error_login_failed (2131886291). A caller chooses
         * among them by failure kind, and nothing here maps errors to IDs.
         */
        public static int error_third_party_login_failed = 2131886315;
        public static int error_unsupported_login_type = 2131886318;

        /**
         * A standalone hint. Its text is loaded only when a caller passes this ID to a lookup.
         */
        public static int stop_boost_hint = 2131886920;


        // ===================== Profile =====================
        public static int profile_login_title = 2131886783;
        /**
         * Profile header strings. The title and subtitle pair is followed by the member_ entries,
         * which give the membership area its own title, detail, renew and subtitle texts.
         */
        public static int profile_login_subtitle = 2131886782;
        public static int profile_nick_name = 2131886795;
        public static int profile_member_center = 2131886784;
        public static int profile_member_detail = 2131886785;
        public static int profile_member_renew = 2131886786;
        public static int profile_member_subtitle = 2131886787;
        /**
         * Generic loading, success and failure labels. These differ from boost_status_ and from
         * redeem_status_, which cover the accelerator state and redeem-code state separately.
         */
        public static int status_loading = 2131886918;
        public static int status_success = 2131886919;
        public static int status_failed = 2131886917;
        public static int space_accelerated = 2131886912;
        public static int game_score = 2131886443;
        public static int mine_game = 2131886658;
        public static int followd_game = 2131886436;
        /**
         * The title and content pair of a single dialog, kept together here. The field names are
         * used as they stand and must match the resource names exactly.
         */
        public static int modify_bind_phone_qukeba_migration_dialog_title = 2131886669;
        public static int modify_bind_phone_qukeba_migration_dialog_content = 2131886668;

        /**
         * A menu label for the redeem entry. The redeem_ strings later in the alphabetical block
         * cover the redeem screen itself.
         */
        public static int mine_menu_redeem_code = 2131886659;
        // ===================== Assets / orders =====================
        public static int my_assets_end_time = 2131886734;
        /**
         * Dialog content for the refund-processing case. It shares the vip_refund_ prefix with the
         * refund dialog and the phone-confirm strings, which are separate entries.
         */
        public static int vip_refund_processing_dialog_content = 2131887018;
        /**
         * The freeze dialog's confirm, content and title strings. Only a confirm label is defined,
         * with no cancel among them.
         */
        public static int vip_freeze_dialog_confirm = 2131886994;
        public static int vip_freeze_dialog_content = 2131886995;
        public static int vip_freeze_dialog_title = 2131886996;
        /**
         * Two price label strings. Whatever argument count their texts expect must match the call
         * that formats them, because this holder carries only IDs.
         */
        public static int vip_original_price_format = 2131886997;
        public static int vip_price_format = 2131887005;
        /**
         * Days and month duration labels. The caller picks one per plan, since nothing here
         * chooses between units.
         */
        public static int vip_duration_days = 2131886990;
        public static int vip_duration_month = 2131886991;
        /**
         * Six plan labels: popular, value, limited time, monthly, quarterly and yearly. Their IDs
         * run from 2131886998 to 2131887003, but not in declaration order, so never step from one
         * to another by arithmetic.
         */
        public static int vip_plan_popular = 2131887000;
        public static int vip_plan_value = 2131887002;
        public static int vip_plan_limited_time = 2131886998;
        public static int vip_plan_monthly = 2131886999;
        public static int vip_plan_quarterly = 2131887001;
        public static int vip_plan_yearly = 2131887003;
        /**
         * Purchase status strings. The failed, purchasing and success IDs are 2131887006,
         * 2131887009 and 2131887008, so numeric order does not follow the purchase flow.
         */
        public static int vip_purchase_failed = 2131887006;
        public static int vip_purchasing = 2131887009;
        public static int vip_purchase_success = 2131887008;
        /**
         * Card action labels for the freeze, refunded and refunding states, followed by the unlock
         * and upgrade button texts. vip_card_btn_renew, in the alphabetical block, completes the
         * button set.
         */
        public static int vip_card_action_freeze = 2131886975;
        public static int vip_card_action_refunded = 2131886976;
        public static int vip_card_action_refunding = 2131886977;
        public static int vip_card_btn_unlock = 2131886979;
        public static int vip_card_btn_upgrade = 2131886980;
        /**
         * The refund phone flow: a confirm title and content pair, an input hint, and an
         * invalid-number message. Any validation that leads to the invalid text happens in the
         * caller.
         */
        public static int vip_refund_phone_confirm_content = 2131887014;
        public static int vip_refund_phone_confirm_title = 2131887015;
        public static int vip_refund_phone_hint = 2131887016;
        public static int vip_refund_phone_invalid = 2131887017;
        public static int vip_card_validity = 2131886989;

        /**
         * A label for switching test users. It is defined like every other string and is reachable
         * by any caller that references this field.
         */
        public static int vip_toggle_test_user = 2131887024;
        /**
         * Placed among the VIP fields, but it shares the game_list_ prefix with
         * game_list_accelerating and game_list_more_games in the Game Page group.
         */
        public static int game_list_accelerate_button = 2131886440;
        // ===================== VIP cards =====================

        public static int vip_card_platform_all = 2131886983;
        /**
         * The mobile platform label goes with vip_card_platform_all above. vip_card_remaining
         * below has a sibling, vip_card_remaining_with_colon, near the end of the class, and a
         * layout uses whichever form it needs.
         */
        public static int vip_card_platform_mobile = 2131886984;
        public static int vip_card_remaining = 2131886985;
        public static int vip_card_title = 2131886987;
        public static int vip_card_discount_first = 2131886981;
        public static int vip_card_unlock_title = 2131886988;
        public static int vip_card_discount_limited = 2131886982;
        /**
         * Renewal label distinct from vip_card_btn_renew and profile_member_renew. There are three
         * IDs for similar wording, so check which screen reads which.
         */
        public static int vip_renew_now = 2131887019;
        public static int vip_service = 2131887020;
        /**
         * Expired and expiring-soon texts. The cutoff between the two states is decided by the
         * caller, not here.
         */
        public static int vip_expired = 2131886992;
        public static int vip_expires_soon = 2131886993;

        // ===================== VIP =====================
        public static int vip_title = 2131887023;
        /**
         * vip_status_active pairs with vip_status_inactive in the alphabetical block (2131887021
         * and 2131887022). A caller selects between the two fields by state.
         */
        public static int vip_status_active = 2131887021;
        public static int vip_user_info_title = 2131887025;
        public static int vip_plans_title = 2131887004;
        public static int vip_purchase_now = 2131887007;
        public static int vip_benefits_title = 2131886974;
        /**
         * A standalone tutorial label placed among the VIP benefit strings.
         */
        public static int acceleration_tutorial = 2131886135;
        /**
         * Benefits come in title and _desc pairs: global acceleration, dual line and dynamic
         * multi-line. The pairs are adjacent in ID, for example 2131886969 and 2131886970.
         */
        public static int vip_benefit_global_acceleration = 2131886969;
        public static int vip_benefit_global_acceleration_desc = 2131886970;
        public static int vip_benefit_dual_line = 2131886963;
        public static int vip_benefit_dual_line_desc = 2131886964;
        public static int vip_benefit_dynamic_multi_line = 2131886965;
        public static int vip_benefit_dynamic_multi_line_desc = 2131886966;
        /**
         * These two benefits have no _desc companion. vip_benefit_fix, vip_benefit_line and
         * vip_benefit_speed sit in the alphabetical block, and the svip_benefit_ set is separate
         * again.
         */
        public static int vip_benefit_games = 2131886968;
        public static int vip_benefit_time = 2131886973;
        // ===================== Settings =====================
        public static int settings_logout = 2131886902;

        // ===================== Account security / logout =====================
        public static int change = 2131886229;
        /**
         * The account-security error for failed code sending. It is separate from
         * bind_phone_error_send_code_failed and error_send_code_failed, which have their own IDs.
         */
        public static int error_verification_send_failed = 2131886321;
        /**
         * The logout dialog's title and message. The confirm label follows, and
         * logout_dialog_cancel sits in the alphabetical block, so a dialog using both buttons
         * references fields from two places.
         */
        public static int logout_dialog_title = 2131886529;
        public static int logout_dialog_message = 2131886528;

        public static int logout_dialog_confirm = 2131886527;

        /**
         * Placed above the About marker but part of the same family. about_start_update, further
         * down, is another update-related entry.
         */
        public static int about_check_update = 2131886113;
        // ===================== About =====================
    public static int about_version_label = 2131886134;
    /**
     * A version string separate from about_version_label. The version value itself comes from the
     * caller.
     */
    public static int about_version_format = 2131886133;
    public static int about_description = 2131886118;
    public static int about_official_website = 2131886120;
    public static int about_customer_service = 2131886117;
    public static int about_user_agreement = 2131886132;
    public static int about_privacy_policy = 2131886121;
    public static int about_company = 2131886114;
    public static int about_company_name = 2131886115;
    public static int about_copyright = 2131886116;
    /**
     * About-page update strings for the title, checking, latest, available, button and download
     * states. The update_check_ and update_download_started strings in the alphabetical block are
     * different keys with similar purposes.
     */
    public static int about_update_title = 2131886131;
    public static int about_update_checking = 2131886128;
    public static int about_update_latest = 2131886130;
    public static int about_update_available = 2131886126;
    public static int about_update_button = 2131886127;
    public static int about_update_download = 2131886129;

        // ===================== Game Page =====================
        public static int game_list_accelerating = 2131886441;
        /**
         * Goes with game_list_accelerating and with game_list_accelerate_button, which is declared
         * among the VIP strings.
         */
        public static int game_list_more_games = 2131886442;

        /**
         * Megabyte form. cache_size_gb in the alphabetical block is the gigabyte form, and the
         * caller decides which unit to show.
         */
        public static int cache_size_mb = 2131886220;
        /**
         * A list-end label, separate from the refreshable_content_ loading strings used while more
         * items are fetched.
         */
        public static int no_more_content = 2131886754;

        // Account banned
        public static int account_banned_tips = 2131886136;
        // ===================== Refund / orders =====================
        public static int vip_refund_dialog_title = 2131887013;
        /**
         * The refund dialog's content string. The back-to-edit and confirm-apply labels are its
         * two buttons, so it reuses no generic action_ string.
         */
        public static int vip_refund_dialog_content = 2131887012;
        public static int vip_refund_back_to_edit = 2131887010;
        public static int vip_refund_confirm_apply = 2131887011;
        /**
         * Five order tabs: all, in progress, pending payment, completed and refund or after-sale.
         * The ic_order_ drawables form a matching set of five, but their names differ
         * (pending_pay, done, refundsvg), so pair them by meaning, not by string match.
         */
        public static int mine_orders_all_orders = 2131886660;
        public static int mine_orders_in_progress = 2131886662;
        public static int mine_orders_pending_payment = 2131886663;
        public static int mine_orders_completed = 2131886661;
        public static int mine_orders_refund_after_sale = 2131886664;
        // Boost status
        public static int boost_status_initializing = 2131886207;
        /**
         * Five accelerator states. The IDs run 2131886204 to 2131886208 in name order, not in the
         * order declared, so a state-to-string mapping must name each field.
         */
        public static int boost_status_connecting = 2131886205;
        public static int boost_status_optimizing = 2131886208;
        public static int boost_status_accelerated = 2131886204;
        public static int boost_status_disconnected = 2131886206;

        // Boost Screen
        public static int boost_screen_title = 2131886197;
        /**
         * Boost screen labels for zone, server, latency, packet loss and start. The remaining
         * boost_ strings, such as the network quality levels and action_stop, sit in the
         * alphabetical block.
         */
        public static int boost_zone_selected = 2131886211;
        public static int boost_zone_recommended = 2131886210;
        public static int boost_zone_current = 2131886209;
        public static int boost_server_recommended = 2131886202;
        public static int boost_server_count = 2131886201;
        public static int boost_latency = 2131886188;
        public static int boost_chart_direct_line = 2131886180;
        public static int boost_packet_loss = 2131886194;
        public static int boost_action_start = 2131886176;
        public static int boost_gateway_latency = 2131886187;

        /**
         * From here to the end of the holder, fields run in alphabetical order of name and their
         * values rise in step, e.g. about_app_description = 2131886107 up to about_title =
         * 2131886125. Adding a field in its sorted place keeps this run easy to scan.
         */
        public static int about_app_description = 2131886107;
        public static int about_app_logo = 2131886108;
        public static int about_app_name = 2131886109;
        public static int about_app_record_number = 2131886110;
        public static int about_app_record_number_2 = 2131886111;
        public static int about_app_record_number_detail = 2131886112;
        public static int about_feedback = 2131886119;
        public static int about_share_app = 2131886122;
        public static int about_start_update = 2131886123;
        public static int about_terms_of_service = 2131886124;
        public static int about_title = 2131886125;
        public static int account_security_delete_account = 2131886137;
        public static int account_security_title = 2131886138;
        public static int action_bind = 2131886139;
        /**
         * Generic action labels for bind, cancel, confirm, retry and save. Several dialogs above
         * define their own button strings instead, so changing these does not reach those dialogs.
         */
        public static int action_cancel = 2131886140;
        public static int action_confirm = 2131886141;
        /**
         * Two near-identical keys, action_get_verification_code and action_get_verify_code, with
         * IDs 2131886142 and 2131886143. phone_verify_code_get and verification_code_get are two
         * more. Edit the one a screen actually reads.
         */
        public static int action_get_verification_code = 2131886142;
        public static int action_get_verify_code = 2131886143;
        public static int action_retry = 2131886144;
        public static int action_save = 2131886145;
        public static int agreement_prefix = 2131886146;
        public static int agreement_prefix_second = 2131886147;
        public static int agreement_suffix = 2131886148;
        /**
         * Bind-phone messages: errors for an empty or badly formatted phone or code, plus failures
         * to send or bind, then success texts. The format checks that choose these messages run in
         * the caller.
         */
        public static int bind_phone_error_bind_failed = 2131886164;
        public static int bind_phone_error_code_empty = 2131886165;
        public static int bind_phone_error_code_format = 2131886166;
        public static int bind_phone_error_phone_empty = 2131886167;
        public static int bind_phone_error_phone_format = 2131886168;
        public static int bind_phone_error_send_code_failed = 2131886169;
        public static int bind_phone_login_btn = 2131886170;
        public static int bind_phone_subtitle = 2131886171;
        public static int bind_phone_success_bind_completed = 2131886172;
        public static int bind_phone_success_code_sent = 2131886173;
        public static int bind_phone_title = 2131886174;
        public static int boost_action_retry = 2131886175;
        public static int boost_action_stop = 2131886177;
        /**
         * Before and after latency labels for the boost comparison. They are separate from
         * boost_latency and boost_gateway_latency in the Boost Screen group.
         */
        public static int boost_after_latency = 2131886178;
        public static int boost_before_latency = 2131886179;
        public static int boost_feature_button_description = 2131886181;
        public static int boost_feature_dedicated_line = 2131886182;
        public static int boost_feature_dynamic_multi_line = 2131886183;
        public static int boost_feature_high_speed_network = 2131886184;
        public static int boost_game_icon_description = 2131886185;
        public static int boost_gateway = 2131886186;
        /**
         * Five network-quality levels, from excellent to unknown, with IDs 2131886189 to
         * 2131886193 in alphabetical rather than quality order. Thresholds that choose a level
         * belong to the caller.
         */
        public static int boost_network_quality_excellent = 2131886189;
        public static int boost_network_quality_fair = 2131886190;
        public static int boost_network_quality_good = 2131886191;
        public static int boost_network_quality_poor = 2131886192;
        public static int boost_network_quality_unknown = 2131886193;
        public static int boost_progress_indicator_description = 2131886195;
        public static int boost_progress_title = 2131886196;
        public static int boost_select_server = 2131886198;
        public static int boost_select_zone = 2131886199;
        public static int boost_selected_server = 2131886200;
        public static int boost_speedometer_description = 2131886203;
        public static int cache_cleared = 2131886218;
        public static int cache_size_gb = 2131886219;
        public static int close = 2131886238;
        public static int close_button = 2131886239;
        public static int close_login_content_description = 2131886241;
        public static int collapse = 2131886243;
        /**
         * Coupon screen strings: actions, empty states per tab (unused, used, expired) and the tab
         * titles. Each tab has its own empty-state field.
         */
        public static int coupon_action_refresh = 2131886249;
        public static int coupon_action_use = 2131886250;
        public static int coupon_empty = 2131886251;
        public static int coupon_empty_expired = 2131886252;
        public static int coupon_empty_unused = 2131886253;
        public static int coupon_empty_used = 2131886254;
        /**
         * Two expiry labels. expire_today and expire_normal let a caller word same-day expiry
         * differently, and the date test happens outside this class.
         */
        public static int coupon_expire_normal = 2131886255;
        public static int coupon_expire_today = 2131886256;
        public static int coupon_min_amount = 2131886257;
        public static int coupon_tab_expired = 2131886258;
        public static int coupon_tab_unused = 2131886259;
        public static int coupon_tab_used = 2131886260;
        public static int coupon_title = 2131886261;
        /**
         * Account-deletion flow: agreement texts, two buttons, a confirm dialog, failure and
         * success messages, and the scroll-to-bottom hint. Any rule tying the continue button to
         * scrolling lives in the caller.
         */
        public static int delete_account_agree_to_agreement = 2131886266;
        public static int delete_account_agreement_title = 2131886267;
        public static int delete_account_agreement_title_screen = 2131886268;
        public static int delete_account_button_cancel = 2131886269;
        public static int delete_account_button_continue = 2131886270;
        public static int delete_account_confirm_dialog_message = 2131886271;
        public static int delete_account_confirm_dialog_title = 2131886272;
        public static int delete_account_failed = 2131886273;
        public static int delete_account_scroll_to_bottom_hint = 2131886274;
        public static int delete_account_success = 2131886275;
        public static int dialog_error_confirm = 2131886277;
        /**
         * General error strings for agreement not checked, sending too often, countdown wait,
         * fetching user info and login failure. They are independent of the error_ fields near the
         * top of the class.
         */
        public static int error_agreement_not_checked = 2131886286;
        public static int error_code_sending_too_frequent = 2131886287;
        public static int error_countdown_wait = 2131886288;
        public static int error_fetch_user_info = 2131886289;
        public static int error_login_failed = 2131886291;
        public static int error_network_not_good = 2131886310;
        public static int error_phone_format = 2131886312;
        public static int error_phone_verification_login_entry = 2131886313;
        public static int error_send_code_failed = 2131886314;
        public static int error_verification_code_format = 2131886319;
        public static int error_verification_code_sending = 2131886320;
        /**
         * Expand and collapse labels for expandable text. The plain collapse entry earlier
         * (2131886243) is a separate ID from expandable_text_collapse (2131886375).
         */
        public static int expandable_text_collapse = 2131886375;
        public static int expandable_text_expand = 2131886376;
        /**
         * Phone management strings under the feature_mine_ prefix: bind, modify and unbind titles
         * and hints, plus the verify-code fields. The unbind hint and title differ in spelling
         * (un_bind and unbind), so use the exact field names.
         */
        public static int feature_mine_bind_phone_hint = 2131886380;
        public static int feature_mine_bind_phone_title = 2131886381;
        public static int feature_mine_modify_phone_hint = 2131886382;
        public static int feature_mine_modify_phone_title = 2131886383;
        public static int feature_mine_phone_number = 2131886384;
        public static int feature_mine_phone_number_hint = 2131886385;
        public static int feature_mine_un_bind_phone_hint = 2131886386;
        public static int feature_mine_unbind_phone_title = 2131886387;
        public static int feature_mine_verify_code = 2131886388;
        public static int feature_mine_verify_code_countdown = 2131886389;
        public static int feature_mine_verify_code_hint = 2131886390;
        /**
         * Feedback subtypes for the acceleration category. feedback_error_select_sub_type is the
         * text for when none has been chosen.
         */
        public static int feedback_acceleration_experience = 2131886391;
        public static int feedback_acceleration_game_lag = 2131886392;
        public static int feedback_acceleration_missing_game = 2131886393;
        public static int feedback_acceleration_missing_server = 2131886394;
        public static int feedback_acceleration_other = 2131886395;
        public static int feedback_add_photo = 2131886396;
        public static int feedback_contact_hint = 2131886397;
        public static int feedback_contact_label = 2131886398;
        public static int feedback_content_count = 2131886399;
        public static int feedback_content_hint = 2131886400;
        public static int feedback_description_acceleration = 2131886401;
        public static int feedback_description_recharge = 2131886402;
        public static int feedback_description_recharge_member_center = 2131886403;
        public static int feedback_description_recharge_suffix = 2131886404;
        public static int feedback_description_title = 2131886405;
        /**
         * Feedback validation messages. The length threshold behind content_too_short is set by
         * the caller, not by this holder.
         */
        public static int feedback_error_content_empty = 2131886406;
        public static int feedback_error_content_too_short = 2131886407;
        public static int feedback_error_game_name_empty = 2131886408;
        public static int feedback_error_select_sub_type = 2131886409;
        public static int feedback_error_submit_failed = 2131886410;
        public static int feedback_game_name_hint = 2131886411;
        public static int feedback_game_name_label = 2131886412;
        public static int feedback_history = 2131886413;
        public static int feedback_history_title = 2131886414;
        public static int feedback_history_todo = 2131886415;
        public static int feedback_join_qq_group = 2131886416;
        public static int feedback_media_upload_title = 2131886417;
        public static int feedback_select_app = 2131886418;
        public static int feedback_select_installed_game = 2131886419;
        public static int feedback_submit = 2131886420;
        public static int feedback_submitting = 2131886421;
        public static int feedback_success_message = 2131886422;
        public static int feedback_success_qq_group = 2131886423;
        public static int feedback_success_qq_prefix = 2131886424;
        public static int feedback_success_title = 2131886425;
        public static int feedback_title = 2131886426;
        /**
         * Six feedback types: acceleration, account, missing game, other, recharge and suggestion.
         * The two description_recharge fields and description_acceleration give per-type helper
         * texts.
         */
        public static int feedback_type_acceleration = 2131886427;
        public static int feedback_type_account = 2131886428;
        public static int feedback_type_label = 2131886429;
        public static int feedback_type_missing_game = 2131886430;
        public static int feedback_type_other = 2131886431;
        public static int feedback_type_recharge = 2131886432;
        public static int feedback_type_suggestion = 2131886433;
        public static int feedback_upload_app_log = 2131886434;
        /**
         * Server switching texts for failed, success and in-progress, listed alphabetically, not
         * in flow order.
         */
        public static int game_server_switch_failed = 2131886444;
        public static int game_server_switch_success = 2131886445;
        public static int game_server_switching = 2131886446;
        public static int game_service_select_hint = 2131886447;
        public static int game_service_select_title = 2131886448;
        public static int game_update = 2131886450;
        /**
         * Texts for the usage-access prompt. The title is also split into _prefix and _highlight
         * parts, so a caller styling part of the title reads those instead of the full title.
         */
        public static int google_play_background_boost_usage_access_cancel = 2131886455;
        public static int google_play_background_boost_usage_access_confirm = 2131886456;
        public static int google_play_background_boost_usage_access_content = 2131886457;
        public static int google_play_background_boost_usage_access_do_not_remind = 2131886458;
        public static int google_play_background_boost_usage_access_title = 2131886459;
        public static int google_play_background_boost_usage_access_title_highlight = 2131886460;
        public static int google_play_background_boost_usage_access_title_prefix = 2131886461;
        /**
         * Loading-content states. The four error kinds (generic, network, server, timeout) each
         * have their own field, and the caller picks one per failure.
         */
        public static int loading_content_empty_action_button_description = 2131886490;
        public static int loading_content_empty_description = 2131886491;
        public static int loading_content_empty_icon_description = 2131886492;
        public static int loading_content_empty_title = 2131886493;
        public static int loading_content_error_generic = 2131886494;
        public static int loading_content_error_icon_description = 2131886495;
        public static int loading_content_error_network = 2131886496;
        public static int loading_content_error_server = 2131886497;
        public static int loading_content_error_subtitle = 2131886498;
        public static int loading_content_error_timeout = 2131886499;
        public static int loading_content_error_title = 2131886500;
        public static int loading_content_loading_description = 2131886501;
        public static int loading_content_retry_button_description = 2131886502;
        /**
         * Local APK scanning and installing strings. local_apk_type_unsupported, near the top of
         * the class, belongs to the same family.
         */
        public static int local_apk_empty = 2131886503;
        public static int local_apk_install_failed = 2131886504;
        public static int local_apk_install_success = 2131886505;
        public static int local_apk_scan_error = 2131886506;
        public static int local_apk_scanning = 2131886507;
        /**
         * Login screen strings for phone, QQ, WeChat and verification code. login_resend_code and
         * login_resend_code_countdown are separate texts for before and during the countdown.
         */
        public static int login_get_code_btn = 2131886511;
        public static int login_phone = 2131886512;
        public static int login_phone_headline = 2131886513;
        public static int login_phone_subtitle = 2131886514;
        public static int login_phone_text_button = 2131886515;
        public static int login_qq = 2131886516;
        public static int login_resend_code = 2131886517;
        public static int login_resend_code_countdown = 2131886518;
        public static int login_type_one_key = 2131886519;
        public static int login_type_qq = 2131886520;
        public static int login_type_wechat = 2131886521;
        public static int login_verify_code_headline = 2131886522;
        public static int login_verify_code_subtitle_with_phone = 2131886523;
        public static int login_wechat = 2131886524;
        public static int login_wechat_primary = 2131886525;
        public static int logout_dialog_cancel = 2131886526;
        /**
         * Message centre strings. Bulk actions (clear all, mark all read) have both an action
         * label and a result message as separate fields.
         */
        public static int message_action_failed = 2131886640;
        public static int message_all_cleared = 2131886641;
        public static int message_all_marked_as_read = 2131886642;
        public static int message_clear_all = 2131886643;
        public static int message_delete = 2131886644;
        public static int message_deleted = 2131886645;
        public static int message_empty_description = 2131886646;
        public static int message_empty_title = 2131886647;
        public static int message_latest_activity = 2131886648;
        public static int message_loading = 2131886649;
        public static int message_mark_all_read = 2131886650;
        public static int message_marked_as_read = 2131886651;
        public static int message_official_announcement = 2131886652;
        public static int message_retry = 2131886653;
        public static int message_screen_title = 2131886654;
        public static int message_share_button = 2131886655;
        public static int message_share_success = 2131886656;
        public static int message_unread_count = 2131886657;
        public static int mine_orders_title = 2131886665;
        /**
         * My-assets labels. my_assets_end_time sits in the Assets group above, away from
         * start_time and left_time here.
         */
        public static int my_assets_copy_order = 2131886732;
        public static int my_assets_copy_success = 2131886733;
        public static int my_assets_left_time = 2131886735;
        public static int my_assets_order_number = 2131886736;
        public static int my_assets_plan_name_default = 2131886737;
        public static int my_assets_start_time = 2131886738;
        public static int navigation_back = 2131886739;
        /**
         * Nickname edit strings. The length and unchanged errors reflect checks made by the caller
         * before submitting.
         */
        public static int nickname_confirm_button = 2131886744;
        public static int nickname_edit_title = 2131886745;
        public static int nickname_input_hint = 2131886746;
        public static int nickname_length_error = 2131886747;
        public static int nickname_load_failed = 2131886748;
        public static int nickname_requirement_hint = 2131886749;
        public static int nickname_submitting = 2131886750;
        public static int nickname_unchanged_error = 2131886751;
        public static int nickname_update_failed = 2131886752;
        public static int nickname_update_success = 2131886753;
        public static int one_key_login_fail_try_other_way = 2131886763;
        /**
         * Phone input and login strings. phone_login_btn and phone_login_submit are different IDs
         * (2131886772 and 2131886774).
         */
        public static int phone_history_delete = 2131886769;
        public static int phone_input_content_description = 2131886770;
        public static int phone_input_hint = 2131886771;
        public static int phone_login_btn = 2131886772;
        public static int phone_login_button_content_description = 2131886773;
        public static int phone_login_submit = 2131886774;
        public static int phone_login_title = 2131886775;
        public static int phone_verify_code_get = 2131886777;
        public static int phone_verify_code_input_hint = 2131886778;
        public static int privacy_policy = 2131886779;
        /**
         * Camera and gallery labels for the avatar choice.
         */
        public static int profile_avatar_camera = 2131886780;
        public static int profile_avatar_gallery = 2131886781;
        /**
         * Seven profile menu entries, from common problem to settings.
         */
        public static int profile_menu_common_problem = 2131886788;
        public static int profile_menu_feedback = 2131886789;
        public static int profile_menu_my_assets = 2131886790;
        public static int profile_menu_my_games = 2131886791;
        public static int profile_menu_notifications = 2131886792;
        public static int profile_menu_online_service = 2131886793;
        public static int profile_menu_settings = 2131886794;
        public static int profile_user_avatar = 2131886796;
        public static int profile_user_title = 2131886797;
        public static int profile_view_details = 2131886798;
        /**
         * Real-name verification strings. There are separate errors for empty, format, length and
         * checksum on the ID card and for empty, format and length on the name, so the caller maps
         * each failed check to its own field.
         */
        public static int real_name_auth_alert_hint = 2131886801;
        public static int real_name_auth_alert_safe = 2131886802;
        public static int real_name_auth_already_authenticated = 2131886803;
        public static int real_name_auth_error_id_card_checksum = 2131886804;
        public static int real_name_auth_error_id_card_empty = 2131886805;
        public static int real_name_auth_error_id_card_format = 2131886806;
        public static int real_name_auth_error_id_card_length = 2131886807;
        public static int real_name_auth_error_name_empty = 2131886808;
        public static int real_name_auth_error_name_format = 2131886809;
        public static int real_name_auth_error_name_length = 2131886810;
        public static int real_name_auth_error_submit_failed = 2131886811;
        public static int real_name_auth_id_card_label = 2131886812;
        public static int real_name_auth_input_placeholder = 2131886813;
        public static int real_name_auth_name_label = 2131886814;
        public static int real_name_auth_submit_button = 2131886815;
        public static int real_name_auth_submitted_hint = 2131886816;
        public static int real_name_auth_success_submitted = 2131886817;
        public static int real_name_auth_success_submitted_pending = 2131886818;
        public static int real_name_auth_title = 2131886819;
        /**
         * Redeem-code screen strings. The history tabs (active, all, expired) and the three status
         * labels (active, expired, used) are separate sets.
         */
        public static int redeem_code_button = 2131886821;
        public static int redeem_code_hint = 2131886822;
        public static int redeem_code_title = 2131886823;
        public static int redeem_failed_title = 2131886824;
        public static int redeem_history_code = 2131886825;
        public static int redeem_history_name = 2131886826;
        public static int redeem_history_none = 2131886827;
        public static int redeem_history_status = 2131886828;
        public static int redeem_history_tab_active = 2131886829;
        public static int redeem_history_tab_all = 2131886830;
        public static int redeem_history_tab_expired = 2131886831;
        public static int redeem_history_time = 2131886832;
        public static int redeem_history_title = 2131886833;
        public static int redeem_history_validity = 2131886834;
        public static int redeem_history_validity_period = 2131886835;
        public static int redeem_status_active = 2131886836;
        public static int redeem_status_expired = 2131886837;
        public static int redeem_status_used = 2131886838;
        public static int redeem_success_title = 2131886839;
        /**
         * Refreshable list states: first load, loading more and pull refresh. no_more_content is
         * the end-of-list text.
         */
        public static int refreshable_content_loading = 2131886840;
        public static int refreshable_content_loading_more = 2131886841;
        public static int refreshable_content_refreshing = 2131886842;
        /**
         * Search labels. search_not_find_hint is the text shown when a search finds nothing.
         */
        public static int search = 2131886844;
        public static int search_guess_you_like = 2131886845;
        public static int search_hot = 2131886846;
        public static int search_not_find_hint = 2131886848;
        public static int see_more = 2131886852;
        public static int select_game_server = 2131886853;
        public static int select_game_tab_installed = 2131886854;
        public static int select_game_tab_local_apks = 2131886855;
        /**
         * Settings screen labels. settings_logout, near the top of the class, belongs to this set
         * too.
         */
        public static int settings_about = 2131886897;
        public static int settings_account_security = 2131886898;
        public static int settings_cache_size = 2131886899;
        public static int settings_cache_size_desc = 2131886900;
        public static int settings_game_auto_start = 2131886901;
        public static int settings_message_push = 2131886903;
        public static int settings_message_push_desc = 2131886904;
        public static int settings_personal_info = 2131886905;
        public static int settings_stable_dual_acceleration = 2131886906;
        public static int settings_third_party_info = 2131886907;
        public static int settings_title = 2131886908;
        public static int success_third_party_login = 2131886922;
        public static int success_third_party_login_starting = 2131886923;
        public static int success_user_info_fetched = 2131886924;
        public static int success_user_info_refreshed = 2131886925;
        public static int success_verification_sent = 2131886926;
        /**
         * Five svip_ benefit labels: cloud, dual, fix, global and speed. Their suffixes match the
         * ic_benefit_ drawables, including the _svip icon variants.
         */
        public static int svip_benefit_cloud = 2131886927;
        public static int svip_benefit_dual = 2131886928;
        public static int svip_benefit_fix = 2131886929;
        public static int svip_benefit_global = 2131886930;
        public static int svip_benefit_speed = 2131886931;
        /**
         * Four bottom-tab labels. Each suffix (boost, game, profile, shop) matches an ic_tab_main_
         * drawable and its _selected variant.
         */
        public static int tab_main_boost = 2131886935;
        public static int tab_main_game = 2131886936;
        public static int tab_main_profile = 2131886937;
        public static int tab_main_shop = 2131886938;
        /**
         * Update-check results and the download-start message, separate from the about_update_
         * strings.
         */
        public static int update_check_failed = 2131886954;
        public static int update_check_success = 2131886955;
        public static int update_download_started = 2131886956;
        public static int user_agreement = 2131886957;
        /**
         * Countdown, get, sending and resend texts for verification codes. The countdown value
         * comes from the caller.
         */
        public static int verification_code_countdown = 2131886958;
        public static int verification_code_get = 2131886959;
        public static int verification_code_input_content_description = 2131886960;
        public static int verification_code_resend_countdown = 2131886961;
        public static int verification_code_sending = 2131886962;
        public static int vip_benefit_fix = 2131886967;
        public static int vip_benefit_line = 2131886971;
        public static int vip_benefit_speed = 2131886972;
        public static int vip_card_btn_renew = 2131886978;
        public static int vip_card_remaining_with_colon = 2131886986;
        public static int vip_status_inactive = 2131887022;
        /**
         * WebView toolbar strings, including debug on and off labels. Toggling debug mode is
         * handled outside this class.
         */
        public static int webview_debug = 2131887035;
        public static int webview_debug_active = 2131887036;
        public static int webview_debug_mode_off = 2131887037;
        public static int webview_debug_mode_on = 2131887038;
        public static int webview_more_actions = 2131887039;
        public static int webview_refresh = 2131887040;
    }

    /**
     * Font resources
     */
    public static final class font {
        // Barlow font family
        public static int barlow_bold = 2131296256;
        // Tanker font family
        public static int tanker_regular = 2131296258;

        /**
         * Private so the font holder is never instantiated. The two font IDs above are passed to
         * Resources.getFont(int), available from API 26, or to ResourcesCompat.getFont on older
         * levels.
         */
        private font() {}
    }

    /**
     * Animation resources for fragment transitions
     */
    public static final class anim {
        /**
         * With FragmentTransaction.setCustomAnimations the argument order is enter, exit,
         * popEnter, popExit. Swapping the enter and exit values plays each animation on the wrong
         * fragment.
         */
        public static int fragment_enter = 2130771999;
        public static int fragment_exit = 2130772000;
        /**
         * The pop pair plays only when the transaction is reversed from the back stack. The plain
         * enter and exit pair covers the forward transition.
         */
        public static int fragment_pop_enter = 2130772002;
        public static int fragment_pop_exit = 2130772003;

        private anim() {}
    }

    /**
     * Mipmap resources for app icons and large images
     */
    public static final class mipmap {
        /**
         * The only mipmap ID here. Launcher-sized images are looked up through the same Resources
         * calls as drawables.
         */
        public static int logobrand = 2131755008;

        private mipmap() {}
    }

    /**
     * Drawable resources
     */
    public static final class drawable {
        /**
         * Normal and primary backgrounds for the privacy elements. The caller picks one per state.
         */
        public static int bg_privacy_normal = 2131231001;
        public static int bg_privacy_primary = 2131231002;
        /**
         * Four refresh frames. The name numerals skip (1, 4, 6, 9), but the IDs are consecutive,
         * 2131231508 to 2131231511, so any frame list must name each field.
         */
        public static int refreshing_1 = 2131231508;
        public static int refreshing_4 = 2131231509;
        public static int refreshing_6 = 2131231510;
        public static int refreshing_9 = 2131231511;

        public static int ic_hot = 2131231206;

        public static int ic_game_cartridge = 2131231199;
        public static int ic_game_score = 2131231202;
        public static int ic_download = 2131231189;
        /**
         * Active and inactive star pair. A rating view shows one or the other per position, and
         * that choice is the caller's.
         */
        public static int ic_star = 2131231282;
        public static int ic_star_inact = 2131231283;

        public static int ic_arrow_forward = 2131231106;
        /**
         * Separate placeholders for a logged-in user without an avatar and for a signed-out user.
         */
        public static int ic_avatar_default = 2131231112;
        public static int ic_avatar_unlogin = 2131231113;
        public static int ic_phone = 2131231251;
        public static int ic_wechat = 2131231314;

        public static int ic_switch = 2131231288;
        public static int ic_close = 2131231173;

        public static int ic_game_console_illustration_full = 2131231201;
        public static int ic_logo_note = 2131231226;
        /**
         * Light and dark star variants, chosen by the caller to suit the background.
         */
        public static int ic_stars_light = 2131231285;
        public static int ic_stars_dark = 2131231284;
        public static int ic_qq = 2131231261;

        // Characters drawable
        public static int ic_acctor = 2131231097;
        public static int ic_author = 2131231111;
        public static int ic_search_bar = 2131231273;
        public static int ic_start_normal = 2131231286;
        public static int ic_game = 2131231198;

        public static int ic_commend = 2131231182;
        public static int ic_more_vert = 2131231234;

        public static int ic_thunder = 2131231300;
        public static int ic_mask_space = 2131231230;

        public static int ic_cloud_thunder = 2131231180;


        public static int ic_add = 2131231098;

        public static int ic_vpn_guide_2 = 2131231313;

        public static int ic_vip_card_title = 2131231310;

        public static int ic_arrow_down_between = 2131231105;


        public static int ic_verify_code_num = 2131231304;

        /**
         * Selected and unselected login checkbox icons. They sit beside the checkbox_checked and
         * checkbox_unchecked strings in the string holder.
         */
        public static int ic_cb_login_selected = 2131231167;
        public static int ic_cb_login = 2131231166;


        public static int ic_phone_no_padding = 2131231252;
        public static int ic_close_white = 2131231177;

        /**
         * Up and down arrows. ic_arrow_down_2 and ic_arrow_down_between are further down as
         * separate IDs.
         */
        public static int ic_arrow_up = 2131231108;
        public static int ic_arrow_down = 2131231103;

        public static int ic_success = 2131231287;
        public static int ic_upgrade_round = 2131231303;

        public static int ic_share = 2131231278;
        public static int ic_check = 2131231169;
        public static int ic_tag_free = 2131231298;
        public static int ic_tag_free_limited = 2131231299;
        public static int ic_shield_safe = 2131231279;
        public static int ic_google = 2131231204;

        public static int ic_wechat_white = 2131231315;
        public static int ic_auth_close = 2131231110;
        public static int ic_ph_error_default = 2131231250;

        /**
         * Five order icons, which go with the five mine_orders_ string tabs. Pair them by meaning
         * (pending_pay with pending_payment, done with completed, refundsvg with
         * refund_after_sale).
         */
        public static int ic_order_all = 2131231243;
        public static int ic_order_in_progress = 2131231245;
        public static int ic_order_pending_pay = 2131231246;
        public static int ic_order_done = 2131231244;
        public static int ic_order_refundsvg = 2131231247;
        public static int ic_bg_vip = 2131231144;

        public static int ic_lib_1gp = 2131231217;
        public static int ic_lib_gp = 2131231220;
        public static int ic_lib_gms = 2131231219;
        public static int ic_lib_gfs = 2131231218;

        public static int   ic_lib_1gms = 2131231216;
        public static int   ic_lib_1gfs = 2131231215;
        public static int  ic_bg_treasure =  2131231141;
        public static int ic_pop_support =  2131231255;
        public static int   ic_copy =  2131231185;
        public static int  ic_nothing =  2131231241;
        public static int  ic_image_icon_banner =  2131231207;
        public static int  ic_ph_bg_banner_default =  2131231249;
        public static int   ic_google_download =  2131231205;
        public static int   ic_download_ital =  2131231193;
        public static int     ic_message =  2131231232;
        public static int     ic_setting =  2131231277;
        public static int     ic_download_checked =  2131231190;
        public static int     ic_download_uncheck =  2131231195;
        public static int     ic_download_pause =  2131231194;
        public static int      ic_rank_top_bg =  2131231269;
        /**
         * The top-three rank icons each have a _bg companion, plus a shared ic_rank_top_bg and the
         * list title icon.
         */
        public static int     ic_rank_top3 =  2131231267;
        public static int      ic_rank_top2 =  2131231265;
        public static int      ic_rank_top1 =  2131231263;
        public static int      ic_rank_top3_bg =  2131231268;
        public static int     ic_rank_top2_bg =  2131231266;
        public static int     ic_rank_top1_bg =  2131231264;
        public static int     ic_rank_list_title =  2131231262;
        public static int    ic_no_game =  2131231239;
        public static int  ic_game_cartridge_bg =  2131231200;
        public static int  ic_trial_content2 =  2131231302;
        public static int     ic_download_guide =  2131231192;
        public static int      ic_qa =  2131231257;
        public static int      ic_info =  2131231209;
        public static int    ic_cloud_upgrade =  2131231181;
        public static int    ic_cloud_donwload =  2131231178;
        public static int    ic_local_import =  2131231222;
        public static int     ic_cloud_import =  2131231179;
        public static int    ic_arrow_forward2 =  2131231107;
        public static int     ic_delete =  2131231187;
        public static int     ic_minus =  2131231233;
        public static int     ic_plus =  2131231253;

        public static int      ic_menu_list =  2131231231;
        public static int     ic_back =  2131231114;
        public static int     ic_search_bar_2 =  2131231274;

        public static int   ic_arrow_down_2 =  2131231104;
        public static int   ic_debug =  2131231186;

        public static int ic_search_bar_3 =  2131231275;
        /**
         * The badges come in tx_ and ic_ forms for svip and vip, plus tx_badge_vip_lock. Both
         * forms of a badge must be referenced together if they are drawn together.
         */
        public static int    tx_badge_svip =  2131231526;

        public static int  ic_badge_svip =  2131231115;
        public static int    tx_badge_vip =  2131231527;
        public static int     ic_badge_vip =  2131231116;
        public static int    tx_badge_vip_lock =  2131231528;

        /**
         * Close icon variants: round, black, round light, white and plain ic_close. Each is a
         * separate drawable.
         */
        public static int   ic_close_round =  2131231175;
        public static int   ic_close_black =  2131231174;

        public static int   ic_close_round_light =  2131231176;

        public static int    ic_bg_coupon_item =  2131231136;
        public static int   ic_bg_coupon_logo =  2131231137;
        public static int    ic_tab_index =  2131231289;
        public static int     ic_bg_insert_top =  2131231139;
        public static int    ic_vpn_allow2 =  2131231311;
        public static int     ic_delete_account =  2131231188;
        public static int    ic_vpn_guide_1 =  2131231312;
        public static int    ic_logo_name =  2131231224;
        public static int   ic_bg_announce_decor =  2131231128;
        public static int    ic_bg_announce_stars =  2131231130;
        public static int    ic_bg_announce_logo =  2131231129;
        public static int   ic_bg_black_pure =  2131231132;
        public static int     ic_time =  2131231301;
        public static int    ic_popup_bubble =  2131231256;

        public static int ic_redeem = 2131231270;
        public static int ic_refresh = 2131231271;

        public static int ic_no_problem = 2131231240;


        // ===================== Character Boost Mode =====================
        public static int ic_bg_character_boost = 2131231134;
        /**
         * Character boost mode graphics: background, VIP mark, boost logo and two area sizes.
         */
        public static int ic_boost_vip_mark = 2131231159;
        public static int ic_logo_name_boost = 2131231225;
        public static int ic_boost_area_lite = 2131231146;
        public static int ic_boost_area_large = 2131231145;

        /**
         * Before and after line images. They sit next to the boost_before_latency and
         * boost_after_latency strings by name only.
         */
        public static int ic_boost_line_before = 2131231155;
        public static int ic_boost_line_after = 2131231154;

        public static int ic_boost_lost_rate = 2131231156;

        public static int ic_boost_ft_dtdx = 2131231148;
        public static int ic_boost_ft_gszw = 2131231149;
        public static int ic_boost_ft_jwsl = 2131231150;
        public static int ic_boost_ft_zx = 2131231151;
        public static int ic_boost_game_start = 2131231152;

        public static int ic_boost_golbal = 2131231153;
        /**
         * Benefit icons whose suffixes match vip_benefit_ and svip_benefit_ strings. The next two
         * fields are the svip variants of speed and fix.
         */
        public static int ic_benefit_time = 2131231126;
        public static int ic_benefit_games = 2131231121;
        public static int ic_benefit_line = 2131231123;
        public static int ic_benefit_speed = 2131231124;
        public static int ic_benefit_fix = 2131231119;
        public static int ic_benefit_global = 2131231122;
        public static int ic_benefit_dual = 2131231118;
        public static int ic_benefit_speed_svip = 2131231125;
        public static int ic_benefit_fix_svip = 2131231120;

        public static int ic_boost_blur = 2131231147;

        public static int ic_percent = 2131231248;


        // ===================== Premium Subscription Cards =====================
        public static int ic_bg_premium = 2131231140;
        /**
         * Large premium labels, with a separate trial variant. The caller chooses the trial form
         * by plan state.
         */
        public static int ic_label_premium_large = 2131231211;
        public static int ic_label_premium_trial_large = 2131231212;

        // ===================== Booster Report Widget =====================
        public static int ic_bg_boost_report = 2131231133;
        /**
         * A second report background, distinct from ic_bg_boost_report above (2131231272 and
         * 2131231133).
         */
        public static int ic_report_bg = 2131231272;

        public static int ic_area_account = 2131231099;
        public static int ic_area_games = 2131231100;
        public static int ic_area_support = 2131231101;
        public static int ic_benefit_cloud = 2131231117;
        public static int ic_bg_accelerating_bg = 2131231127;
        public static int ic_bg_badge = 2131231131;
        public static int ic_bg_coupon_decor = 2131231135;
        public static int ic_bg_gradient_app = 2131231138;
        public static int ic_bg_upgrade = 2131231142;
        public static int ic_bg_upgrade_logo = 2131231143;
        public static int ic_boost_speed_down = 2131231157;
        public static int ic_boost_speed_up = 2131231158;
        public static int ic_character_boost_feature = 2131231168;
        public static int ic_check_round = 2131231170;
        public static int ic_common_problem = 2131231183;
        public static int ic_contact_us = 2131231184;
        public static int ic_error = 2131231196;
        public static int ic_garbage = 2131231203;
        public static int ic_image_icon_default = 2131231208;
        public static int ic_pop_account = 2131231254;
        public static int ic_qa_boost = 2131231258;
        public static int ic_qa_pop = 2131231259;
        public static int ic_qa_quest = 2131231260;
        public static int ic_splash_brand = 2131231280;
        public static int ic_splash_mascot = 2131231281;
        /**
         * Four tabs, each with a normal and a _selected icon, making eight IDs that run 2131231290
         * to 2131231297. A tab bar swaps the two fields of a pair when the selection changes.
         */
        public static int ic_tab_main_boost = 2131231290;
        public static int ic_tab_main_boost_selected = 2131231291;
        public static int ic_tab_main_game = 2131231292;
        public static int ic_tab_main_game_selected = 2131231293;
        public static int ic_tab_main_profile = 2131231294;
        public static int ic_tab_main_profile_selected = 2131231295;
        public static int ic_tab_main_shop = 2131231296;
        public static int ic_tab_main_shop_selected = 2131231297;
        /**
         * Private like the other holders' constructors, so the drawable holder is never
         * instantiated.
         */
        private drawable() {}
    }
}
