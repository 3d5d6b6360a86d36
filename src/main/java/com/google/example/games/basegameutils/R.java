package com.google.example.games.basegameutils;

public final class R {
    public static final class string {
        public static final int abc_action_bar_home_description = 2131296256;
        public static final int abc_action_bar_home_description_format = 2131296257;
        public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
        public static final int abc_action_bar_up_description = 2131296259;
        public static final int abc_action_menu_overflow_description = 2131296260;
        public static final int abc_action_mode_done = 2131296261;
        public static final int abc_activity_chooser_view_see_all = 2131296262;
        public static final int abc_activitychooserview_choose_application = 2131296263;
        public static final int abc_capital_off = 2131296264;
        public static final int abc_capital_on = 2131296265;
        public static final int abc_font_family_body_1_material = 2131298699;
        public static final int abc_font_family_body_2_material = 2131298700;
        public static final int abc_font_family_button_material = 2131298701;
        public static final int abc_font_family_caption_material = 2131298702;
        public static final int abc_font_family_display_1_material = 2131298703;
        public static final int abc_font_family_display_2_material = 2131298704;
        public static final int abc_font_family_display_3_material = 2131298705;
        public static final int abc_font_family_display_4_material = 2131298706;
        public static final int abc_font_family_headline_material = 2131298707;
        public static final int abc_font_family_menu_material = 2131298708;
        public static final int abc_font_family_subhead_material = 2131298709;
        public static final int abc_font_family_title_material = 2131298710;
        public static final int abc_search_hint = 2131296266;
        public static final int abc_searchview_description_clear = 2131296267;
        public static final int abc_searchview_description_query = 2131296268;
        public static final int abc_searchview_description_search = 2131296269;
        public static final int abc_searchview_description_submit = 2131296270;
        public static final int abc_searchview_description_voice = 2131296271;
        public static final int abc_shareactionprovider_share_with = 2131296272;
        public static final int abc_shareactionprovider_share_with_application = 2131296273;
        public static final int abc_toolbar_collapse_description = 2131296274;
        public static final int app_misconfigured = 2131298713;
        public static final int common_google_play_services_enable_button = 2131296292;
        public static final int common_google_play_services_enable_text = 2131296293;
        public static final int common_google_play_services_enable_title = 2131296294;
        public static final int common_google_play_services_install_button = 2131296295;
        public static final int common_google_play_services_install_text = 2131296296;
        public static final int common_google_play_services_install_title = 2131296297;
        public static final int common_google_play_services_notification_ticker = 2131296298;
        public static final int common_google_play_services_unknown_issue = 2131296299;
        public static final int common_google_play_services_unsupported_text = 2131296300;
        public static final int common_google_play_services_update_button = 2131296301;
        public static final int common_google_play_services_update_text = 2131296302;
        public static final int common_google_play_services_update_title = 2131296303;
        public static final int common_google_play_services_updating_text = 2131296304;
        public static final int common_google_play_services_wear_update_text = 2131296305;
        public static final int common_open_on_phone = 2131296306;
        public static final int common_signin_button_text = 2131296307;
        public static final int common_signin_button_text_long = 2131296308;
        public static final int search_menu_title = 2131296310;
        public static final int status_bar_notification_info_overflow = 2131296311;
        public static final int gamehelper_app_misconfigured;
        public static final int gamehelper_license_failed;
        public static final int gamehelper_sign_in_failed;
        public static final int gamehelper_unknown_error;
        public static final int license_failed = 2131298735;
        public static final int sign_in_failed = 2131298744;
        public static final int unknown_error = 2131298776;

        // Assigned at class initialization, so these are not compile-time constants
        static {
            gamehelper_app_misconfigured = 2131298724;
            gamehelper_license_failed = 2131298725;
            gamehelper_sign_in_failed = 2131298726;
            gamehelper_unknown_error = 2131298727;
        }
    }
}
