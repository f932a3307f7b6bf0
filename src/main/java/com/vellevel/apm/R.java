package com.vellevel.apm;

public final class R {
    public static final class attr {
        public static final int testing=0x7f010000;
        public static final int backgroundColor=0x7f010001;
        public static final int textColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int isGoneWithoutAd=0x7f010005;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int delete=0x7f020001;
        public static final int delete_toorbar=0x7f020002;
        public static final int feedback=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int logo_scf=0x7f020005;
        public static final int logo_spc=0x7f020006;
        public static final int logo_sqd=0x7f020007;
        public static final int logo_ssf=0x7f020008;
        public static final int logo_stl=0x7f020009;
        public static final int reload=0x7f02000a;
        public static final int sort=0x7f02000b;
        public static final int ssf_logo=0x7f02000c;
        public static final int galmera=0x7f02000d;
        public static final int switch_view=0x7f02000e;
        public static final int tool_bar_bg=0x7f02000f;
    }
    public static final class id {
        public static final int ad=0x7f06000a;
        public static final int ad_layout=0x7f060009;
        public static final int app_date=0x7f060013;
        public static final int app_grid=0x7f06000c;
        public static final int app_icon=0x7f060006;
        public static final int app_list=0x7f06000b;
        public static final int app_name=0x7f060007;
        public static final int app_size=0x7f060014;
        public static final int cancel=0x7f060015;
        public static final int delete_icon=0x7f060012;
        public static final int email=0x7f060017;
        public static final int feedback_content=0x7f060016;
        public static final int go=0x7f060010;
        public static final int icon=0x7f06001c;
        public static final int menu_icon=0x7f060019;
        public static final int menu_text=0x7f06001a;
        public static final int name_filter=0x7f060008;
        public static final int note=0x7f06001b;
        public static final int ok=0x7f060002;
        public static final int one_time=0x7f06000f;
        public static final int panel=0x7f060011;
        public static final int product_description=0x7f060005;
        public static final int product_list_view=0x7f060001;
        public static final int product_logo=0x7f060003;
        public static final int product_title=0x7f060004;
        public static final int product_version=0x7f060000;
        public static final int progress_bar=0x7f06000e;
        public static final int progress_layout=0x7f06000d;
        public static final int submit=0x7f060018;
        public static final int toolbar=0x7f06001e;
        public static final int toolbar_panel=0x7f06001d;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int about_product_row=0x7f030001;
        public static final int app_gallery_item=0x7f030002;
        public static final int app_list=0x7f030003;
        public static final int app_list_row=0x7f030004;
        public static final int comfirm_list=0x7f030005;
        public static final int comfirm_list_row=0x7f030006;
        public static final int feedback=0x7f030007;
        public static final int menu_grid_item=0x7f030008;
        public static final int niubility_feature=0x7f030009;
        public static final int tab_indicator=0x7f03000a;
        public static final int tool_bar=0x7f03000b;
        public static final int tool_bar_menu_item=0x7f03000c;
    }
    public static final class string {
        public static final int about=0x7f040003;
        public static final int about_us=0x7f040004;
        public static final int about_us_content=0x7f040007;
        public static final int app=0x7f04003c;
        public static final int app_name=0x7f040000;
        public static final int app_name_filter=0x7f040024;
        public static final int aqd_detail=0x7f040037;
        public static final int aqd_package=0x7f040038;
        public static final int aqd_title=0x7f040036;
        public static final int cancel=0x7f040010;
        public static final int click_them_for_detail=0x7f040008;
        public static final int confirm=0x7f04003e;
        public static final int confirm_reload=0x7f040029;
        public static final int confirm_title=0x7f040040;
        public static final int contact=0x7f040006;
        public static final int content_empty=0x7f040012;
        public static final int feedback=0x7f040011;
        public static final int feedback_email=0x7f04000b;
        public static final int feedback_hint=0x7f04000a;
        public static final int feedback_title=0x7f040009;
        public static final int go=0x7f040025;
        public static final int init_fail_msg=0x7f040028;
        public static final int init_fail_title=0x7f040027;
        public static final int list_detail=0x7f04002e;
        public static final int list_package=0x7f04002f;
        public static final int list_title=0x7f04002d;
        public static final int must_know_feature=0x7f040023;
        public static final int network_error=0x7f04000f;
        public static final int niubility_instruction_exclude_content=0x7f04001d;
        public static final int niubility_instruction_exclude_title=0x7f04001c;
        public static final int niubility_instruction_filting_content=0x7f040021;
        public static final int niubility_instruction_filting_title=0x7f040020;
        public static final int niubility_instruction_loading_content=0x7f04001b;
        public static final int niubility_instruction_loading_title=0x7f04001a;
        public static final int niubility_instruction_sorting_content=0x7f04001f;
        public static final int niubility_instruction_sorting_title=0x7f04001e;
        public static final int not_select=0x7f04003f;
        public static final int ok=0x7f040013;
        public static final int one_time_initialization=0x7f040022;
        public static final int reload=0x7f04003d;
        public static final int scf_detail=0x7f040034;
        public static final int scf_package=0x7f040035;
        public static final int scf_title=0x7f040033;
        public static final int sned_feedback_success=0x7f04000e;
        public static final int sort=0x7f040002;
        public static final int sort_by_date_ascending=0x7f040018;
        public static final int sort_by_date_descending=0x7f040019;
        public static final int sort_by_name_ascending=0x7f040014;
        public static final int sort_by_name_descending=0x7f040016;
        public static final int sort_by_size_ascending=0x7f040015;
        public static final int sort_by_size_descending=0x7f040017;
        public static final int spc_detail=0x7f04002b;
        public static final int spc_package=0x7f04002c;
        public static final int spc_title=0x7f04002a;
        public static final int sqd_detail=0x7f040031;
        public static final int sqd_package=0x7f040032;
        public static final int sqd_title=0x7f040030;
        public static final int ssf_detail=0x7f04003a;
        public static final int ssf_package=0x7f04003b;
        public static final int ssf_title=0x7f040039;
        public static final int submit=0x7f04000c;
        public static final int submitting=0x7f04000d;
        public static final int switch_view=0x7f040026;
        public static final int switch_view_to_batch_delete=0x7f040042;
        public static final int uninstalling=0x7f040041;
        public static final int version=0x7f040001;
        public static final int what_we_have_done=0x7f040005;
    }
    public static final class style {
        public static final int heading=0x7f050000;
        public static final int rowDesc=0x7f050002;
        public static final int subHeading=0x7f050001;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int com_admob_android_ads_AdView_testing = 0;
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        public static final int com_admob_android_ads_AdView_textColor = 2;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
    };
}
