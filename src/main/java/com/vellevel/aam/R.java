package com.vellevel.aam;

public final class R {

    public static final class drawable {
        public static final int aam_logo = 0x7f020000;
        public static final int about = 0x7f020001;
        public static final int delete = 0x7f020002;
        public static final int feedback = 0x7f020003;
        public static final int logo_scf = 0x7f020004;
        public static final int logo_spc = 0x7f020005;
        public static final int logo_sqd = 0x7f020006;
        public static final int logo_ssf = 0x7f020007;
        public static final int logo_stl = 0x7f020008;
        public static final int reload = 0x7f020009;
        public static final int sort = 0x7f02000a;
        public static final int ssf_logo = 0x7f02000b;
        public static final int galmera = 0x7f02000c;
        public static final int switch_view = 0x7f02000d;
        public static final int tool_bar_bg = 0x7f02000e;
        public static final int tool_bar_menu = 0x7f02000f;
    }

    public static final class layout {
        public static final int app_gallery_item = 0x7f030000;
        public static final int app_list = 0x7f030001;
        public static final int app_list_row = 0x7f030002;
        public static final int comfirm_list = 0x7f030003;
        public static final int comfirm_list_row = 0x7f030004;
        public static final int feedback = 0x7f030005;
        public static final int menu_grid_item = 0x7f030006;
        public static final int niubility_feature = 0x7f030007;
        public static final int tab_indicator = 0x7f030008;
        public static final int tool_bar = 0x7f030009;
        public static final int tool_bar_menu_item = 0x7f03000a;
    }

    public static final class id {
        public static final int ad = 0x7f070005;
        public static final int ad_layout = 0x7f070002;
        public static final int app_date = 0x7f07000e;
        public static final int app_grid = 0x7f070007;
        public static final int app_icon = 0x7f070000;
        public static final int app_list = 0x7f070006;
        public static final int app_name = 0x7f070001;
        public static final int app_size = 0x7f07000f;
        public static final int cancel = 0x7f070011;
        public static final int clear = 0x7f070003;
        public static final int delete_icon = 0x7f07000d;
        public static final int email = 0x7f070013;
        public static final int feedback_content = 0x7f070012;
        public static final int go = 0x7f07000b;
        public static final int icon = 0x7f070018;
        public static final int menu_icon = 0x7f070015;
        public static final int menu_text = 0x7f070016;
        public static final int name_filter = 0x7f070004;
        public static final int note = 0x7f070017;
        public static final int ok = 0x7f070010;
        public static final int one_time = 0x7f07000a;
        public static final int panel = 0x7f07000c;
        public static final int progress_bar = 0x7f070009;
        public static final int progress_layout = 0x7f070008;
        public static final int submit = 0x7f070014;
        public static final int toolbar = 0x7f07001a;
        public static final int toolbar_panel = 0x7f070019;
    }

    public static final class color {
        public static final int offwhite = 0x7f040000;
        public static final int white = 0x7f040001;
    }

    public static final class attr {
        public static final int backgroundColor = 0x7f010001;
        public static final int isGoneWithoutAd = 0x7f010005;
        public static final int keywords = 0x7f010003;
        public static final int refreshInterval = 0x7f010004;
        public static final int testing = 0x7f010000;
        public static final int textColor = 0x7f010002;
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int version = 0x7f050001;
        public static final int version_code = 0x7f050002;
        public static final int sort = 0x7f050003;
        public static final int clear = 0x7f050004;
        public static final int rate = 0x7f050005;
        public static final int about = 0x7f050006;
        public static final int about_us = 0x7f050007;
        public static final int what_we_have_done = 0x7f050008;
        public static final int contact = 0x7f050009;
        public static final int about_us_content = 0x7f05000a;
        public static final int click_them_for_detail = 0x7f05000b;
        public static final int feedback_title = 0x7f05000c;
        public static final int feedback_hint = 0x7f05000d;
        public static final int feedback_email = 0x7f05000e;
        public static final int submit = 0x7f05000f;
        public static final int submitting = 0x7f050010;
        public static final int sned_feedback_success = 0x7f050011;
        public static final int network_error = 0x7f050012;
        public static final int cancel = 0x7f050013;
        public static final int feedback = 0x7f050014;
        public static final int content_empty = 0x7f050015;
        public static final int ok = 0x7f050016;
        public static final int sort_by_name_ascending = 0x7f050017;
        public static final int sort_by_size_ascending = 0x7f050018;
        public static final int sort_by_name_descending = 0x7f050019;
        public static final int sort_by_size_descending = 0x7f05001a;
        public static final int sort_by_date_ascending = 0x7f05001b;
        public static final int sort_by_date_descending = 0x7f05001c;
        public static final int niubility_instruction_loading_title = 0x7f05001d;
        public static final int niubility_instruction_loading_content = 0x7f05001e;
        public static final int niubility_instruction_exclude_title = 0x7f05001f;
        public static final int niubility_instruction_exclude_content = 0x7f050020;
        public static final int niubility_instruction_sorting_title = 0x7f050021;
        public static final int niubility_instruction_sorting_content = 0x7f050022;
        public static final int niubility_instruction_filting_title = 0x7f050023;
        public static final int niubility_instruction_filting_content = 0x7f050024;
        public static final int one_time_initialization = 0x7f050025;
        public static final int must_know_feature = 0x7f050026;
        public static final int app_name_filter = 0x7f050027;
        public static final int go = 0x7f050028;
        public static final int switch_view = 0x7f050029;
        public static final int init_fail_title = 0x7f05002a;
        public static final int init_fail_msg = 0x7f05002b;
        public static final int confirm_reload = 0x7f05002c;
        public static final int spc_title = 0x7f05002d;
        public static final int spc_detail = 0x7f05002e;
        public static final int spc_package = 0x7f05002f;
        public static final int list_title = 0x7f050030;
        public static final int list_detail = 0x7f050031;
        public static final int list_package = 0x7f050032;
        public static final int sqd_title = 0x7f050033;
        public static final int sqd_detail = 0x7f050034;
        public static final int sqd_package = 0x7f050035;
        public static final int scf_title = 0x7f050036;
        public static final int scf_detail = 0x7f050037;
        public static final int scf_package = 0x7f050038;
        public static final int aqd_title = 0x7f050039;
        public static final int aqd_detail = 0x7f05003a;
        public static final int aqd_package = 0x7f05003b;
        public static final int ssf_title = 0x7f05003c;
        public static final int ssf_detail = 0x7f05003d;
        public static final int ssf_package = 0x7f05003e;
        public static final int app = 0x7f05003f;
        public static final int reload = 0x7f050040;
        public static final int confirm = 0x7f050041;
        public static final int not_select = 0x7f050042;
        public static final int confirm_title = 0x7f050043;
        public static final int uninstall_one = 0x7f050044;
        public static final int switch_view_to_batch_delete = 0x7f050045;
        public static final int newer_version_available = 0x7f050046;
        public static final int check_it_on_market = 0x7f050047;
        public static final int remind_me_later = 0x7f050048;
        public static final int important_notes = 0x7f050049;
        public static final int i_got_it = 0x7f05004a;
        public static final int nerver_ask_me_again = 0x7f05004b;
        public static final int acquired_msg = 0x7f05004c;
    }

    public static final class style {
        public static final int subHeading = 0x7f060001;
        public static final int rowDesc = 0x7f060002;
        public static final int heading = 0x7f060000;
    }

    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004,0x7f010005};
        public static final int com_admob_android_ads_AdView_testing = 0;
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        public static final int com_admob_android_ads_AdView_textColor = 2;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
    }
}
