/*
 * Holds fixed int identifiers for named text entries, grouped in the nested StringIds class so
 * callers read them as ResourceIds.StringIds.name. The class has no state or behaviour. Each
 * constant is a compile-time value that the Java compiler copies into every class that reads it,
 * so editing a number here takes effect only after those callers are recompiled as well.
 */
package com.valvoza.xebusiness;

/**
 * 资源ID映射类
 */
public final class ResourceIds {

    /**
     * Every value below is distinct, ranging from 2131623938 (abc_action_bar_home_description) to
     * 2131624556 (we_chat_error_tip). A new entry must keep that property so that each name maps
     * to exactly one value.
     */
    public static final class StringIds {
    
     
        public static final int app_name   = 2131623990;
     
        /**
         * The twelve abc_font_family constants form one unbroken run, 2131623946 for body_1
         * through 2131623957 for title. They are listed out of numeric order, so their order in
         * the source carries no meaning.
         */
        public static final int abc_font_family_subhead_material                   = 2131623956;
        public static final int abc_font_family_title_material                     = 2131623957;
     
        public static final int abc_font_family_body_2_material                    = 2131623947;
    
        public static final int abc_font_family_headline_material                  = 2131623954;
        public static final int abc_font_family_caption_material                   = 2131623949;
        public static final int abc_font_family_body_1_material                    = 2131623946;
    
        public static final int abc_font_family_menu_material                      = 2131623955;
        public static final int abc_font_family_button_material                    = 2131623948;
        public static final int abc_font_family_display_1_material                 = 2131623950;
        public static final int abc_font_family_display_2_material                 = 2131623951;
        public static final int abc_font_family_display_3_material                 = 2131623952;
        public static final int abc_font_family_display_4_material                 = 2131623953;


        
        public static final int  search_menu_title                                  = 2131624406;

        public static final int  character_counter_pattern                          = 2131624054;

        public static final int  password_toggle_content_description                = 2131624286;
        
        /**
         * Value order does not follow name order in this group: mask_strike_through is 2131624288
         * and mask_visible is 2131624289. Copy values by name, never by position.
         */
        public static final int  path_password_eye                                  = 2131624287;
        public static final int  path_password_eye_mask_visible                     = 2131624289;
        public static final int  path_password_eye_mask_strike_through             = 2131624288;
        public static final int  path_password_strike_through                       = 2131624290;

        /**
         * The fgh group spans 2131624127 to 2131624133, with fgh_mask_bottom lowest. loading,
         * load_failed and load_end sit apart from it at 2131624186 to 2131624188.
         */
        public static final int fgh_text_loading_finish = 2131624133;
        public static final int loading = 2131624188;
        public static final int load_failed = 2131624187;
        public static final int fgh_mask_bottom = 2131624127;
        public static final int fgh_mask_top_pull = 2131624128;
        public static final int fgh_mask_top_release = 2131624129;
        public static final int fgh_text_loading_failed = 2131624132;
        public static final int fgh_text_loading = 2131624131;
        public static final int fgh_text_game_over = 2131624130;
        public static final int load_end = 2131624186;


        /**
         * 需要安装微信
         */
        public static final int need_install_wechat = 2131624250;

        public static final int we_chat_error_tip   = 2131624556;

        /**
         * This and the next seven constants run from 2131623938 to 2131623945, just below the font
         * run that starts at 2131623946. The search entries continue above that run from
         * 2131623958.
         */
        public static final int abc_action_bar_home_description = 2131623938;

        public static final int abc_action_bar_up_description = 2131623939;


        public static final int abc_action_menu_overflow_description = 2131623940;

        public static final int abc_action_mode_done = 2131623941;

        public static final int abc_activity_chooser_view_see_all = 2131623942;

        public static final int abc_activitychooserview_choose_application = 2131623943;

        public static final int abc_capital_off = 2131623944;

        public static final int abc_capital_on = 2131623945;

        public static final int abc_search_hint = 2131623958;

        public static final int abc_searchview_description_clear = 2131623959;

        public static final int abc_searchview_description_query = 2131623960;

        public static final int abc_searchview_description_search = 2131623961;

        public static final int abc_searchview_description_submit = 2131623962;

        public static final int abc_searchview_description_voice = 2131623963;

        public static final int abc_shareactionprovider_share_with = 2131623964;

        public static final int abc_shareactionprovider_share_with_application = 2131623965;

        public static final int abc_toolbar_collapse_description = 2131623966;

        public static final int appbar_scrolling_view_behavior = 2131623992;

        public static final int bottom_sheet_behavior = 2131624026;

        /**
         * The 17 srl constants fill 2131624472 to 2131624488 without a gap, from
         * srl_component_falsify at the bottom to srl_header_update at the top. The declarations
         * here follow neither numeric nor name order.
         */
        public static final int srl_header_release = 2131624486;


        public static final int srl_footer_release = 2131624480;

        public static final int srl_footer_nothing = 2131624477;

        public static final int srl_footer_loading = 2131624476;

        public static final int srl_footer_refreshing = 2131624479;

        public static final int srl_header_update = 2131624488;

        public static final int srl_header_secondary = 2131624487;

        public static final int srl_header_refreshing = 2131624485;

        public static final int srl_footer_finish = 2131624475;

        public static final int srl_footer_failed = 2131624474;

        public static final int srl_header_finish = 2131624482;

        public static final int srl_footer_pulling = 2131624478;

        public static final int srl_header_failed = 2131624481;

        public static final int srl_component_falsify = 2131624472;

        public static final int srl_content_empty = 2131624473;

        public static final int srl_header_pulling = 2131624484;

        public static final int srl_header_loading = 2131624483;

        /**
         * This is the last entry; at 2131624491 it lies just above the srl run's top value of
         * 2131624488.
         */
        public static final int status_bar_notification_info_overflow = 2131624491;

    }

}
