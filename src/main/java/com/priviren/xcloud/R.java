package com.priviren.xcloud;

public final class R {
    public static final class anim {
        /** Activity切换动画 */
        public static final int activity_slide_in_left_anim = 0x7f040000;
        public static final int activity_slide_in_right_anim = 0x7f040001;
        public static final int activity_slide_out_left_anim = 0x7f040002;
        public static final int activity_slide_out_right_anim = 0x7f040003;
        public static final int main_app_item_anim = 0x7f040008;
        public static final int main_app_layout_anim = 0x7f040009;
        public static final int menu_anim_in = 0x7f04000a;
        public static final int menu_anim_out = 0x7f04000b;
        /** 公共动画效果 渐隐渐显动画 */
        public static final int public_fade_in_anim = 0x7f04000c;
        public static final int public_fade_out_anim = 0x7f04000d;
        /** 公共动画效果 旋转动画 */
        public static final int public_rotate_anim = 0x7f04000e;
        public static final int public_slide_in_right_anim = 0x7f04000f;
        public static final int public_slide_out_left_anim = 0x7f040010;
        public static final int top_menu_anim_in = 0x7f040011;
        public static final int top_menu_anim_out = 0x7f040012;
        public static final int transmission_operate_in_anim = 0x7f040013;
        public static final int transmission_operate_out_anim = 0x7f040014;
    }
    
    public static final class array {
        public static final int add_transmission_upload_task_result = 0x7f0b0000;
        public static final int add_transmission_download_task_result = 0x7f0b0001;
    }
    
    public static final class attr {
        public static final int mode = 0x7f010000;
        /** 侧滑-属性 */
        public static final int viewAbove = 0x7f010001;
        public static final int viewBehind = 0x7f010002;
        public static final int behindOffset = 0x7f010003;
        public static final int behindWidth = 0x7f010004;
        public static final int behindScrollScale = 0x7f010005;
        public static final int touchModeAbove = 0x7f010006;
        public static final int touchModeBehind = 0x7f010007;
        public static final int shadowDrawable = 0x7f010008;
        public static final int shadowWidth = 0x7f010009;
        public static final int fadeEnabled = 0x7f01000a;
        public static final int fadeDegree = 0x7f01000b;
        public static final int selectorEnabled = 0x7f01000c;
        public static final int selectorDrawable = 0x7f01000d;
        
        public static final int areHeadersSticky = 0x7f01000e;
        
        public static final int progress = 0x7f01000f;
        public static final int max = 0x7f010010;
        public static final int progressBackColor = 0x7f010011;
        public static final int progressColor = 0x7f010012;
        public static final int progressWidth = 0x7f010013;
        public static final int background = 0x7f010014;
        
        public static final int frameColor = 0x7f010015;
        public static final int backgroundColor = 0x7f010016;
        public static final int borderColor = 0x7f010018;
        public static final int borderWidth = 0x7f010017;
        public static final int marqueeDrawable = 0x7f010019;
        public static final int offsetXSpeed = 0x7f01001a;
        public static final int animSleepTime = 0x7f01001b;
        public static final int marqueeDrawableGravity = 0x7f01001c;
        public static final int viewBackgroundColor = 0x7f01001d;
        public static final int viewBorderWidth = 0x7f01001e;
        public static final int viewBorderColor = 0x7f01001f;
        public static final int viewCircleColor = 0x7f010020;
        public static final int textColor = 0x7f010021;
        public static final int textSize = 0x7f010022;
        public static final int showText = 0x7f010023;
        public static final int textStrokeWidth = 0x7f010024;
        public static final int textSpeedColor = 0x7f010025;
        public static final int textSpeedSize = 0x7f010026;
        public static final int textUnitColor = 0x7f010027;
        public static final int textUnitSize = 0x7f010028;
        public static final int textPadding = 0x7f010029;
        
        public static final int proportional = 0x7f01002a;
        public static final int proportionalProgress = 0x7f01002b;
        public static final int proportionalMaxProgress = 0x7f01002c;
        public static final int proportionalBackgroundColor = 0x7f01002d;
        public static final int proportionalDataColor = 0x7f01002e;
        public static final int proportionalIndicatorDrawable = 0x7f01002f;
        public static final int proportionalFontColor = 0x7f010030;
        public static final int proportionalFontSize = 0x7f010031;
        public static final int proportionalPointerFontColor = 0x7f010032;
        public static final int proportionalPointerFontSize = 0x7f010033;
        public static final int proportionalProgressBarHeight = 0x7f010034;
        public static final int proportionalFloatWindowProgressBarHeight = 0x7f010035;
    }
    
    public static final class color {
        public static final int viewfinder_bar_background = 0x7f070005;
        public static final int result_view = 0x7f070001;
        public static final int viewfinder_mask = 0x7f070000;
        public static final int viewfinder_frame = 0x7f070002;
        public static final int viewfinder_laser = 0x7f070003;
        public static final int possible_result_points = 0x7f070004;
        public static final int top_bar_color = 0x7f070006;
        public static final int bottom_bar_color = 0x7f070007;
        public static final int top_bar_transparency_color = 0x7f070009;
        public static final int bottom_bar_transparency_color = 0x7f070008;
        public static final int public_background_mask_black_color = 0x7f07000a;
        public static final int public_background_mask_white_color = 0x7f07000b;
        /**
         * 输入框、ListView、对话框
         */
        public static final int list_view_item_color = 0x7f07000c;
        public static final int list_view_divider_color = 0x7f07000d;
        public static final int edit_text_color = 0x7f07000e;
        public static final int edit_text_hint_color = 0x7f07000f;
        public static final int dialog_title_color = 0x7f070010;
        public static final int dialog_content_color = 0x7f070011;
        public static final int dialog_button_color = 0x7f070012;
        public static final int dialog_edit_text_color = 0x7f070013;
        public static final int dialog_edit_text_hint_color = 0x7f070014;
        public static final int button_not_enable_text_color = 0x7f070015;
        public static final int prompt_layout_color = 0x7f070016;
        public static final int top_sub_layout_color = 0x7f070017;
        public static final int translucence_float_color = 0x7f070018;
        /** 公共高亮文字颜色 */
        public static final int public_orange_text_color = 0x7f070019;
        public static final int public_highlight_orange_color = 0x7f07001a;
        public static final int public_highlight_sky_blue_color = 0x7f07001b;
        /** ListView公共项的颜色 */
        public static final int list_item_text_color_public = 0x7f07001c;
        public static final int list_item_sub_text_color_public = 0x7f07001d;
        public static final int list_item_pressed_color_public = 0x7f07001e;
        public static final int transparent = 0x7f07001f;
        /**
         * 公共颜色
         */
        public static final int white = 0x7f070020;
        public static final int black = 0x7f070021;
        public static final int blue = 0x7f070022;
        public static final int green = 0x7f070023;
        public static final int gray = 0x7f070024;
        public static final int red = 0x7f070025;
        public static final int yellow = 0x7f070026;
        /**
         * Login页面
         */
        public static final int login_msg_tip_color = 0x7f070027;
        public static final int login_edit_hint_color = 0x7f070028;
        public static final int login_register_layout_color = 0x7f070029;
        public static final int main_app_label_default_color = 0x7f07002a;
        public static final int main_app_label_disabled_color = 0x7f07002b;
        public static final int main_app_grid_view_background_color = 0x7f07002c;
        public static final int main_app_no_connect_device_name_color = 0x7f07002d;
        public static final int main_app_auto_login_failed_color = 0x7f07002e;
        public static final int file_transfer_switch_text_color = 0x7f07002f;
        public static final int camera_top_text_color = 0x7f070036;
        public static final int camera_bottom_color = 0x7f070035;
        public static final int goback_sub_layout_color = 0x7f070030;
        public static final int goback_sub_layout_text_color = 0x7f070031;
        public static final int music_play_side_color = 0x7f070032;
        public static final int music_seek_bar_pro_color = 0x7f070033;
        public static final int music_seek_bar_bg_color = 0x7f070034;
        public static final int auto_sync_text_color = 0x7f070037;
        public static final int auto_sync_num_text_color = 0x7f070038;
        public static final int auto_sync_progress_color = 0x7f070039;
        public static final int auto_sync_progress_back_color = 0x7f07003a;
        public static final int transmission_manager_transferring_text_color = 0x7f07003b;
        public static final int transmission_manager_pause_text_color = 0x7f07003c;
        public static final int transmission_manager_failed_text_color = 0x7f07003d;
        public static final int transmission_manager_waiting_text_color = 0x7f07003e;
        public static final int router_device_manager_sub_top_color = 0x7f07003f;
        public static final int router_label_default_color = 0x7f070040;
        public static final int router_circle_background_color = 0x7f070041;
        public static final int router_circle_border_color = 0x7f070042;
        public static final int router_bottom_border_checked_color = 0x7f070043;
        public static final int router_bottom_border_default_color = 0x7f070044;
        public static final int router_app_install_tip_color = 0x7f070047;
        public static final int router_app_install_error_color = 0x7f070048;
        public static final int router_app_detail_sub_text_color = 0x7f070049;
        public static final int change_head_portrait_bottom_bg_color = 0x7f07004a;
        public static final int change_head_portrait_bg_color = 0x7f07004b;
        public static final int router_app_manager_list_sub_text_color = 0x7f070045;
        public static final int router_app_not_online_text_color = 0x7f070046;
        public static final int grid_bg = 0x7f07004d;
        public static final int grid_border = 0x7f07004e;
        /** 分享页面 */
        public static final int xcloud_share_sub_list_bg_color = 0x7f07004c;
    }
    
    public static final class dimen {
        public static final int shadow_width = 0x7f0a0001;
        public static final int photo_target_size = 0x7f0a0002;
        public static final int slidingmenu_offset = 0x7f0a0000;
        public static final int app_defaultsize_w = 0x7f0a0003;
        public static final int app_defaultsize_h = 0x7f0a0004;
        public static final int app_minimumsize_w = 0x7f0a0005;
        public static final int app_minimumsize_h = 0x7f0a0006;
        public static final int app_top_bar_h = 0x7f0a0007;
        public static final int app_top_sub_bar_h = 0x7f0a0008;
        public static final int app_list_item_h = 0x7f0a0009;
        public static final int app_bottom_bg_h = 0x7f0a000a;
        public static final int app_bottom_layout_h = 0x7f0a000b;
        /** 公共维度 */
        public static final int public_button_text_size = 0x7f0a000c;
        
        public static final int sync_menu_layout_h = 0x7f0a000d;
        
        public static final int xcloud_share_list_child_item_h = 0x7f0a000e;
        public static final int xcloud_share_list_item_h = 0x7f0a000f;
    }
    
    public static final class drawable {
        
        public static final int qr_frame = 0x7f0200d2;
        public static final int background_public = 0x7f02000e;
        public static final int loading_public = 0x7f020089;
        public static final int listview_selecter_bg = 0x7f020087;
        public static final int list_item_pressed_backgroud = 0x7f020086;
        /**
         * 公共输入框背景
         */
        public static final int edittext_background_public = 0x7f02004f;
        /**
         * 公共按钮
         */
        public static final int dialog_left_btn_bg = 0x7f02002a;
        public static final int dialog_left_btn_default = 0x7f02002b;
        public static final int dialog_left_btn_pressed = 0x7f02002c;
        public static final int dialog_center_btn_bg = 0x7f020027;
        public static final int dialog_center_btn_default = 0x7f020028;
        public static final int dialog_center_btn_pressed = 0x7f020029;
        public static final int dialog_right_btn_bg = 0x7f02002d;
        public static final int dialog_right_btn_default = 0x7f02002e;
        public static final int dialog_right_btn_pressed = 0x7f02002f;
        public static final int go_back_btn_bg = 0x7f02006d;
        public static final int go_back_btn_default = 0x7f02006e;
        public static final int go_back_btn_pressed = 0x7f02006f;
        /**
         * 音乐播放按钮图标
         */
        public static final int music_next = 0x7f0200a5;
        public static final int next_default = 0x7f0200b6;
        public static final int next_pressed = 0x7f0200b7;
        public static final int notification_music_pause = 0x7f0200bd;
        public static final int notification_music_pause_default = 0x7f0200be;
        public static final int notification_music_pause_pressed = 0x7f0200bf;
        public static final int notification_music_play = 0x7f0200c0;
        public static final int notification_music_play_default = 0x7f0200c1;
        public static final int notification_music_play_pressed = 0x7f0200c2;
        public static final int top_bar_share_btn_default = 0x7f020104;
        public static final int top_bar_share_btn_gray = 0x7f020105;
        public static final int top_bar_share_btn_pressed = 0x7f020106;
        /**
         * Calendar card
         */
        public static final int calendar_card_grid_bg = 0x7f02001c;
        public static final int calendar_card_item_bg = 0x7f02001d;
        /**
         * 行车记录仪有录音标志
         */
        public static final int dragon_eye_recorded_mark = 0x7f02004d;
        public static final int icon_notification = 0x7f020080;
        public static final int public_file_type_icon_image = 0x7f0200cd;
        public static final int public_file_type_icon_audio = 0x7f0200cc;
        public static final int public_file_type_icon_video = 0x7f0200ce;
        public static final int other_share_icon = 0x7f0200c6;
        /**
         * dlna播放controller
         */
        public static final int dlna_notification_close_btn_default = 0x7f020033;
        public static final int dlna_notification_close_btn_selected = 0x7f020034;
        public static final int dlna_notification_close_btn_selector = 0x7f020035;
        public static final int dlna_notification_pause_btn_default = 0x7f020036;
        public static final int dlna_notification_pause_btn_selected = 0x7f020037;
        public static final int dlna_notification_pause_btn_selector = 0x7f020038;
        public static final int dlna_notification_play_btn_default = 0x7f020039;
        public static final int dlna_notification_play_btn_disable = 0x7f02003a;
        public static final int dlna_notification_play_btn_selected = 0x7f02003b;
        public static final int dlna_notification_play_btn_selector = 0x7f02003c;
        public static final int dlna_notification_play_next_btn_default = 0x7f02003d;
        public static final int dlna_notification_play_next_btn_selected = 0x7f02003e;
        public static final int dlna_notification_play_next_btn_selector = 0x7f02003f;
        public static final int dlna_notification_play_previos_btn_default = 0x7f020040;
        public static final int dlna_notification_play_previos_btn_selected = 0x7f020041;
        public static final int dlna_notification_play_previous_btn_selector = 0x7f020042;
        public static final int dlna_notification_stop_btn_default = 0x7f020043;
        public static final int dlna_notification_stop_btn_selected = 0x7f020044;
        public static final int dlna_notification_stop_btn_selector = 0x7f020045;
        public static final int dlna_notification_volume_decrease_btn_default = 0x7f020046;
        public static final int dlna_notification_volume_decrease_btn_selected = 0x7f020047;
        public static final int dlna_notification_volume_decrease_btn_selector = 0x7f020048;
        public static final int dlna_notification_volume_increase_btn_default = 0x7f020049;
        public static final int dlna_notification_volume_increase_btn_selected = 0x7f02004a;
        public static final int dlna_notification_volume_increase_btn_selector = 0x7f02004b;
    }
    
    public static final class id {
        /** 扫描二维码界面 */
        public static final int viewfinder_view = 0x7f0601d5;
        public static final int preview_view = 0x7f0601d4;
        public static final int btn_cancel_scan = 0x7f0601d6;
        public static final int auto_focus = 0x7f060008;
        public static final int decode = 0x7f060009;
        public static final int decode_failed = 0x7f06000a;
        public static final int decode_succeeded = 0x7f06000b;
        public static final int encode_failed = 0x7f06000c;
        public static final int encode_succeeded = 0x7f06000d;
        public static final int launch_product_query = 0x7f06000e;
        public static final int restart_preview = 0x7f060010;
        public static final int return_scan_result = 0x7f060011;
        public static final int search_book_contents_failed = 0x7f060012;
        public static final int search_book_contents_succeeded = 0x7f060013;
        public static final int content = 0x7f060041;
        public static final int positiveButton = 0x7f06004a;
        
        public static final int negativeButton = 0x7f060048;
        public static final int bottom = 0x7f060006;
        
        public static final int center = 0x7f060005;
        
        public static final int left = 0x7f060000;
        public static final int right = 0x7f060001;
        public static final int margin = 0x7f060002;
        public static final int fullscreen = 0x7f060003;
        public static final int top = 0x7f060004;
        /**
         * 图标
         */
        public static final int icon = 0x7f06004b;
        /**
         * 文件名
         */
        public static final int fileName = 0x7f06004c;
        /**
         * SlidingMenu
         */
        public static final int sliding_menu_frame = 0x7f0601c0;
        
        public static final int slidingmenumain = 0x7f0601c1;
        public static final int title = 0x7f06003f;
        
        public static final int titleLayout = 0x7f06003d;
        public static final int customContent = 0x7f060042;
        public static final int message = 0x7f060044;
        public static final int editText = 0x7f060045;
        public static final int items = 0x7f060046;
        public static final int scrollView = 0x7f060043;
        public static final int titleImg = 0x7f06003e;
        public static final int horizontalDividingLine = 0x7f060040;
        public static final int bottomCancelBtn = 0x7f0600f0;
        public static final int horizontalDividingLine2 = 0x7f060047;
        public static final int msgTxv = 0x7f0600f6;
        public static final int verticalDividingLine = 0x7f060049;
        public static final int myImgView = 0x7f0600f4;
        public static final int progressDialogImg = 0x7f0600f5;
        public static final int myProgressBar = 0x7f0600f2;
        public static final int progressText = 0x7f0600f3;
        /** 音乐播放组件 */
        public static final int playPreviousBtn = 0x7f06004f;
        public static final int stopBtn = 0x7f06004e;
        
        public static final int closeBtn = 0x7f06004d;
        public static final int playBtn = 0x7f060050;
        public static final int playNextBtn = 0x7f060051;
        public static final int volumeDecreaseBtn = 0x7f060052;
        public static final int volumeIncreaseBtn = 0x7f060053;
        public static final int musicName = 0x7f060153;
        public static final int btnplay = 0x7f060154;
        public static final int next = 0x7f060155;
        /** Calendar card */
        public static final int calendarDate = 0x7f06002b;
        public static final int cardDays = 0x7f06002e;
        public static final int cardDay1 = 0x7f06002f;
        public static final int cardDay2 = 0x7f060030;
        public static final int cardDay3 = 0x7f060031;
        public static final int cardDay4 = 0x7f060032;
        public static final int cardDay5 = 0x7f060033;
        public static final int cardDay6 = 0x7f060034;
        public static final int cardDay7 = 0x7f060035;
        public static final int cardGrid = 0x7f060036;
        public static final int mark = 0x7f06002c;
        public static final int cardTitle = 0x7f06002d;
        public static final int selected_view = 0x7f060007;
        public static final int quit = 0x7f06000f;
        
    }
    
    public static final class integer {
        public static final int config_activity_transition_anim_duration = 0x7f080000;
        public static final int config_public_slide_anim_duration = 0x7f080001;
        public static final int config_public_fade_anim_duration = 0x7f080002;
        public static final int config_refresh_rotate_anim_duration = 0x7f080003;
        
        public static final int xCloudShareCodeLength = 0x7f080004;
    }
    
    public static final class layout {
        public static final int dialog = 0x7f030009;
        /** 扫一扫页面 */
        public static final int zxing_camera = 0x7f03004d;
        /** Slidingmenu 布局 */
        public static final int sliding_menu_frame = 0x7f030045;
        public static final int sliding_menu_main = 0x7f030046;
        /** Calendar card */
        public static final int calendar_card_view = 0x7f030007;
        public static final int calendar_card_row = 0x7f030006;
        public static final int calendar_card_cell = 0x7f030004;
        public static final int calendar_card_item_simple = 0x7f030005;
        /** 图片浏览component */
        public static final int image_gallery_item_layout = 0x7f030026;
        /** 音乐播放Notification布局 */
        public static final int music_play_notification_layout = 0x7f030036;
        public static final int dialog_listview_item = 0x7f03000a;
        public static final int dlna_play_notification_layout = 0x7f03000c;
        public static final int dlna_play_notification_big_layout = 0x7f03000b;
        
        public static final int progress_dialog_view = 0x7f030037;
    }
    
    public static final class raw {
        public static final int beep = 0x7f050000;
    }
    
    public static final class string {
        public static final int app_name = 0x7f090002;
        public static final int rule_username_password = 0x7f090000;
        public static final int rule_xcloud_share_code = 0x7f090001;
        public static final int global_confirm = 0x7f090003;
        public static final int global_cancel = 0x7f090004;
        /**
         * 公共提示框标题
         */
        public static final int dialog_title = 0x7f090010;
        public static final int tourist = 0x7f090011;
        public static final int connection_reconnecting_tip = 0x7f090012;
        public static final int connection_reconnect_success = 0x7f090013;
        public static final int connection_reconnect_failed = 0x7f090014;
        public static final int connection_cut = 0x7f090015;
        public static final int connection_no_connect = 0x7f090016;
        public static final int pay_free_time_tip = 0x7f09001a;
        public static final int check_router_disk_no_disk_tip = 0x7f090019;
        public static final int check_router_disk_tip = 0x7f090018;
        public static final int connection_need_vip_nas = 0x7f090017;
        public static final int global_return = 0x7f090006;
        public static final int global_close = 0x7f090005;
        public static final int global_continue = 0x7f090007;
        public static final int global_submit = 0x7f090008;
        public static final int global_operating = 0x7f090009;
        public static final int global_operate_failed = 0x7f09000a;
        public static final int global_loding = 0x7f09000b;
        public static final int global_load_failed = 0x7f09000c;
        public static final int global_load_data_failed = 0x7f09000d;
        public static final int global_exit_tip = 0x7f09000f;
        public static final int global_network_timeout = 0x7f09000e;
        public static final int login_loging = 0x7f09001b;
        public static final int pay_info_nas_no_free_time_tip = 0x7f09002b;
        public static final int notification_connected = 0x7f09001c;
        public static final int system_cant_open_file_type = 0x7f09001d;
        public static final int system_no_app_open_file_type_in_system = 0x7f09001e;
        public static final int music_play_err_noly_wifi = 0x7f090021;
        public static final int sys_no_share_app_tip = 0x7f090022;
        public static final int zxing_camera_helper_label = 0x7f09001f;
        public static final int music_play_title = 0x7f090020;
        public static final int transfer_warning_consume_flow = 0x7f090023;
        public static final int transfer_warning_no_enough_space = 0x7f090025;
        public static final int transfer_warning_cant_transmit_as_wifi_only_on = 0x7f090024;
        public static final int router_manager_authenticating = 0x7f090026;
        public static final int router_manager_authentication_default_error_tip = 0x7f090027;
        public static final int router_manager_authentication_error_tip = 0x7f090028;
        public static final int router_manager_authentication_failed_tip = 0x7f090029;
        public static final int router_manager_authentication_dialog_title = 0x7f09002a;
        public static final int dlna_notification_title = 0x7f09002c;
        public static final int dlna_notification_file_name_no_file = 0x7f09002d;
    }
    
    public static final class style {
        /** Base custom theme. */
        public static final int AppBaseTheme = 0x7f0c0000;
        /** Application theme. */
        public static final int AppTheme = 0x7f0c0001;
        public static final int DialogNoAll = 0x7f0c0004;
        public static final int TranslucentFullScreenNoAll = 0x7f0c0005;
        public static final int TransmissionManagerPopuAnim = 0x7f0c0006;
        public static final int TextViewSingleLine = 0x7f0c0007;
        /**
         * 自定义提示框
         */
        public static final int CustomAlertDialog = 0x7f0c0008;
        /**
         * CalendarCard style
         */
        public static final int CalendarCard = 0x7f0c0009;
        public static final int CalendarCard_Root = 0x7f0c000a;
        public static final int CalendarCard_Title = 0x7f0c000b;
        public static final int CalendarCard_Day = 0x7f0c000c;
        public static final int CalendarCard_Days = 0x7f0c000d;
        public static final int CalendarCard_Grid = 0x7f0c000e;
        public static final int CalendarCard_Cell = 0x7f0c000f;
        /** 对话框页面 */
        public static final int DialogCustom = 0x7f0c0002;
        public static final int ProgressDialogCustom = 0x7f0c0003;
    }
    
    public static final class styleable {
        /** XProgressBarWithTextView 相关属性 */
        public static final int[] XProgressBarWithTextView = { 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024 };
        public static final int XProgressBarWithTextView_textColor = 0;
        public static final int XProgressBarWithTextView_textSize = 1;
        public static final int XProgressBarWithTextView_showText = 2;
        public static final int XProgressBarWithTextView_textStrokeWidth = 3;
        /** XCircleNetSpeedMeterView 相关属性 */
        public static final int[] XCircleNetSpeedMeterView = { 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029 };
        public static final int XCircleNetSpeedMeterView_textSpeedColor = 0;
        public static final int XCircleNetSpeedMeterView_textSpeedSize = 1;
        public static final int XCircleNetSpeedMeterView_textUnitColor = 2;
        public static final int XCircleNetSpeedMeterView_textUnitSize = 3;
        public static final int XCircleNetSpeedMeterView_textPadding = 4;
        /** ProportionalProgressBar 相关属性 */
        public static final int[] ProportionalProgressBar = { 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,0x7f010035 };
        public static final int ProportionalProgressBar_proportional = 0;
        public static final int ProportionalProgressBar_proportionalProgress = 1;
        public static final int ProportionalProgressBar_proportionalMaxProgress = 2;
        public static final int ProportionalProgressBar_proportionalBackgroundColor = 3;
        public static final int ProportionalProgressBar_proportionalDataColor = 4;
        public static final int ProportionalProgressBar_proportionalIndicatorDrawable = 5;
        public static final int ProportionalProgressBar_proportionalFontColor = 6;
        public static final int ProportionalProgressBar_proportionalFontSize = 7;
        public static final int ProportionalProgressBar_proportionalPointerFontColor = 8;
        public static final int ProportionalProgressBar_proportionalPointerFontSize = 9;
        public static final int ProportionalProgressBar_proportionalProgressBarHeight = 10;
        public static final int ProportionalProgressBar_proportionalFloatWindowProgressBarHeight = 11;
        /** CircleCutOutView 获取自定义控件属性*/
        public static final int[] CircleCutOutView = { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020 };
        public static final int CircleCutOutView_viewBackgroundColor = 0;
        public static final int CircleCutOutView_viewBorderWidth = 1;
        public static final int CircleCutOutView_viewBorderColor = 2;
        public static final int CircleCutOutView_viewCircleColor = 3;
        /** CircleMarqueeView 获取自定义控件属性*/
        public static final int[] CircleMarqueeView = { 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c };
        public static final int CircleMarqueeView_backgroundColor = 0;
        public static final int CircleMarqueeView_borderWidth = 1;
        public static final int CircleMarqueeView_borderColor = 2;
        public static final int CircleMarqueeView_marqueeDrawable = 3;
        public static final int CircleMarqueeView_offsetXSpeed = 4;
        public static final int CircleMarqueeView_animSleepTime = 5;
        public static final int CircleMarqueeView_marqueeDrawableGravity = 6;
        /** CircleProgressBar 获取自定义控件属性*/
        public static final int[] CircleProgressBar = { 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014 };
        public static final int CircleProgressBar_progress = 0;
        public static final int CircleProgressBar_max = 1;
        public static final int CircleProgressBar_progressBackColor = 2;
        public static final int CircleProgressBar_progressColor = 3;
        public static final int CircleProgressBar_progressWidth = 4;
        public static final int CircleProgressBar_background = 5;
        public static final int[] ImageViewFrame = { 0x7f010015 };
        public static final int ImageViewFrame_frameColor = 0;
        /** StickyGridHeadersGridView 相关属性 */
        public static final int[] StickyGridHeadersGridView = { 0x7f01000e };
        public static final int StickyGridHeadersGridView_areHeadersSticky = 0;
        /** SlidingMenu相关属性 */
        public static final int[] SlidingMenu = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b, 0x7f01000c, 0x7f01000d };
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_selectorDrawable = 13;
    }
}
