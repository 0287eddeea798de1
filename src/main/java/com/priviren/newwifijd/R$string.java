/*
 * Maps each string resource name to the int ID that Android text lookups such as Context.getString
 * or TextView.setText accept, covering account, router binding, file handling, login,
 * notification, Wi-Fi and video-service text. Every field is static final with a constant value,
 * so javac copies the number into each class that reads it, and a changed ID here only reaches
 * those callers once they are recompiled. Fields are listed alphabetically while IDs follow their
 * own numbering, so a field's place in the list says nothing about its value.
 */
package com.priviren.newwifijd;

/**
 * Declares no instance fields or methods, so callers read the constants statically and never need
 * an instance.
 */
public final class R$string {
    /**
     * Every ID here begins with 0x7f09. In the standard Android resource ID layout the top byte is
     * the package (0x7f for the app) and the next byte is the resource type, so only the low 16
     * bits tell strings apart, here 0x012a.
     */
    public static final int abort_update_notice = 0x7f09012a;
    public static final int account_exit = 0x7f090053;
    public static final int account_exit_btn_text = 0x7f090058;
    public static final int account_manager_exit_title = 0x7f09005c;
    public static final int account_manager_head_tip = 0x7f090059;
    public static final int account_manager_jd_accout_tip = 0x7f09005a;
    public static final int account_manager_jd_password_tip = 0x7f09005b;
    /**
     * The account_setting_* entries span 0x7f090046 to 0x7f09006b, and their alphabetical order
     * does not follow their numbering: account_setting_wifi_setting_text, listed last in the
     * group, holds the lowest value, 0x046.
     */
    public static final int account_setting_about_text = 0x7f09004f;
    public static final int account_setting_account_manager = 0x7f090052;
    public static final int account_setting_blacklist_device_text1 = 0x7f09004c;
    public static final int account_setting_blacklist_device_text2 = 0x7f09004d;
    public static final int account_setting_cur_access_device_text = 0x7f09004b;
    public static final int account_setting_plugin_text = 0x7f09004e;
    /**
     * The five reboot_router entries (dialog tips, dialog title, progress, success, failure)
     * occupy 0x067 to 0x06b, with the title numbered 0x068 after the tips at 0x067.
     */
    public static final int account_setting_reboot_router_dialog_tips = 0x7f090067;
    public static final int account_setting_reboot_router_dialog_title = 0x7f090068;
    public static final int account_setting_reboot_router_failed_tips = 0x7f09006a;
    public static final int account_setting_reboot_router_progress_tips = 0x7f090069;
    public static final int account_setting_reboot_router_success_tips = 0x7f09006b;
    public static final int account_setting_router_restart_text = 0x7f090047;
    public static final int account_setting_router_share_text = 0x7f090049;
    public static final int account_setting_router_switch_text = 0x7f090048;
    public static final int account_setting_unknow_device_conn_notify_text = 0x7f09004a;
    public static final int account_setting_usename = 0x7f090050;
    public static final int account_setting_username_wrap = 0x7f090051;
    public static final int account_setting_wifi_setting_text = 0x7f090046;
    public static final int album_title = 0x7f09010f;
    /**
     * Only rule_username_password (0x0000) and rule_xcloud_share_code (0x0001) carry lower values
     * in this class than app_name (0x0002).
     */
    public static final int app_name = 0x7f090002;
    /**
     * The router-binding strings, the bind_* names plus bing_router_network_error_text, all fall
     * between 0x0be and 0x0d0. bing_router_network_error_text sorts after them by name, yet its ID
     * 0x0c2 lies inside that range.
     */
    public static final int bind_device = 0x7f0900cf;
    public static final int bind_input_root_pwd = 0x7f0900cc;
    public static final int bind_router_confirm_btn_text = 0x7f0900c5;
    public static final int bind_router_failed_text = 0x7f0900d0;
    public static final int bind_router_found_text = 0x7f0900c0;
    public static final int bind_router_immediately_bind_text = 0x7f0900c4;
    public static final int bind_router_not_found_text = 0x7f0900bf;
    public static final int bind_router_password_error_text = 0x7f0900c1;
    public static final int bind_router_rebind_text = 0x7f0900c3;
    public static final int bind_router_search_text = 0x7f0900be;
    public static final int bind_router_start_text = 0x7f0900c8;
    public static final int bind_router_sucess_text = 0x7f0900c7;
    public static final int bind_router_sucess_text_btn = 0x7f0900c6;
    public static final int bing_router_network_error_text = 0x7f0900c2;
    public static final int blacklistTitle = 0x7f09008a;
    /**
     * The two disk-check tips have adjacent IDs, the no-disk variant (0x019) one above the general
     * tip (0x018).
     */
    public static final int check_router_disk_no_disk_tip = 0x7f090019;
    public static final int check_router_disk_tip = 0x7f090018;
    public static final int connected_to_device_tip = 0x7f0900b3;
    public static final int connecting_router_title = 0x7f090095;
    /**
     * The connection_* status strings occupy 0x012 through 0x017, one ID per state named here.
     */
    public static final int connection_cut = 0x7f090015;
    public static final int connection_need_vip_nas = 0x7f090017;
    public static final int connection_no_connect = 0x7f090016;
    public static final int connection_reconnect_failed = 0x7f090014;
    public static final int connection_reconnect_success = 0x7f090013;
    public static final int connection_reconnecting_tip = 0x7f090012;
    public static final int copy_progress_txt = 0x7f0900fb;
    /**
     * Most cur_* device strings lie in 0x080 to 0x089, but cur_device_tip_text1 (0x055) and
     * cur_device_not_connected (0x056) are numbered well below the rest of the group.
     */
    public static final int cur_access_device_title = 0x7f090080;
    public static final int cur_device_Online_time_title = 0x7f090081;
    public static final int cur_device_can_not_disable_tips = 0x7f090088;
    public static final int cur_device_can_not_wired = 0x7f090089;
    public static final int cur_device_connected_time = 0x7f090082;
    public static final int cur_device_disable_failed = 0x7f090086;
    public static final int cur_device_disable_success = 0x7f090084;
    public static final int cur_device_enable_failed = 0x7f090087;
    public static final int cur_device_enable_success = 0x7f090085;
    public static final int cur_device_not_connected = 0x7f090056;
    public static final int cur_device_tip_text1 = 0x7f090055;
    public static final int cur_device_type = 0x7f090083;
    /**
     * The head-portrait crop strings use 0x05d, 0x060 and 0x061, with the image_cut and gallery
     * entries further down taking 0x05e and 0x05f in between.
     */
    public static final int cut_out_head_portrait_error_tip = 0x7f090060;
    public static final int cut_out_head_portrait_tip = 0x7f09005d;
    public static final int cut_out_head_sdcard_size_empty_tip = 0x7f090061;
    /**
     * The device connection tips run from 0x096 to 0x09b. The two device_list_refresh entries sit
     * apart at 0x0a3 and 0x0a4.
     */
    public static final int device_been_connected_tip = 0x7f090098;
    public static final int device_connect_failed_tip = 0x7f090099;
    public static final int device_connect_net_failed_tip = 0x7f09009a;
    public static final int device_connect_repeat_tip = 0x7f090096;
    public static final int device_connected_tip = 0x7f090097;
    public static final int device_list_refresh_dialog_msg = 0x7f0900a4;
    public static final int device_list_refresh_label = 0x7f0900a3;
    public static final int device_not_connect_device = 0x7f09009b;
    public static final int dialog_title = 0x7f090010;
    public static final int dlna_notification_file_name_no_file = 0x7f09002d;
    public static final int dlna_notification_title = 0x7f09002c;
    public static final int exit_account_useename_text = 0x7f090057;
    /**
     * file_* is the largest prefix group here, ranging from 0x0d1 (file_tab_picture_label) to
     * 0x113 (file_local_upload) and interleaved with other prefixes in that range.
     */
    public static final int file_being_used_delete = 0x7f0900ea;
    public static final int file_change_storage = 0x7f0900dd;
    public static final int file_cur_date_text = 0x7f0900d9;
    public static final int file_cur_no_file_text = 0x7f0900d4;
    public static final int file_cur_no_storage_text = 0x7f0900d3;
    public static final int file_cur_no_video_text = 0x7f0900d5;
    public static final int file_cur_week_text = 0x7f0900d8;
    public static final int file_delete_failed_tip = 0x7f0900e9;
    public static final int file_delete_file_disk_lack_space_tip = 0x7f0900e6;
    public static final int file_delete_file_disk_read_only_tip = 0x7f0900e5;
    public static final int file_delete_file_disk_unmount_tip = 0x7f0900e4;
    /**
     * The four deleting-related tips run 0x0e3 to 0x0e6: in progress, then the unmounted,
     * read-only and low-space disk cases.
     */
    public static final int file_deleting_file_tip = 0x7f0900e3;
    public static final int file_down_complete = 0x7f090101;
    public static final int file_img_group_select_all_text = 0x7f090100;
    public static final int file_into_upload_queue = 0x7f0900fd;
    public static final int file_local_upload = 0x7f090113;
    public static final int file_one_being_used_delete = 0x7f0900e7;
    public static final int file_one_not_exist_delete = 0x7f0900e8;
    /**
     * The file_option_copy_* entries are scattered: the option label is 0x0da, the dialog title
     * 0x0dc, and the selected, default and progress texts 0x0f0 to 0x0f2.
     */
    public static final int file_option_copy = 0x7f0900da;
    public static final int file_option_copy_default_tip = 0x7f0900f1;
    public static final int file_option_copy_dialog_progress_txt = 0x7f0900f2;
    public static final int file_option_copy_dialog_title = 0x7f0900dc;
    public static final int file_option_copy_selected_tip = 0x7f0900f0;
    public static final int file_option_delete = 0x7f0900de;
    public static final int file_option_delete_selected_tip = 0x7f09010b;
    public static final int file_option_dlna = 0x7f0900e0;
    public static final int file_option_not_selected_all = 0x7f09010d;
    public static final int file_option_not_selected_tip = 0x7f09010a;
    public static final int file_option_rename = 0x7f0900df;
    public static final int file_option_rename_ongoing = 0x7f0900ef;
    public static final int file_option_selected_all = 0x7f09010c;
    public static final int file_option_upload = 0x7f0900db;
    /**
     * The rename outcomes use the contiguous block 0x0eb to 0x0ee (empty name, invalid name,
     * success, existing file), followed by file_option_rename_ongoing at 0x0ef.
     */
    public static final int file_rename_file_exists_tip = 0x7f0900ee;
    public static final int file_rename_file_file_name_not_be_null_tip = 0x7f0900eb;
    public static final int file_rename_file_name_invalid_tip = 0x7f0900ec;
    public static final int file_rename_file_rename_success_tip = 0x7f0900ed;
    public static final int file_size_is_zero_tip = 0x7f090109;
    public static final int file_sohu_video_network_propmt = 0x7f0900ff;
    public static final int file_tab_picture_label = 0x7f0900d1;
    public static final int file_tab_video_label = 0x7f0900d2;
    public static final int file_today_text = 0x7f0900d6;
    public static final int file_upload_canceling_all_upload_tip = 0x7f0900fc;
    public static final int file_upload_complete = 0x7f090102;
    public static final int file_yesterday_text = 0x7f0900d7;
    /**
     * getSohuVipText (0x136) is a separate entry from get_sohu_vip_btn_tip (0x131) and the other
     * get_sohu_vip_* strings, so a lookup must use the exact field name.
     */
    public static final int getSohuVipText = 0x7f090136;
    public static final int get_access_token = 0x7f0900cd;
    public static final int get_sohu_vip_after_tip = 0x7f09012e;
    public static final int get_sohu_vip_before_tip = 0x7f090130;
    public static final int get_sohu_vip_btn_tip = 0x7f090131;
    public static final int get_sohu_vip_timeout_tip = 0x7f09012f;
    public static final int get_sohu_vip_way_tip = 0x7f090135;
    /**
     * The thirteen global_* entries fill the contiguous block 0x003 through 0x00f, directly after
     * app_name at 0x002.
     */
    public static final int global_cancel = 0x7f090004;
    public static final int global_close = 0x7f090005;
    public static final int global_confirm = 0x7f090003;
    public static final int global_continue = 0x7f090007;
    public static final int global_exit_tip = 0x7f09000f;
    public static final int global_load_data_failed = 0x7f09000d;
    public static final int global_load_failed = 0x7f09000c;
    public static final int global_loding = 0x7f09000b;
    public static final int global_network_timeout = 0x7f09000e;
    public static final int global_operate_failed = 0x7f09000a;
    public static final int global_operating = 0x7f090009;
    public static final int global_return = 0x7f090006;
    public static final int global_submit = 0x7f090008;
    public static final int goto_connect_net = 0x7f090133;
    public static final int goto_sohu_home_btn_tip = 0x7f090132;
    public static final int guide_land = 0x7f09002e;
    /**
     * The head_portrait result tips take 0x063 to 0x066, where the upload error (0x065) is
     * numbered between the update error (0x064) and the update success (0x066).
     */
    public static final int head_portrait_check_accout_error_tip = 0x7f090063;
    public static final int head_portrait_update_error_tip = 0x7f090064;
    public static final int head_portrait_update_success_tip = 0x7f090066;
    public static final int head_portrait_upload_error_tip = 0x7f090065;
    public static final int home_page_notice_text = 0x7f090036;
    public static final int home_page_video_recommend = 0x7f090030;
    public static final int image_cut_save_photo_label = 0x7f09005e;
    public static final int image_gallery_no_pic_tip = 0x7f09005f;
    public static final int image_not_exist_tip = 0x7f090108;
    public static final int jd_layout_load = 0x7f0900bd;
    public static final int jd_public_title = 0x7f090045;
    public static final int load_img_error_tip = 0x7f090111;
    public static final int local_album_folder_top_bar_title = 0x7f090112;
    public static final int local_album_video_last_text = 0x7f0900f5;
    /**
     * local_file_checked_num and local_file_checked_nums are distinct resources (0x0f9 and 0x0fa),
     * and each has to be looked up separately.
     */
    public static final int local_file_checked_num = 0x7f0900f9;
    public static final int local_file_checked_nums = 0x7f0900fa;
    /**
     * login_loging, at 0x01b, lies far from the other login_* IDs, which all fall in 0x0a7 to
     * 0x0b9.
     */
    public static final int login_failed = 0x7f0900b9;
    public static final int login_failed_pc_no_free_time_tip = 0x7f0900b8;
    public static final int login_find_username_text = 0x7f0900ab;
    public static final int login_logging_on = 0x7f0900b1;
    public static final int login_login_text = 0x7f0900ad;
    public static final int login_loging = 0x7f09001b;
    public static final int login_network_error_tip = 0x7f0900b0;
    public static final int login_password_invalid = 0x7f0900af;
    public static final int login_password_title = 0x7f0900a8;
    public static final int login_register_name_pw_not_be_none = 0x7f0900ae;
    public static final int login_register_text = 0x7f0900ac;
    public static final int login_remeber_usename_Text = 0x7f0900aa;
    public static final int login_success_and_connecting_tip = 0x7f0900b5;
    public static final int login_success_faild_to_connect_device_tip = 0x7f0900b7;
    public static final int login_success_no_connected_tip = 0x7f0900b4;
    public static final int login_success_tip = 0x7f0900b2;
    public static final int login_user_name_title = 0x7f0900a7;
    public static final int login_username_error_text = 0x7f0900a9;
    public static final int login_username_password_error_tip = 0x7f0900b6;
    /**
     * The four main_activity_main tab labels take 0x031 to 0x034 in the order home, video, file,
     * self, which differs from the alphabetical order of the fields.
     */
    public static final int main_activity_main_file = 0x7f090033;
    public static final int main_activity_main_home = 0x7f090031;
    public static final int main_activity_main_self = 0x7f090034;
    public static final int main_activity_main_video = 0x7f090032;
    public static final int music_play_err_noly_wifi = 0x7f090021;
    public static final int music_play_title = 0x7f090020;
    /**
     * netEnvNomal is 0x12b and netEnvAbnomal 0x12c, one apart.
     */
    public static final int netEnvAbnomal = 0x7f09012c;
    public static final int netEnvNomal = 0x7f09012b;
    public static final int net_request_error = 0x7f09009c;
    public static final int next_video = 0x7f090126;
    public static final int not_wifi_model_remote_file_cant_preview_tip = 0x7f0900e1;
    public static final int notification_connected = 0x7f09001c;
    /**
     * The notify_msg_* entries cover 0x114 to 0x124. Each extend_dev_* ID equals the tfCard_* ID
     * for the same state plus 6, for example insert 0x116 and 0x11c. Nothing here guarantees that
     * offset, so callers should name the field rather than add 6.
     */
    public static final int notify_msg_connected_dev_count = 0x7f090121;
    public static final int notify_msg_download = 0x7f090124;
    public static final int notify_msg_extend_dev_damaged = 0x7f09011a;
    public static final int notify_msg_extend_dev_insert = 0x7f09011c;
    public static final int notify_msg_extend_dev_pullout = 0x7f09011b;
    public static final int notify_msg_extend_dev_readonly = 0x7f09011d;
    public static final int notify_msg_extend_dev_spacefull = 0x7f09011e;
    public static final int notify_msg_extend_dev_spacefullAndROlny = 0x7f09011f;
    public static final int notify_msg_tfCard_Damaged = 0x7f090114;
    public static final int notify_msg_tfCard_insert = 0x7f090116;
    public static final int notify_msg_tfCard_pullOut = 0x7f090115;
    public static final int notify_msg_tfCard_readonly = 0x7f090117;
    public static final int notify_msg_tfCard_spacefull = 0x7f090118;
    public static final int notify_msg_tfCard_spacefullAndROlny = 0x7f090119;
    public static final int notify_msg_unfamiliar_dev_count = 0x7f090122;
    public static final int notify_msg_unfamiliar_dev_join = 0x7f090120;
    public static final int notify_msg_unfamiliar_manage = 0x7f090123;
    public static final int only_intranet_upload = 0x7f0900f8;
    public static final int open_img_error = 0x7f090107;
    public static final int open_video_error = 0x7f0900f4;
    /**
     * The two free-time payment tips are numbered apart, 0x01a and 0x02b.
     */
    public static final int pay_free_time_tip = 0x7f09001a;
    public static final int pay_info_nas_no_free_time_tip = 0x7f09002b;
    /**
     * The plugin_* and pluginName entries take 0x037 to 0x03e.
     */
    public static final int pluginName = 0x7f09003d;
    public static final int plugin_developer_name = 0x7f09003a;
    public static final int plugin_devoloper_title = 0x7f090039;
    public static final int plugin_function_description = 0x7f090038;
    public static final int plugin_function_description_title = 0x7f090037;
    public static final int plugin_title_text = 0x7f09003c;
    public static final int plugin_update_date_title = 0x7f09003b;
    public static final int plugin_version = 0x7f09003e;
    public static final int remote_file_preview_btn_text = 0x7f0900e2;
    public static final int remote_file_preview_doc_title = 0x7f090105;
    public static final int remote_file_preview_failed = 0x7f090103;
    public static final int remote_file_preview_img_title = 0x7f090104;
    public static final int remote_file_preview_unkown_title = 0x7f090106;
    /**
     * The router firmware and update strings run from 0x08b to 0x091, with router_info_about
     * (0x08e) and router_version_info (0x08f) placed between the update prompt and its success or
     * failure texts.
     */
    public static final int router_fw_update_confirm = 0x7f09008d;
    public static final int router_fw_update_tips = 0x7f09008b;
    public static final int router_fw_update_title = 0x7f09008c;
    public static final int router_info_about = 0x7f09008e;
    /**
     * The authentication strings take 0x026 to 0x02a. The bind-screen hints and title of the same
     * router_manager prefix are numbered separately, at 0x0c9 to 0x0cb.
     */
    public static final int router_manager_authenticating = 0x7f090026;
    public static final int router_manager_authentication_default_error_tip = 0x7f090027;
    public static final int router_manager_authentication_dialog_title = 0x7f09002a;
    public static final int router_manager_authentication_error_tip = 0x7f090028;
    public static final int router_manager_authentication_failed_tip = 0x7f090029;
    public static final int router_manager_bind_title = 0x7f0900cb;
    public static final int router_manager_password_hint = 0x7f0900ca;
    public static final int router_manager_user_name_hint = 0x7f0900c9;
    public static final int router_name = 0x7f090093;
    public static final int router_speed_up_text = 0x7f09002f;
    public static final int router_update_failed = 0x7f090090;
    public static final int router_update_success = 0x7f090091;
    public static final int router_upgrade_ongoing = 0x7f09003f;
    public static final int router_version_info = 0x7f09008f;
    /**
     * The two rule_* entries hold the first two IDs of the type, 0x000 and 0x001.
     */
    public static final int rule_username_password = 0x7f090000;
    public static final int rule_xcloud_share_code = 0x7f090001;
    public static final int scanning_file_tip = 0x7f09010e;
    public static final int seach_device = 0x7f0900ce;
    /**
     * The self-upgrade name, tip, feedback and help strings take 0x040 to 0x043, and
     * version_lastest follows at 0x044.
     */
    public static final int selfUpgradeAppName = 0x7f090040;
    public static final int selfUpgradeAppTip = 0x7f090041;
    public static final int self_input_wifi_name_tip = 0x7f090128;
    public static final int self_input_wifi_password_tip = 0x7f090129;
    public static final int self_upgrade_app_feedback_tip = 0x7f090042;
    public static final int self_upgrade_app_help_tip = 0x7f090043;
    /**
     * The sharing strings are numbered contiguously from shareTitle (0x09d) to
     * share_router_cancle_text (0x0a2).
     */
    public static final int shareTitle = 0x7f09009d;
    public static final int share_router_cancle_text = 0x7f0900a2;
    public static final int share_router_input_phoneNO_title = 0x7f09009e;
    public static final int share_router_no_accept_state = 0x7f0900a0;
    public static final int share_router_phone_info = 0x7f09009f;
    public static final int share_router_time = 0x7f0900a1;
    public static final int sohu_video_vip_tip = 0x7f090125;
    public static final int sohu_vip_description = 0x7f090134;
    public static final int sohu_vip_valid_time = 0x7f09012d;
    /**
     * switchTitle (0x092) and switch_router_title (0x094) are separate resources, with router_name
     * at 0x093 between them.
     */
    public static final int switchTitle = 0x7f090092;
    public static final int switch_router_title = 0x7f090094;
    public static final int sys_no_share_app_tip = 0x7f090022;
    public static final int system_cant_open_file_type = 0x7f09001d;
    public static final int system_no_app_open_file_type_in_system = 0x7f09001e;
    public static final int top_bar_goback_text = 0x7f090035;
    public static final int tourist = 0x7f090011;
    /**
     * The three transfer_warning entries take 0x023 to 0x025, directly before the router
     * authentication block.
     */
    public static final int transfer_warning_cant_transmit_as_wifi_only_on = 0x7f090024;
    public static final int transfer_warning_consume_flow = 0x7f090023;
    public static final int transfer_warning_no_enough_space = 0x7f090025;
    public static final int transmission_finish_manager_deleting_all_upload_tip = 0x7f0900fe;
    public static final int unchoose_file_text = 0x7f0900f6;
    public static final int upload_head_portrait_dialog_tip = 0x7f090062;
    public static final int useable_text = 0x7f0900f7;
    public static final int version_lastest = 0x7f090044;
    public static final int video_device_isconnect = 0x7f090127;
    public static final int video_title = 0x7f0900f3;
    /**
     * The welcome_* entries are split: network-unavailable and auto-login are 0x0a5 and 0x0a6,
     * while the sdcard and disconnection texts are 0x0ba to 0x0bc.
     */
    public static final int welcome_login_auto_logging_on = 0x7f0900a6;
    public static final int welcome_net_disconnetion = 0x7f0900bb;
    public static final int welcome_net_disconnetion1 = 0x7f0900bc;
    public static final int welcome_network_not_available_tip = 0x7f0900a5;
    public static final int welcome_sdcard_not_available = 0x7f0900ba;
    /**
     * The 2.4G and 5G Wi-Fi form strings together fill 0x06c to 0x07f, with the wifi2_4g_* and
     * wifi_setting_* prefixes mixed within that range.
     */
    public static final int wifi2_4g_password_error_text = 0x7f090073;
    public static final int wifi2_4g_password_text = 0x7f090070;
    public static final int wifi2_4g_usename_text = 0x7f09006c;
    public static final int wifi2_4g_username_empty_text = 0x7f090072;
    public static final int wifi2_4g_username_error_text = 0x7f090071;
    public static final int wifi_setting_2_4g_failed = 0x7f09007c;
    public static final int wifi_setting_2_4g_in_progress = 0x7f09007a;
    public static final int wifi_setting_2_4g_input_tip = 0x7f09007e;
    public static final int wifi_setting_2_4g_name_title = 0x7f09006d;
    public static final int wifi_setting_2_4g_success = 0x7f09007b;
    public static final int wifi_setting_5g_failed = 0x7f090079;
    public static final int wifi_setting_5g_in_progress = 0x7f090077;
    public static final int wifi_setting_5g_input_tip = 0x7f09007f;
    public static final int wifi_setting_5g_name_title = 0x7f09006e;
    public static final int wifi_setting_5g_success = 0x7f090078;
    public static final int wifi_setting_get_wifi_info_failed = 0x7f09007d;
    public static final int wifi_setting_password_error_text = 0x7f090076;
    public static final int wifi_setting_ssid_error_text = 0x7f090075;
    public static final int wifi_setting_submit_btn_text = 0x7f090074;
    public static final int wifi_setting_title = 0x7f09006f;
    public static final int xcloud_album = 0x7f090110;
    public static final int xcloud_unlogin_dialog_text = 0x7f090054;
    /**
     * zxing_camera_helper_label comes last alphabetically but has the low ID 0x01f.
     */
    public static final int zxing_camera_helper_label = 0x7f09001f;
}
