package com.u8.sdk.impl;

public final class R {

	private R() {}

	public static final class anim {
		public static int uframework_push_in_left = 0x7f010007;
		public static int uframework_push_in_right = 0x7f010008;
		public static int uframework_push_out_left = 0x7f010009;
		public static int uframework_push_out_right = 0x7f01000a;

		public static int x_appear_to_left = 0x7f01000b;
		public static int x_appear_to_right = 0x7f01000c;
		public static int x_disappear_to_left = 0x7f01000d;
		public static int x_disappear_to_right = 0x7f01000e;

		private anim() {}
	}

	public static final class color {
		public static int u8_background_gray = 0x7f030005;
		public static int u8_btn_blue = 0x7f030006;
		public static int u8_btn_blue_pressed = 0x7f030007;
		public static int u8_btn_gray = 0x7f030008;
		public static int u8_dark = 0x7f030009;
		public static int u8_light_gray = 0x7f03000a;
		public static int u8_title_blue = 0x7f03000b;
		public static int uframework_btn_blue = 0x7f03000c;
		public static int uframework_btn_blue_light = 0x7f03000d;
		public static int uframework_btn_blue_pressed = 0x7f03000e;
		public static int uframework_common_background = 0x7f03000f;
		public static int uframework_normal_text = 0x7f030011;
		public static int x_appDarkGrey = 0x7f030012;
		public static int x_backbtn = 0x7f030013;
		public static int x_background_gray = 0x7f030014;
		public static int x_btn_blue = 0x7f030015;
		public static int x_con_dialogblack = 0x7f030016;
		public static int x_cut_line_gray = 0x7f030017;
		public static int x_exit_bg = 0x7f030018;
		public static int x_exit_btn_gray = 0x7f030019;
		public static int x_line_gray = 0x7f03001a;
		public static int x_login_findpwd = 0x7f03001b;
		public static int x_login_namepwd = 0x7f03001c;
		public static int x_login_register_faststart = 0x7f03001d;
		public static int x_red = 0x7f03001e;
		public static int x_red_text = 0x7f03001f;
		public static int x_theme_color = 0x7f030020;
		public static int x_tip_yellow = 0x7f030021;
		public static int x_title_blue = 0x7f030022;
		public static int x_txt_gray = 0x7f030023;
		public static int x_txt_gray2 = 0x7f030024;
		public static int x_txt_gray3 = 0x7f030025;
		public static int x_userlist_hint = 0x7f030026;
		public static int x_white = 0x7f030027;

		private color() {}
	}

	public static final class dimen {
		public static int u8_autologin_textsize = 0x7f04001c;
		public static int u8_common_textsize_l = 0x7f04001d;
		public static int u8_common_textsize_m = 0x7f04001e;
		public static int u8_common_textsize_ml = 0x7f04001f;
		public static int u8_common_textsize_s = 0x7f040020;
		public static int u8_common_title_height = 0x7f040021;
		public static int uframework_txt_size_big = 0x7f040023;
		public static int uframework_txt_size_large = 0x7f040024;
		public static int uframework_txt_size_middle = 0x7f040025;
		public static int uframework_txt_size_mini = 0x7f040026;
		public static int uframework_txt_size_mini_mini = 0x7f040027;
		public static int uframework_txt_size_small = 0x7f040028;

		public static int x_autologin_textsize = 0x7f040029;
		public static int x_common_textsize_l = 0x7f04002a;
		public static int x_common_textsize_m = 0x7f04002b;
		public static int x_common_textsize_s = 0x7f04002c;
		public static int x_common_title_height = 0x7f04002d;

		private dimen() {}
	}

	public static final class drawable {
		public static int u8_bottom_border_bg = 0x7f050014;
		public static int u8_calendar = 0x7f050015;
		public static int u8_camera = 0x7f050016;
		public static int u8_checkbox_bg = 0x7f050017;
		public static int u8_checkbox_normal = 0x7f050018;
		public static int u8_checkbox_sel = 0x7f050019;
		public static int u8_common_close = 0x7f05001a;
		public static int u8_contacts = 0x7f05001b;
		public static int u8_corner_button = 0x7f05001c;
		public static int u8_corner_button_normal = 0x7f05001d;
		public static int u8_corner_button_pressed = 0x7f05001e;
		public static int u8_corner_gray = 0x7f05001f;
		public static int u8_corner_title = 0x7f050020;
		public static int u8_dialog_corner_bg = 0x7f050021;
		public static int u8_location = 0x7f050022;
		public static int u8_microphone = 0x7f050023;
		public static int u8_phone = 0x7f050024;
		public static int u8_sensors = 0x7f050025;
		public static int u8_sms = 0x7f050026;
		public static int u8_storage = 0x7f050027;
		public static int u8_title_back = 0x7f050028;
		public static int u8_title_left_bg = 0x7f050029;
		public static int uframework_bottom_border_bg = 0x7f05002a;

		public static int uframework_common_close = 0x7f05002c;
		public static int uframework_common_corners_bg = 0x7f05002d;
		public static int uframework_corner_button = 0x7f05002e;
		public static int uframework_corner_button_disabled = 0x7f05002f;
		public static int uframework_corner_button_normal = 0x7f050030;
		public static int uframework_corner_button_pressed = 0x7f050031;
		public static int uframework_corner_dialog_title = 0x7f050032;
		public static int uframework_corner_title = 0x7f050033;
		public static int x_c_payco = 0x7f050035;
		public static int x_c_weixin = 0x7f050036;
		public static int x_c_xmpay = 0x7f050037;
		public static int x_c_zfb = 0x7f050038;
		public static int x_common_corners_bg = 0x7f050039;
		public static int x_common_input_clear = 0x7f05003a;
		public static int x_common_inputbox = 0x7f05003b;
		public static int x_common_password = 0x7f05003c;
		public static int x_common_vertical_divider = 0x7f05003d;
		public static int x_corner_button = 0x7f05003e;
		public static int x_corner_button_frame = 0x7f05003f;
		public static int x_corner_login_bg = 0x7f050040;
		public static int x_corner_title = 0x7f050041;
		public static int x_login_hidepwd = 0x7f050042;
		public static int x_login_showpwd = 0x7f050043;
		public static int x_login_user = 0x7f050044;
		public static int x_pay_slt = 0x7f050045;
		public static int x_r_close = 0x7f050046;
		public static int x_register_iphone = 0x7f050047;
		public static int x_s_corner_white_gray = 0x7f050048;

		private drawable() {}
	}

	public static final class id {
		public static int u8_agree = 0x7f06005c;
		public static int u8_no_agree = 0x7f06005d;
		public static int u8_p_back = 0x7f06005e;
		public static int u8_p_title = 0x7f06005f;
		public static int u8_p_titlebar = 0x7f060060;
		public static int u8_p_webprotocol = 0x7f060061;
		public static int u8_permission_desc = 0x7f060062;
		public static int u8_permission_gridview = 0x7f060063;
		public static int u8_permission_item_bg = 0x7f060064;
		public static int u8_permission_item_img = 0x7f060065;
		public static int u8_permission_item_name = 0x7f060066;
		public static int u8_permission_item_wrapper = 0x7f060067;
		public static int u8_permission_ok = 0x7f060068;
		public static int u8_protocol_addr2 = 0x7f060069;
		public static int u8_protocol_cancel = 0x7f06006a;
		public static int u8_protocol_desc = 0x7f06006b;
		public static int u8_protocol_detail_back = 0x7f06006c;
		public static int u8_protocol_detail_title = 0x7f06006d;
		public static int u8_protocol_ok = 0x7f06006e;
		public static int u8_protocol_webview = 0x7f06006f;
		public static int u8_webview_protocol = 0x7f060070;
		public static int u8_webview_wrapper = 0x7f060071;

		public static int uframework_btn_close = 0x7f060072;
		public static int uframework_notice_title = 0x7f060078;
		public static int uframework_webview = 0x7f060079;
		public static int uframework_webview_wrapper = 0x7f06007a;

		public static int x_login_go = 0x7f06007e;
		public static int x_login_showpwd = 0x7f06007f;
		public static int x_login_showpwdImg = 0x7f060080;
		public static int x_login_username = 0x7f060081;
		public static int x_login_userpwd = 0x7f060082;
		public static int x_login_view = 0x7f060083;
		public static int x_pay_back = 0x7f060084;
		public static int x_pay_c_name = 0x7f060085;
		public static int x_pay_gv_rl_bg = 0x7f060086;
		public static int x_pay_img = 0x7f060087;
		public static int x_pay_main = 0x7f060088;
		public static int x_pay_slt = 0x7f060089;
		public static int x_pay_view = 0x7f06008a;
		public static int x_paybtn = 0x7f06008b;
		public static int x_paybtn_fail = 0x7f06008c;
		public static int x_paygridview = 0x7f06008d;
		public static int x_paymaintitle = 0x7f06008e;
		public static int x_payorderinfo = 0x7f06008f;
		public static int x_payorderinfomsg = 0x7f060090;
		public static int x_register_name = 0x7f060091;
		public static int x_register_pwd = 0x7f060092;
		public static int x_register_user_back = 0x7f060093;
		public static int x_register_user_go = 0x7f060094;
		public static int x_register_user_jump = 0x7f060095;
		public static int x_register_user_view = 0x7f060096;
		public static int x_regu_showpwd = 0x7f060097;
		public static int x_regu_showpwdImg = 0x7f060098;
		public static int x_rl_iv = 0x7f060099;

		private id() {}
	}

	public static final class layout {
		public static int u8_permission_detail_layout = 0x7f08000a;
		public static int u8_permission_dialog_layout = 0x7f08000b;
		public static int u8_permission_grid_item = 0x7f08000c;
		public static int u8_permission_gridview = 0x7f08000d;
		public static int u8_protocol2_dialog_layout = 0x7f08000e;
		public static int u8_protocol_confirm_layout = 0x7f08000f;
		public static int u8_protocol_dialog_layout = 0x7f080010;
		public static int u8_protocol_dialog_view = 0x7f080011;
		public static int u8_protocol_webview = 0x7f080012;
		public static int u8_protocol_webview_content = 0x7f080013;
		public static int uframework_notice_dialog_view = 0x7f080015;
		public static int x_login_view = 0x7f080016;
		public static int x_pay = 0x7f080017;
		public static int x_pay_grid_item = 0x7f080018;
		public static int x_pay_gridview = 0x7f080019;
		public static int x_pay_main_layout = 0x7f08001a;
		public static int x_register_user_view = 0x7f08001b;
		public static int x_user_login = 0x7f08001c;

		private layout() {}
	}

	public static final class string {
		public static int app_name = 0x7f0a0000;
		public static int u8_permission_confirm_cancel = 0x7f0a000f;
		public static int u8_permission_confirm_ok = 0x7f0a0010;
		public static int u8_permission_confirm_title = 0x7f0a0011;
		public static int u8_permission_confirm_txt1 = 0x7f0a0012;
		public static int u8_permission_confirm_txt2 = 0x7f0a0013;
		public static int u8_permission_desc = 0x7f0a0014;
		public static int u8_permission_detail_ok = 0x7f0a0015;
		public static int u8_permission_detail_title = 0x7f0a0016;
		public static int u8_permission_exit_tip = 0x7f0a0017;
		public static int u8_permission_ok = 0x7f0a0018;
		public static int u8_permission_protocol = 0x7f0a0019;
		public static int u8_permission_read = 0x7f0a001a;
		public static int u8_permission_tip = 0x7f0a001b;
		public static int u8_permission_title = 0x7f0a001c;
		public static int u8_protocol_agree_desc = 0x7f0a001d;
		public static int u8_protocol_and = 0x7f0a001e;
		public static int u8_protocol_desc = 0x7f0a001f;
		public static int u8_protocol_desc1 = 0x7f0a0020;
		public static int u8_protocol_desc_custom = 0x7f0a0021;
		public static int u8_protocol_desc_old = 0x7f0a0022;
		public static int u8_protocol_detail = 0x7f0a0023;
		public static int u8_protocol_private = 0x7f0a0024;
		public static int u8_protocol_private_simple = 0x7f0a0025;
		public static int u8_protocol_read = 0x7f0a0026;
		public static int u8_protocol_title = 0x7f0a0027;
		public static int u8_protocol_user = 0x7f0a0028;
		public static int u8_protocol_user_simple = 0x7f0a0029;

		public static int x_auto_login_failed = 0x7f0a002a;
		public static int x_autologin_changeuser = 0x7f0a002b;
		public static int x_autologin_useer = 0x7f0a002c;
		public static int x_backto = 0x7f0a002d;
		public static int x_backto_login = 0x7f0a002e;
		public static int x_bind_fail = 0x7f0a002f;
		public static int x_bind_suc = 0x7f0a0030;
		public static int x_bindphone_des = 0x7f0a0031;
		public static int x_bindphone_go = 0x7f0a0032;
		public static int x_common_hint_phonenumber = 0x7f0a0033;
		public static int x_confirm_cancel = 0x7f0a0034;
		public static int x_confirm_ok = 0x7f0a0035;
		public static int x_confirm_title = 0x7f0a0036;
		public static int x_exit_cancel = 0x7f0a0037;
		public static int x_exit_tip = 0x7f0a0038;
		public static int x_exit_title = 0x7f0a0039;
		public static int x_f_center = 0x7f0a003a;
		public static int x_f_libao = 0x7f0a003b;
		public static int x_f_switch = 0x7f0a003c;
		public static int x_fastlogin_accout = 0x7f0a003d;
		public static int x_fastlogin_accout_fail = 0x7f0a003e;
		public static int x_fastlogin_pwd = 0x7f0a003f;
		public static int x_findpwd_des = 0x7f0a0040;
		public static int x_findpwd_help_phone = 0x7f0a0041;
		public static int x_findpwd_help_qq = 0x7f0a0042;
		public static int x_findpwd_help_title = 0x7f0a0043;
		public static int x_findpwd_help_website = 0x7f0a0044;
		public static int x_findpwd_helpfind = 0x7f0a0045;
		public static int x_findpwd_phone_getcode_go = 0x7f0a0046;
		public static int x_findpwd_phone_setpwd_go = 0x7f0a0047;
		public static int x_findpwd_phone_setpwd_pwd = 0x7f0a0048;
		public static int x_findpwd_phone_setpwd_title = 0x7f0a0049;
		public static int x_findpwd_phone_setpwd_verify = 0x7f0a004a;
		public static int x_findpwd_phone_title = 0x7f0a004b;
		public static int x_findpwd_phonefind = 0x7f0a004c;
		public static int x_function_not_impl = 0x7f0a004d;
		public static int x_get_smscode_suc = 0x7f0a004e;
		public static int x_jump_register_phone = 0x7f0a004f;
		public static int x_jump_register_user = 0x7f0a0050;
		public static int x_loading = 0x7f0a0051;
		public static int x_login_des = 0x7f0a0052;
		public static int x_login_fail = 0x7f0a0053;
		public static int x_login_findpwd = 0x7f0a0054;
		public static int x_login_firststart = 0x7f0a0055;
		public static int x_login_go = 0x7f0a0056;
		public static int x_login_register = 0x7f0a0057;
		public static int x_login_suc = 0x7f0a0058;
		public static int x_login_username = 0x7f0a0059;
		public static int x_login_userpwd = 0x7f0a005a;
		public static int x_need_login = 0x7f0a005b;
		public static int x_pay_fail = 0x7f0a005c;
		public static int x_pay_login_tip = 0x7f0a005d;
		public static int x_pay_method_tip = 0x7f0a005e;
		public static int x_pay_no_login = 0x7f0a005f;
		public static int x_pay_select_tip = 0x7f0a0060;
		public static int x_pay_suc = 0x7f0a0061;
		public static int x_pay_t_wx = 0x7f0a0062;
		public static int x_pay_t_xcoin = 0x7f0a0063;
		public static int x_pay_t_xcoin_tip = 0x7f0a0064;
		public static int x_pay_t_yl = 0x7f0a0065;
		public static int x_pay_t_zfb = 0x7f0a0066;
		public static int x_paybtn = 0x7f0a0067;
		public static int x_paybtn_fail = 0x7f0a0068;
		public static int x_payhelp = 0x7f0a0069;
		public static int x_paynum = 0x7f0a006a;
		public static int x_payordertype = 0x7f0a006b;
		public static int x_paytitle = 0x7f0a006c;
		public static int x_phonecode = 0x7f0a006d;
		public static int x_phonenumber = 0x7f0a006e;
		public static int x_plugin_install = 0x7f0a006f;
		public static int x_real_id_hint = 0x7f0a0070;
		public static int x_real_name_hint = 0x7f0a0071;
		public static int x_realname_auth_fail = 0x7f0a0072;
		public static int x_realname_auth_suc = 0x7f0a0073;
		public static int x_realname_des = 0x7f0a0074;
		public static int x_realname_go = 0x7f0a0075;
		public static int x_register_fail = 0x7f0a0076;
		public static int x_register_go = 0x7f0a0077;
		public static int x_register_invalid_name_tip = 0x7f0a0078;
		public static int x_register_nametip = 0x7f0a0079;
		public static int x_register_phone_des = 0x7f0a007a;
		public static int x_register_phone_send = 0x7f0a007b;
		public static int x_register_pwdtip = 0x7f0a007c;
		public static int x_register_suc = 0x7f0a007d;
		public static int x_register_user_des = 0x7f0a007e;
		public static int x_resetpwd_fail = 0x7f0a007f;
		public static int x_resetpwd_suc = 0x7f0a0080;
		public static int x_send_smscode_fail = 0x7f0a0081;
		public static int x_updatast = 0x7f0a0082;
		public static int x_user_list_title = 0x7f0a0083;
		public static int x_usercenter = 0x7f0a0084;
		public static int x_verify_fail = 0x7f0a0085;

		private string() {}
	}

	public static final class style {
		public static int X_AlertDialog_Exit = 0x7f0b0008;
		public static int u8_common_divide = 0x7f0b0009;
		public static int u8_common_title = 0x7f0b000a;
		public static int u8_common_title_txt = 0x7f0b000b;
		public static int u8_permission_dialog = 0x7f0b000c;
		public static int uframework_activity_anim = 0x7f0b000d;
		public static int uframework_common_button = 0x7f0b000e;
		public static int uframework_common_button_style = 0x7f0b000f;
		public static int uframework_common_divide = 0x7f0b0010;
		public static int uframework_common_title = 0x7f0b0011;
		public static int uframework_common_title_bg = 0x7f0b0012;
		public static int uframework_common_title_bg_dialog = 0x7f0b0013;
		public static int uframework_common_title_dialog = 0x7f0b0014;
		public static int uframework_common_view = 0x7f0b0015;
		public static int uframework_dialog_with_mask = 0x7f0b0016;

		public static int x_account_list = 0x7f0b0017;
		public static int x_account_list_Divider = 0x7f0b0018;
		public static int x_account_list_Divider_Horizontal = 0x7f0b0019;
		public static int x_autologin_dialog_anim = 0x7f0b001a;
		public static int x_but_common = 0x7f0b001b;
		public static int x_common_divide = 0x7f0b001c;
		public static int x_common_horizontal_view = 0x7f0b001d;
		public static int x_common_title = 0x7f0b001e;
		public static int x_common_vertical_view = 0x7f0b001f;
		public static int x_eighteensp = 0x7f0b0020;

		private style() {}
	}
}
