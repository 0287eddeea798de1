/*
 * Maps each layout resource name to a 32-bit ID. Its top byte 0x7f marks the app package, the next
 * byte 0x03 marks the layout type and the low 16 bits hold the entry index. Names are sorted in
 * ASCII order and indices rise by one from 0, so the 78 fields take indices 0 through 77. The
 * class holds constants only, with no methods or state.
 */
package com.priviren.newwifijd;

public final class R$layout {
    /**
     * Index 0: 0x7f030000 has the same low bits as the first drawable ID, 0x7f020000, and differs
     * only in the type byte. That byte alone separates a layout ID from a drawable ID.
     */
    public static final int ablums_head_layout=0x7f030000;
    public static final int about_newwifijd_upgrade_activity=0x7f030001;
    public static final int ask_update_content_view=0x7f030002;
    public static final int balcklist_device_listitem_layout=0x7f030003;
    public static final int calendar_card_cell=0x7f030004;
    public static final int calendar_card_item_simple=0x7f030005;
    public static final int calendar_card_row=0x7f030006;
    public static final int calendar_card_view=0x7f030007;
    public static final int cur_access_device_listitem_layout=0x7f030008;
    public static final int dialog=0x7f030009;
    public static final int dialog_listview_item=0x7f03000a;
    public static final int dlna_play_notification_big_layout=0x7f03000b;
    public static final int dlna_play_notification_layout=0x7f03000c;
    /**
     * file__copy_dialog_layout, with a double underscore, sorts before file_ablums_item_layout at
     * 0x0e because _ (0x5f) is below a (0x61). It is a separate ID from file_copy_dialog_layout at
     * 0x0f.
     */
    public static final int file__copy_dialog_layout=0x7f03000d;
    public static final int file_ablums_item_layout=0x7f03000e;
    public static final int file_copy_dialog_layout=0x7f03000f;
    public static final int file_copy_progress_dialog_layout=0x7f030010;
    public static final int file_delete_dialog_layout=0x7f030011;
    public static final int file_main_activity=0x7f030012;
    public static final int file_picture_pager_layout=0x7f030013;
    public static final int file_rename_dialog_layout=0x7f030014;
    public static final int file_upload_progress_dialog_layout=0x7f030015;
    public static final int file_video_file_list=0x7f030016;
    public static final int file_video_filelist_item=0x7f030017;
    public static final int file_video_folder_item=0x7f030018;
    public static final int file_video_pager_layout=0x7f030019;
    public static final int get_sohu_vip_activity=0x7f03001a;
    public static final int guide_item_layout=0x7f03001b;
    public static final int guideactivity_layout=0x7f03001c;
    public static final int help_actvity=0x7f03001d;
    public static final int home_bind_router_activity=0x7f03001e;
    public static final int home_main_activity=0x7f03001f;
    /**
     * home_main_list_header_sohu_vip (0x20 = 32) comes before home_main_list_hearder_msg_manage
     * (0x21) because head sorts before hear, whatever follows.
     */
    public static final int home_main_list_header_sohu_vip=0x7f030020;
    public static final int home_main_list_hearder_msg_manage=0x7f030021;
    public static final int home_massage_item_layout=0x7f030022;
    public static final int home_net_speed_layout=0x7f030023;
    public static final int home_sohu_vip_layout=0x7f030024;
    public static final int image_cut_out_activity=0x7f030025;
    public static final int image_gallery_item_layout=0x7f030026;
    public static final int jd_dialog=0x7f030027;
    public static final int load_progress_layout=0x7f030028;
    public static final int local_ablums_head_layout=0x7f030029;
    public static final int local_ablums_item_layout=0x7f03002a;
    public static final int main_access_device_activity=0x7f03002b;
    public static final int main_activity=0x7f03002c;
    public static final int main_blacklist_activity=0x7f03002d;
    public static final int main_file_albums_view=0x7f03002e;
    public static final int main_plugin_activity=0x7f03002f;
    public static final int main_setting_layout=0x7f030030;
    public static final int main_setting_reboot_router_dialog_layout=0x7f030031;
    public static final int main_setting_update_dialog_layout=0x7f030032;
    public static final int main_share_router_activity=0x7f030033;
    public static final int main_switch_router_activity=0x7f030034;
    public static final int main_video_layout=0x7f030035;
    public static final int music_play_notification_layout=0x7f030036;
    public static final int progress_dialog_view=0x7f030037;
    public static final int public_router_progress_dialog_layout=0x7f030038;
    public static final int public_top_bar_layout=0x7f030039;
    public static final int remote_image_item_layout=0x7f03003a;
    public static final int remotefile_preview_activity=0x7f03003b;
    public static final int router_authentication_layout=0x7f03003c;
    public static final int self_account_manager=0x7f03003d;
    public static final int self_login_activity=0x7f03003e;
    /**
     * The self_wifi_setting_ trio runs from 0x3f to 0x41 (63 to 65) in the order 2_4g, 5g,
     * activity, since the digits 2 and 5 sort before a.
     */
    public static final int self_wifi_setting_2_4glayout=0x7f03003f;
    public static final int self_wifi_setting_5glayout=0x7f030040;
    public static final int self_wifi_setting_activity=0x7f030041;
    public static final int share_router_input_phoneno_dialog=0x7f030042;
    public static final int share_router_listitem_layout=0x7f030043;
    public static final int share_router_status_item_layout=0x7f030044;
    public static final int sliding_menu_frame=0x7f030045;
    public static final int sliding_menu_main=0x7f030046;
    public static final int sohu_video_play_activity=0x7f030047;
    public static final int storage_name_item_layout=0x7f030048;
    public static final int switch_router_listitem_layout=0x7f030049;
    public static final int toast_view=0x7f03004a;
    public static final int upload_file=0x7f03004b;
    public static final int welcome_activity=0x7f03004c;
    /**
     * This is the last entry: 0x4d = 4*16 + 13 = 77, which matches 78 fields counted from 0.
     */
    public static final int zxing_camera=0x7f03004d;
}
