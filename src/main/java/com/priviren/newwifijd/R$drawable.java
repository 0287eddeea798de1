/*
 * Maps each drawable resource name to a 32-bit int ID, which code passes to the Android resource
 * APIs to load that drawable. Every value has the same top two bytes, 0x7f02. Under the Android
 * resource ID layout, 0x7f marks the app's own package, 0x02 is the drawable type, and the low 16
 * bits hold the entry index. Names are sorted in ASCII order and the indices rise by one from
 * 0x0000 with no gaps, so the 289 fields take indices 0 through 288. The class holds only
 * constants: there are no methods and no mutable state.
 */
package com.priviren.newwifijd;

/**
 * Every field is static final with a constant initializer, so Java inlines the value into each
 * class that reads it. A class compiled against an older value keeps that old number until that
 * class is itself recompiled.
 */
public final class R$drawable {
    /**
     * Worked split: 0x7f020000 gives package 0x7f, type 0x02 and entry 0x0000, so index 0 goes to
     * the name that sorts first.
     */
    public static final int about_router_icon=0x7f020000;
    public static final int account_exit_back_img=0x7f020001;
    public static final int account_exit_btn_anim=0x7f020002;
    public static final int account_exit_btn_bg_default=0x7f020003;
    public static final int account_exit_btn_bg_press=0x7f020004;
    public static final int account_exit_exitbtn_item_bg=0x7f020005;
    public static final int account_exit_head_portraits_img=0x7f020006;
    public static final int account_setting_head_portraits_img=0x7f020007;
    public static final int account_setting_item_space=0x7f020008;
    /**
     * The img1/img2 pair sits at indices 0x09 and 0x0a, which is 9 and 10. The low hex digit rolls
     * from 9 to a, not to 10.
     */
    public static final int account_setting_unknow_device_conn_notify_img1=0x7f020009;
    public static final int account_setting_unknow_device_conn_notify_img2=0x7f02000a;
    public static final int account_setting_wifi_setting_back_img=0x7f02000b;
    public static final int account_settings_head_background=0x7f02000c;
    public static final int alert=0x7f02000d;
    public static final int background_public=0x7f02000e;
    /**
     * All bind_router_ names fill the contiguous run 0x0f to 0x18 (15 to 24, ten IDs). Sorting by
     * name packs a shared prefix into consecutive indices.
     */
    public static final int bind_router_bind_head_bg=0x7f02000f;
    public static final int bind_router_bind_head_icon=0x7f020010;
    public static final int bind_router_diver_line=0x7f020011;
    public static final int bind_router_failed=0x7f020012;
    public static final int bind_router_find_head_bg=0x7f020013;
    public static final int bind_router_find_head_icon=0x7f020014;
    public static final int bind_router_not_found_head_bg=0x7f020015;
    public static final int bind_router_not_found_head_icon=0x7f020016;
    public static final int bind_router_sucess_head_bg=0x7f020017;
    public static final int bind_router_sucess_head_icon=0x7f020018;
    public static final int bind_success=0x7f020019;
    public static final int blue_file_line=0x7f02001a;
    public static final int button_bind_router_bg=0x7f02001b;
    public static final int calendar_card_grid_bg=0x7f02001c;
    public static final int calendar_card_item_bg=0x7f02001d;
    public static final int check_all_device_btn=0x7f02001e;
    public static final int check_all_device_default=0x7f02001f;
    /**
     * The index moves from 0x1f to 0x20 here, which is 31 to 32 in decimal. Read the low bytes as
     * hex: 0x20 is index 32, not 20.
     */
    public static final int check_all_device_selected=0x7f020020;
    public static final int check_box_bg=0x7f020021;
    public static final int cur_access_device_icon_pc=0x7f020022;
    public static final int cur_access_device_icon_phone=0x7f020023;
    public static final int cur_access_device_icon_state=0x7f020024;
    public static final int defult_pic=0x7f020025;
    public static final int dialog_background=0x7f020026;
    public static final int dialog_center_btn_bg=0x7f020027;
    public static final int dialog_center_btn_default=0x7f020028;
    public static final int dialog_center_btn_pressed=0x7f020029;
    public static final int dialog_left_btn_bg=0x7f02002a;
    public static final int dialog_left_btn_default=0x7f02002b;
    public static final int dialog_left_btn_pressed=0x7f02002c;
    public static final int dialog_right_btn_bg=0x7f02002d;
    public static final int dialog_right_btn_default=0x7f02002e;
    public static final int dialog_right_btn_pressed=0x7f02002f;
    public static final int disable_device_btn=0x7f020030;
    public static final int disable_device_default=0x7f020031;
    public static final int disable_device_selected=0x7f020032;
    /**
     * The 25 dlna_notification_ IDs run from 0x33 to 0x4b (51 to 75). The default, selected,
     * disable and selector variants of one control sit next to each other because they share
     * everything up to the suffix.
     */
    public static final int dlna_notification_close_btn_default=0x7f020033;
    public static final int dlna_notification_close_btn_selected=0x7f020034;
    public static final int dlna_notification_close_btn_selector=0x7f020035;
    public static final int dlna_notification_pause_btn_default=0x7f020036;
    public static final int dlna_notification_pause_btn_selected=0x7f020037;
    public static final int dlna_notification_pause_btn_selector=0x7f020038;
    public static final int dlna_notification_play_btn_default=0x7f020039;
    public static final int dlna_notification_play_btn_disable=0x7f02003a;
    public static final int dlna_notification_play_btn_selected=0x7f02003b;
    public static final int dlna_notification_play_btn_selector=0x7f02003c;
    public static final int dlna_notification_play_next_btn_default=0x7f02003d;
    public static final int dlna_notification_play_next_btn_selected=0x7f02003e;
    public static final int dlna_notification_play_next_btn_selector=0x7f02003f;
    public static final int dlna_notification_play_previos_btn_default=0x7f020040;
    public static final int dlna_notification_play_previos_btn_selected=0x7f020041;
    public static final int dlna_notification_play_previous_btn_selector=0x7f020042;
    public static final int dlna_notification_stop_btn_default=0x7f020043;
    public static final int dlna_notification_stop_btn_selected=0x7f020044;
    public static final int dlna_notification_stop_btn_selector=0x7f020045;
    public static final int dlna_notification_volume_decrease_btn_default=0x7f020046;
    public static final int dlna_notification_volume_decrease_btn_selected=0x7f020047;
    public static final int dlna_notification_volume_decrease_btn_selector=0x7f020048;
    public static final int dlna_notification_volume_increase_btn_default=0x7f020049;
    public static final int dlna_notification_volume_increase_btn_selected=0x7f02004a;
    public static final int dlna_notification_volume_increase_btn_selector=0x7f02004b;
    public static final int down_arrow=0x7f02004c;
    public static final int dragon_eye_recorded_mark=0x7f02004d;
    public static final int edit_staste_change_anim=0x7f02004e;
    public static final int edittext_background_public=0x7f02004f;
    /**
     * eigth gets index 0x50 = 80. Number-word names are spread across the range because placement
     * follows spelling alone: one is 0xc3 = 195, two is 0x108 = 264 and zero is 0x120 = 288.
     */
    public static final int eigth=0x7f020050;
    /**
     * The file_ names fill 0x51 to 0x64, twenty IDs (81 to 100), so five at 0x65 = 101 comes
     * directly after them.
     */
    public static final int file_add_img=0x7f020051;
    public static final int file_change_device_storage=0x7f020052;
    public static final int file_checkbox_bg=0x7f020053;
    public static final int file_copy_img=0x7f020054;
    public static final int file_copy_loading=0x7f020055;
    public static final int file_copy_loadingbar_bg=0x7f020056;
    public static final int file_input_box=0x7f020057;
    public static final int file_no_file_img=0x7f020058;
    public static final int file_no_storage_img=0x7f020059;
    public static final int file_no_video_img=0x7f02005a;
    public static final int file_option_btn_bg=0x7f02005b;
    public static final int file_options_more=0x7f02005c;
    public static final int file_select=0x7f02005d;
    public static final int file_select_all_default=0x7f02005e;
    public static final int file_select_all_selected=0x7f02005f;
    public static final int file_selecte_all=0x7f020060;
    public static final int file_selected=0x7f020061;
    public static final int file_storage_choose_arrow_btn_bg=0x7f020062;
    public static final int file_top_bar_background=0x7f020063;
    public static final int file_top_label_textcolor_anim=0x7f020064;
    public static final int five=0x7f020065;
    public static final int forword_arrow=0x7f020066;
    public static final int found_router=0x7f020067;
    public static final int four=0x7f020068;
    public static final int fresh_shoot_head=0x7f020069;
    /**
     * The get_sohu_vip_ IDs (0x6a to 0x6c) and goto_sohu_home_ IDs (0x70 to 0x73) are split apart.
     * go_back_ at 0x6d to 0x6f sorts between get and goto because _ (0x5f) is below t.
     */
    public static final int get_sohu_vip_btn_anim=0x7f02006a;
    public static final int get_sohu_vip_icon=0x7f02006b;
    public static final int get_sohu_vip_press=0x7f02006c;
    public static final int go_back_btn_bg=0x7f02006d;
    public static final int go_back_btn_default=0x7f02006e;
    public static final int go_back_btn_pressed=0x7f02006f;
    public static final int goto_sohu_home_btn_9=0x7f020070;
    public static final int goto_sohu_home_btn_anim=0x7f020071;
    public static final int goto_sohu_home_default=0x7f020072;
    public static final int goto_sohu_home_press=0x7f020073;
    public static final int gray_ball=0x7f020074;
    public static final int green_ball=0x7f020075;
    /**
     * guide1 to guide3 take 0x76 to 0x78, and guide_backgroud_img follows at 0x79. ASCII digits
     * (0x31 to 0x33) sort before the underscore (0x5f).
     */
    public static final int guide1=0x7f020076;
    public static final int guide2=0x7f020077;
    public static final int guide3=0x7f020078;
    public static final int guide_backgroud_img=0x7f020079;
    public static final int guide_item1=0x7f02007a;
    public static final int guide_item2=0x7f02007b;
    public static final int guide_item3=0x7f02007c;
    public static final int guide_item4=0x7f02007d;
    public static final int home_background=0x7f02007e;
    /**
     * ic_launcher lands on entry index 0x7f (127), the same digits as the package byte. The full
     * ID 0x7f02007f still carries type 0x02 between them, so the two fields stay distinct.
     */
    public static final int ic_launcher=0x7f02007f;
    public static final int icon_notification=0x7f020080;
    public static final int img_file_num=0x7f020081;
    public static final int jd_dialog_bottom_bg=0x7f020082;
    public static final int jd_dialog_content_bg=0x7f020083;
    public static final int jd_dialog_head_bg=0x7f020084;
    public static final int layout_border=0x7f020085;
    public static final int list_item_pressed_backgroud=0x7f020086;
    public static final int listview_selecter_bg=0x7f020087;
    public static final int load_image_icon=0x7f020088;
    public static final int loading_public=0x7f020089;
    public static final int loading_view_public=0x7f02008a;
    public static final int login_login_btn=0x7f02008b;
    public static final int login_register_and_find_uesername_color_anim=0x7f02008c;
    public static final int login_register_and_find_username_btn_anim=0x7f02008d;
    public static final int login_register_and_find_username_btn_default=0x7f02008e;
    public static final int login_register_and_find_username_btn_press=0x7f02008f;
    public static final int login_remenber_username_anim=0x7f020090;
    public static final int login_remenber_username_default=0x7f020091;
    public static final int login_remenber_username_press=0x7f020092;
    public static final int main_activity_title_text=0x7f020093;
    /**
     * The four main_page_ groups (file, home, self, video) take 0x94 to 0x9f, twelve IDs. Each
     * group has three, in the order bg, default, selected.
     */
    public static final int main_page_file_icon_bg=0x7f020094;
    public static final int main_page_file_icon_default=0x7f020095;
    public static final int main_page_file_icon_selected=0x7f020096;
    public static final int main_page_home_icon_bg=0x7f020097;
    public static final int main_page_home_icon_default=0x7f020098;
    public static final int main_page_home_icon_selected=0x7f020099;
    public static final int main_page_self_icon_bg=0x7f02009a;
    public static final int main_page_self_icon_default=0x7f02009b;
    public static final int main_page_self_icon_selected=0x7f02009c;
    public static final int main_page_video_icon_bg=0x7f02009d;
    public static final int main_page_video_icon_default=0x7f02009e;
    public static final int main_page_video_icon_selected=0x7f02009f;
    public static final int main_self_about_new=0x7f0200a0;
    public static final int main_self_account_manager=0x7f0200a1;
    public static final int message_switch_pager_cheaked=0x7f0200a2;
    public static final int message_switch_pager_default=0x7f0200a3;
    public static final int msg_dismiss_head=0x7f0200a4;
    public static final int music_next=0x7f0200a5;
    /**
     * net_b at 0xa6 starts a run of twelve net_ entries ending at 0xb1. netb follows at 0xb2
     * because the underscore after net (0x5f) sorts before the letter b (0x62).
     */
    public static final int net_b=0x7f0200a6;
    public static final int net_bg_blue=0x7f0200a7;
    public static final int net_circle=0x7f0200a8;
    public static final int net_speed_down_load=0x7f0200a9;
    public static final int net_speed_test_btn_default=0x7f0200aa;
    public static final int net_speed_test_btn_press=0x7f0200ab;
    public static final int net_speed_test_point=0x7f0200ac;
    public static final int net_speed_test_wheel=0x7f0200ad;
    public static final int net_speed_up_test_wheel=0x7f0200ae;
    public static final int net_speed_up_wheel=0x7f0200af;
    public static final int net_wheel_circle=0x7f0200b0;
    public static final int net_wheel_point=0x7f0200b1;
    public static final int netb=0x7f0200b2;
    public static final int netk=0x7f0200b3;
    public static final int netm=0x7f0200b4;
    public static final int nets=0x7f0200b5;
    public static final int next_default=0x7f0200b6;
    public static final int next_pressed=0x7f0200b7;
    public static final int nine=0x7f0200b8;
    /**
     * notice_ (0xb9 to 0xbc) comes before notification_ (0xbd to 0xc2). After the shared noti, c
     * sorts before f.
     */
    public static final int notice_clean_btn_bg=0x7f0200b9;
    public static final int notice_clean_default=0x7f0200ba;
    public static final int notice_clean_selected=0x7f0200bb;
    public static final int notice_drawable_left_blue=0x7f0200bc;
    public static final int notification_music_pause=0x7f0200bd;
    public static final int notification_music_pause_default=0x7f0200be;
    public static final int notification_music_pause_pressed=0x7f0200bf;
    public static final int notification_music_play=0x7f0200c0;
    public static final int notification_music_play_default=0x7f0200c1;
    public static final int notification_music_play_pressed=0x7f0200c2;
    /**
     * one and one_touch_optimize_anim sit at 195 and 196. A name that is a prefix of another sorts
     * first.
     */
    public static final int one=0x7f0200c3;
    public static final int one_touch_optimize_anim=0x7f0200c4;
    public static final int orange_ball=0x7f0200c5;
    public static final int other_share_icon=0x7f0200c6;
    public static final int password=0x7f0200c7;
    public static final int pink_ball=0x7f0200c8;
    public static final int plugin_line=0x7f0200c9;
    public static final int plugin_title_bg_img=0x7f0200ca;
    public static final int progress_horizontal=0x7f0200cb;
    public static final int public_file_type_icon_audio=0x7f0200cc;
    public static final int public_file_type_icon_image=0x7f0200cd;
    public static final int public_file_type_icon_video=0x7f0200ce;
    public static final int public_listview_item_bg=0x7f0200cf;
    public static final int public_title_back=0x7f0200d0;
    public static final int public_top_bar_bg=0x7f0200d1;
    public static final int qr_frame=0x7f0200d2;
    public static final int reboot_router_dialog_bg=0x7f0200d3;
    public static final int red_ball=0x7f0200d4;
    public static final int remotefile_load_progress_bar=0x7f0200d5;
    public static final int remove_blacklist_img=0x7f0200d6;
    public static final int rounded_dialog_bg=0x7f0200d7;
    public static final int router_about_div_line=0x7f0200d8;
    public static final int router_progress_dialog_bg=0x7f0200d9;
    public static final int router_update_btn_bg=0x7f0200da;
    public static final int router_update_btn_default=0x7f0200db;
    public static final int router_update_btn_pressed=0x7f0200dc;
    public static final int search_router=0x7f0200dd;
    public static final int see_password=0x7f0200de;
    public static final int see_pwd_bg=0x7f0200df;
    public static final int select_group_default=0x7f0200e0;
    public static final int select_group_press=0x7f0200e1;
    public static final int self_app_upgrade_btn=0x7f0200e2;
    public static final int self_login_input_default_bg=0x7f0200e3;
    public static final int self_login_input_fouces_bg=0x7f0200e4;
    public static final int self_top_label_textcolor_anim=0x7f0200e5;
    public static final int self_update_roter_icon=0x7f0200e6;
    public static final int self_wifi_setting_cancle=0x7f0200e7;
    public static final int self_wifi_setting_wifi_icon=0x7f0200e8;
    public static final int setting_page_about_icon=0x7f0200e9;
    public static final int setting_page_blist_icon=0x7f0200ea;
    public static final int setting_page_curdev_icon=0x7f0200eb;
    public static final int setting_page_plugin_icon=0x7f0200ec;
    public static final int setting_page_reset_icon=0x7f0200ed;
    public static final int setting_page_switch_icon=0x7f0200ee;
    public static final int setting_page_unrec_icon=0x7f0200ef;
    public static final int setting_page_wifi_icon=0x7f0200f0;
    /**
     * seven at 0xf1 = 241 and six at 0xf9 = 249 bracket the share_router_ run from 0xf2 to 0xf8,
     * seven IDs. sev sorts before sh, and sh before si.
     */
    public static final int seven=0x7f0200f1;
    public static final int share_router_btn=0x7f0200f2;
    public static final int share_router_cancel_btn_default=0x7f0200f3;
    public static final int share_router_cancel_btn_press=0x7f0200f4;
    public static final int share_router_cancle_btn_anim=0x7f0200f5;
    public static final int share_router_dialog_bg=0x7f0200f6;
    public static final int share_router_head_icon=0x7f0200f7;
    public static final int share_router_title_icon=0x7f0200f8;
    public static final int six=0x7f0200f9;
    public static final int smart_scene_btn=0x7f0200fa;
    public static final int smart_scene_default=0x7f0200fb;
    public static final int smart_scene_selected=0x7f0200fc;
    public static final int sohu_video=0x7f0200fd;
    public static final int sohu_vip_binar=0x7f0200fe;
    public static final int start_bind=0x7f0200ff;
    /**
     * switch_pager_anim is entry 0x100 = 256, the first index past one byte. The entry field is 16
     * bits wide, so it holds up to 0xffff (65535) before it would reach the type byte.
     */
    public static final int switch_pager_anim=0x7f020100;
    public static final int switch_router_brn_press=0x7f020101;
    public static final int switch_router_btn_default=0x7f020102;
    public static final int toast_bg=0x7f020103;
    public static final int top_bar_share_btn_default=0x7f020104;
    public static final int top_bar_share_btn_gray=0x7f020105;
    public static final int top_bar_share_btn_pressed=0x7f020106;
    public static final int tree=0x7f020107;
    public static final int two=0x7f020108;
    public static final int unknow_device_notify=0x7f020109;
    public static final int unknow_device_notify_switch_off=0x7f02010a;
    public static final int unknow_device_notify_switch_on=0x7f02010b;
    public static final int up_arrow=0x7f02010c;
    public static final int video_play_bg=0x7f02010d;
    public static final int videoicon=0x7f02010e;
    public static final int wheel_back=0x7f02010f;
    /**
     * Digits sort before the underscore again: wifi2_4g_image is 0x110 (272), wifi5g_image is
     * 0x112 (274), and the wifi_ names start at 0x113.
     */
    public static final int wifi2_4g_image=0x7f020110;
    public static final int wifi2_4g_usename_ed_bg=0x7f020111;
    public static final int wifi5g_image=0x7f020112;
    public static final int wifi_cancle_input_img=0x7f020113;
    public static final int wifi_icon=0x7f020114;
    public static final int wifi_seeting_submit_btn=0x7f020115;
    public static final int wifi_seeting_submit_btn_textcolor=0x7f020116;
    public static final int wifi_seeting_sure_btn_bg=0x7f020117;
    public static final int wifi_setting_edt_default=0x7f020118;
    public static final int wifi_setting_edt_focuse=0x7f020119;
    public static final int wifi_setting_password_icon=0x7f02011a;
    public static final int wifi_setting_show_btn=0x7f02011b;
    public static final int wifi_setting_submit_btn_default=0x7f02011c;
    public static final int wifi_setting_submit_btn_press=0x7f02011d;
    public static final int wifi_setting_sure_btn_bg=0x7f02011e;
    public static final int xcloud_plugin_img=0x7f02011f;
    /**
     * This is the last entry, index 0x120 = 288, so the class holds 289 IDs. Each must stay unique
     * within type 0x02, because a lookup sees only the number and two names sharing one value
     * would load the same drawable.
     */
    public static final int zero=0x7f020120;
}
