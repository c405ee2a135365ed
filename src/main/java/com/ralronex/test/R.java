package com.ralronex.test;

public final class R {
	public static final class anim {
		public static final int ap1 = 0x7f050000;
		public static final int ap2 = 0x7f050001;
		public static final int translate_back_entrance_activity = 0x7f050002;
		public static final int translate_back_exit_activity = 0x7f050003;
		public static final int translate_go_entrance_activity = 0x7f050004;
		public static final int translate_go_exit_activity = 0x7f050005;
		public static final int wk_activity_close_in = 0x7f050006;
		public static final int wk_activity_close_out = 0x7f050007;
		public static final int wk_activity_open_in = 0x7f050008;
		public static final int wk_activity_open_out = 0x7f050009;
		public static final int wk_popview_in_amin = 0x7f05000a;
		public static final int wk_popview_out_amin = 0x7f05000b;
	}
	public static final class attr {
		public static final int childSize = 0x7f010000;
		public static final int fromDegrees = 0x7f010001;
		public static final int leftHolderWidth = 0x7f010003;
		public static final int toDegrees = 0x7f010002;
	}
	public static final class color {
		public static final int transparent = 0x7f060007;
		public static final int wk_black = 0x7f060002;
		public static final int wk_color_white = 0x7f060003;
		public static final int wk_init_bg_color = 0x7f060004;
		public static final int wk_init_text_color = 0x7f060005;
		public static final int wk_tab_text_color = 0x7f060008;
		public static final int wk_text_gray = 0x7f060006;
		public static final int wqyx_color1 = 0x7f060000;
		public static final int wqyx_color2 = 0x7f060001;
	}
	public static final class dimen {
		public static final int wk_menuChildSize = 0x7f090000;
		public static final int wk_menuFromDegrees = 0x7f090001;
		public static final int wk_menuSize = 0x7f090002;
		public static final int wk_menuToDegrees = 0x7f090003;
		public static final int wk_suspend_content_height = 0x7f090004;
		public static final int wk_suspend_content_wight = 0x7f090005;
	}
	public static final class drawable {
		public static final int binghesdk_image_float_left = 0x7f020000;
		public static final int binghesdk_image_float_logo = 0x7f020001;
		public static final int binghesdk_image_float_right = 0x7f020002;
		public static final int binghesdk_menu_account = 0x7f020003;
		public static final int binghesdk_menu_bg = 0x7f020004;
		public static final int binghesdk_menu_chat = 0x7f020005;
		public static final int binghesdk_menu_gift = 0x7f020006;
		public static final int binghesdk_menu_hide = 0x7f020007;
		public static final int ic_launcher = 0x7f020008;
		public static final int icon = 0x7f020009;
		public static final int img_bg = 0x7f02000a;
		public static final int silas_ic_loading = 0x7f02000b;
		public static final int silas_rect_black_corners = 0x7f02000c;
		public static final int silas_rotate_loading = 0x7f02000d;
		public static final int wk_app_icon = 0x7f02000e;
		public static final int wk_bg_progressbar_upload = 0x7f02000f;
		public static final int wk_custom_btn_close = 0x7f020010;
		public static final int wk_dialog_close = 0x7f020011;
		public static final int wk_float_bottom = 0x7f020012;
		public static final int wk_float_btn = 0x7f020013;
		public static final int wk_float_btn_lock = 0x7f020014;
		public static final int wk_float_btn_lock_bottom = 0x7f020015;
		public static final int wk_float_btn_lock_left = 0x7f020016;
		public static final int wk_float_btn_lock_right = 0x7f020017;
		public static final int wk_float_btn_lock_top = 0x7f020018;
		public static final int wk_float_btn_unlock_bottom = 0x7f020019;
		public static final int wk_float_btn_unlock_left = 0x7f02001a;
		public static final int wk_float_btn_unlock_right = 0x7f02001b;
		public static final int wk_float_btn_unlock_top = 0x7f02001c;
		public static final int wk_float_left = 0x7f02001d;
		public static final int wk_float_right = 0x7f02001e;
		public static final int wk_float_top = 0x7f02001f;
		public static final int wk_ic_point1 = 0x7f020020;
		public static final int wk_ic_point2 = 0x7f020021;
		public static final int wk_ic_point3 = 0x7f020022;
		public static final int wk_ic_point4 = 0x7f020023;
		public static final int wk_icon_pro = 0x7f020024;
		public static final int wk_init_traverse_logo = 0x7f020025;
		public static final int wk_init_vertical_logo = 0x7f020026;
		public static final int wk_load_failure = 0x7f020027;
		public static final int wk_notification_progressbg = 0x7f020028;
		public static final int wk_point_round = 0x7f020029;
		public static final int wk_progressbg = 0x7f02002a;
		public static final int wk_rotate_progress = 0x7f02002b;
		public static final int wk_sdk_back = 0x7f02002c;
		public static final int wk_sdk_back_bg_pressed = 0x7f020058;
		public static final int wk_sdk_back_bg_selector = 0x7f02002d;
		public static final int wk_sdk_close_normal = 0x7f02002e;
		public static final int wk_sdk_close_pressed = 0x7f02002f;
		public static final int wk_shape_cicle = 0x7f020030;
		public static final int wk_shape_floating_side = 0x7f020031;
		public static final int wk_shape_progressbar_progress = 0x7f020032;
		public static final int wk_web_dialog_bg = 0x7f020033;
		public static final int wk_web_title_bg = 0x7f020034;
		public static final int wk_web_view_bg = 0x7f020035;
		public static final int wqxyx_ic_pay_platform = 0x7f020036;
		public static final int wqyx_arrow_right = 0x7f020037;
		public static final int wqyx_bg_register = 0x7f020038;
		public static final int wqyx_float_logo = 0x7f020039;
		public static final int wqyx_ic_arraw_right = 0x7f02003a;
		public static final int wqyx_ic_arraw_right_orange = 0x7f02003b;
		public static final int wqyx_ic_back = 0x7f02003c;
		public static final int wqyx_ic_back_old = 0x7f02003d;
		public static final int wqyx_ic_check = 0x7f02003e;
		public static final int wqyx_ic_close = 0x7f02003f;
		public static final int wqyx_ic_loading = 0x7f020040;
		public static final int wqyx_ic_login_logo = 0x7f020041;
		public static final int wqyx_ic_pay_alipay = 0x7f020042;
		public static final int wqyx_ic_pay_cash_coupon = 0x7f020043;
		public static final int wqyx_ic_pay_union = 0x7f020044;
		public static final int wqyx_ic_pay_wechat = 0x7f020045;
		public static final int wqyx_ic_uncheck = 0x7f020046;
		public static final int wqyx_login_shape_rect_solid_corners_blue = 0x7f020047;
		public static final int wqyx_login_shape_rect_stroke_blue = 0x7f020048;
		public static final int wqyx_login_shape_rect_stroke_gray = 0x7f020049;
		public static final int wqyx_no_data = 0x7f02004a;
		public static final int wqyx_rect_black_corners = 0x7f02004b;
		public static final int wqyx_rotate_loading = 0x7f02004c;
		public static final int wqyx_selector_ckeck = 0x7f02004d;
		public static final int wqyx_selector_color_blue_to_yellow = 0x7f02004e;
		public static final int wqyx_selector_color_red_black = 0x7f02004f;
		public static final int wqyx_selector_stroke_red_gray = 0x7f020050;
		public static final int wqyx_shape_bg_corners_main = 0x7f020051;
		public static final int wqyx_shape_bg_gadient_corners = 0x7f020052;
		public static final int wqyx_shape_circle_float_view = 0x7f020053;
		public static final int wqyx_shape_corners_grey = 0x7f020054;
		public static final int wqyx_shape_gradient_corners_blue = 0x7f020055;
		public static final int wqyx_shape_rect_corners_white = 0x7f020056;
		public static final int wqyx_shape_strokr_corners_gray = 0x7f020057;
	}
	public static final class id {
		public static final int activity_game_recharge = 0x7f0a004a;
		public static final int activity_union_pay = 0x7f0a0076;
		public static final int arc_menu_2 = 0x7f0a0035;
		public static final int back_text = 0x7f0a001e;
		public static final int binghesdk_float_view = 0x7f0a0010;
		public static final int binghesdk_float_view_icon_imageView = 0x7f0a0011;
		public static final int binghesdk_web = 0x7f0a000a;
		public static final int binghesdk_webview_login_dialog = 0x7f0a0007;
		public static final int binghesdk_webview_message = 0x7f0a0008;
		public static final int binghesdk_webview_pay = 0x7f0a0009;
		public static final int btn_close = 0x7f0a0017;
		public static final int btn_confirm = 0x7f0a0049;
		public static final int btn_download = 0x7f0a008c;
		public static final int btn_extra_data_submit = 0x7f0a0002;
		public static final int btn_immediate_recharge = 0x7f0a0058;
		public static final int btn_login = 0x7f0a0000;
		public static final int btn_logout = 0x7f0a0004;
		public static final int btn_modify = 0x7f0a0061;
		public static final int btn_open_content = 0x7f0a0036;
		public static final int btn_pay = 0x7f0a0001;
		public static final int btn_register = 0x7f0a0071;
		public static final int btn_report_chat_record = 0x7f0a0003;
		public static final int btn_show_user_center = 0x7f0a0005;
		public static final int btn_submit = 0x7f0a0041;
		public static final int btn_switch_account = 0x7f0a0088;
		public static final int btn_try_pay = 0x7f0a005c;
		public static final int cb_user_agreement = 0x7f0a0072;
		public static final int content = 0x7f0a0037;
		public static final int control_hint = 0x7f0a0028;
		public static final int control_layout = 0x7f0a0027;
		public static final int dialog_bg = 0x7f0a0015;
		public static final int dialog_web = 0x7f0a0016;
		public static final int edit_account = 0x7f0a005a;
		public static final int edit_confirm_password = 0x7f0a0060;
		public static final int edit_id_card = 0x7f0a0070;
		public static final int edit_name = 0x7f0a006f;
		public static final int edit_new_password = 0x7f0a005f;
		public static final int edit_old_pasword = 0x7f0a005e;
		public static final int edit_password = 0x7f0a0048;
		public static final int edit_phone = 0x7f0a003e;
		public static final int edit_recharge_amount = 0x7f0a0059;
		public static final int edit_verification_code = 0x7f0a003f;
		public static final int error_layout = 0x7f0a0022;
		public static final int float_logo = 0x7f0a007a;
		public static final int go_back_game = 0x7f0a001f;
		public static final int imageView3 = 0x7f0a0023;
		public static final int image_logo = 0x7f0a0064;
		public static final int img_close = 0x7f0a004c;
		public static final int img_logo = 0x7f0a0030;
		public static final int img_right_arror = 0x7f0a0067;
		public static final int item_layout = 0x7f0a0026;
		public static final int iv_back = 0x7f0a003c;
		public static final int iv_init = 0x7f0a0019;
		public static final int iv_logo = 0x7f0a008a;
		public static final int iv_no_data = 0x7f0a007f;
		public static final int iv_point = 0x7f0a001a;
		public static final int iv_wechat = 0x7f0a007d;
		public static final int layout_title = 0x7f0a001c;
		public static final int line = 0x7f0a0020;
		public static final int ll_bar = 0x7f0a001b;
		public static final int ll_bind_phone = 0x7f0a0082;
		public static final int ll_cash_coupon = 0x7f0a0080;
		public static final int ll_menu = 0x7f0a000b;
		public static final int ll_modify_password = 0x7f0a0086;
		public static final int ll_real_name_authentication = 0x7f0a0084;
		public static final int lly_pay_alipay = 0x7f0a0069;
		public static final int lly_pay_cash_coupon = 0x7f0a006b;
		public static final int lly_pay_platform = 0x7f0a006d;
		public static final int lly_pay_union = 0x7f0a006a;
		public static final int lly_pay_wechat = 0x7f0a0068;
		public static final int lly_title = 0x7f0a004b;
		public static final int lly_wechat_pay = 0x7f0a0078;
		public static final int lv_game = 0x7f0a0089;
		public static final int lv_gift = 0x7f0a007e;
		public static final int prg_bar = 0x7f0a0032;
		public static final int progress = 0x7f0a002d;
		public static final int progressBar = 0x7f0a0039;
		public static final int progress_bg = 0x7f0a0038;
		public static final int pull_to_refresh_load_progress = 0x7f0a0094;
		public static final int pull_to_refresh_loadmore_text = 0x7f0a0095;
		public static final int rb_account = 0x7f0a0043;
		public static final int rb_customer_service = 0x7f0a0045;
		public static final int rb_gift = 0x7f0a0044;
		public static final int rb_more = 0x7f0a0046;
		public static final int rb_rmb_another = 0x7f0a0055;
		public static final int rb_rmb_fifty = 0x7f0a0050;
		public static final int rb_rmb_five_hundred = 0x7f0a0053;
		public static final int rb_rmb_one_hundred = 0x7f0a0051;
		public static final int rb_rmb_one_thousand = 0x7f0a0054;
		public static final int rb_rmb_ten = 0x7f0a004f;
		public static final int rg_bottom = 0x7f0a0042;
		public static final int rg_charge_line_one = 0x7f0a004e;
		public static final int rg_charge_line_two = 0x7f0a0052;
		public static final int rly_pay_way = 0x7f0a0063;
		public static final int show_cut_screen_img = 0x7f0a003b;
		public static final int time = 0x7f0a0034;
		public static final int title = 0x7f0a001d;
		public static final int tv1 = 0x7f0a002e;
		public static final int tv2 = 0x7f0a002f;
		public static final int tv_account = 0x7f0a003d;
		public static final int tv_amount = 0x7f0a0057;
		public static final int tv_balance_cash_coupon = 0x7f0a006c;
		public static final int tv_balance_platform = 0x7f0a006e;
		public static final int tv_bind_phone = 0x7f0a0083;
		public static final int tv_binghesdk_menu_account = 0x7f0a000c;
		public static final int tv_binghesdk_menu_chat = 0x7f0a000e;
		public static final int tv_binghesdk_menu_gift = 0x7f0a000d;
		public static final int tv_binghesdk_menu_hide = 0x7f0a000f;
		public static final int tv_cancel = 0x7f0a002a;
		public static final int tv_cash_coupon = 0x7f0a0081;
		public static final int tv_choose_pay_way = 0x7f0a0066;
		public static final int tv_comfirm = 0x7f0a002b;
		public static final int tv_content = 0x7f0a002c;
		public static final int tv_copy = 0x7f0a008b;
		public static final int tv_forget_password = 0x7f0a005b;
		public static final int tv_game_downloads = 0x7f0a0092;
		public static final int tv_game_introduce = 0x7f0a0093;
		public static final int tv_game_size = 0x7f0a0090;
		public static final int tv_game_type = 0x7f0a008e;
		public static final int tv_get_verification_code = 0x7f0a0040;
		public static final int tv_init_text = 0x7f0a0018;
		public static final int tv_loading = 0x7f0a0012;
		public static final int tv_modify_password = 0x7f0a0087;
		public static final int tv_money = 0x7f0a0062;
		public static final int tv_name = 0x7f0a008d;
		public static final int tv_other_title = 0x7f0a0024;
		public static final int tv_pay_name = 0x7f0a0065;
		public static final int tv_phone = 0x7f0a007c;
		public static final int tv_pro_msg = 0x7f0a003a;
		public static final int tv_prog = 0x7f0a0031;
		public static final int tv_pub_time = 0x7f0a0025;
		public static final int tv_qq = 0x7f0a007b;
		public static final int tv_real_name_authentication = 0x7f0a0085;
		public static final int tv_recharge_amount = 0x7f0a0056;
		public static final int tv_register = 0x7f0a0075;
		public static final int tv_register_by_mobile = 0x7f0a005d;
		public static final int tv_status = 0x7f0a0033;
		public static final int tv_text_no = 0x7f0a0014;
		public static final int tv_text_yes = 0x7f0a0013;
		public static final int tv_title = 0x7f0a0029;
		public static final int tv_try_play = 0x7f0a0074;
		public static final int tv_user_agreement = 0x7f0a0073;
		public static final int tv_version = 0x7f0a0006;
		public static final int view_line = 0x7f0a004d;
		public static final int view_line1 = 0x7f0a008f;
		public static final int view_line2 = 0x7f0a0091;
		public static final int view_pager = 0x7f0a0047;
		public static final int webView = 0x7f0a0021;
		public static final int web_union = 0x7f0a0077;
		public static final int wv_wechat_pay = 0x7f0a0079;
	}
	public static final class layout {
		public static final int activity_main = 0x7f040000;
		public static final int binghesdk_activity_login_dialog = 0x7f040001;
		public static final int binghesdk_activity_message = 0x7f040002;
		public static final int binghesdk_activity_pay = 0x7f040003;
		public static final int binghesdk_web = 0x7f040004;
		public static final int binghesdk_widget_float_view = 0x7f040005;
		public static final int load = 0x7f040006;
		public static final int silas_dialog_loading = 0x7f040007;
		public static final int wk_activity_dialog = 0x7f040008;
		public static final int wk_activity_dialog_web = 0x7f040009;
		public static final int wk_activity_init = 0x7f04000a;
		public static final int wk_activity_web = 0x7f04000b;
		public static final int wk_arc_menu = 0x7f04000c;
		public static final int wk_custom_dialog = 0x7f04000d;
		public static final int wk_dialog_download = 0x7f04000e;
		public static final int wk_down_progress = 0x7f04000f;
		public static final int wk_float_popup_view = 0x7f040010;
		public static final int wk_floatwindow = 0x7f040011;
		public static final int wk_notification = 0x7f040012;
		public static final int wk_pro_dialog_view = 0x7f040013;
		public static final int wk_shot_screen_layout = 0x7f040014;
		public static final int wqyx_acivity_bind_phone = 0x7f040015;
		public static final int wqyx_activity_float = 0x7f040016;
		public static final int wqyx_activity_forget_password_have_bind_phone = 0x7f040017;
		public static final int wqyx_activity_game_recharge = 0x7f040018;
		public static final int wqyx_activity_inpute_recharge_amount = 0x7f040019;
		public static final int wqyx_activity_login = 0x7f04001a;
		public static final int wqyx_activity_modify_password = 0x7f04001b;
		public static final int wqyx_activity_pay = 0x7f04001c;
		public static final int wqyx_activity_pay_way = 0x7f04001d;
		public static final int wqyx_activity_real_name_authentication = 0x7f04001e;
		public static final int wqyx_activity_register = 0x7f04001f;
		public static final int wqyx_activity_register_agreement = 0x7f040020;
		public static final int wqyx_activity_register_by_mobile = 0x7f040021;
		public static final int wqyx_activity_try_play = 0x7f040022;
		public static final int wqyx_activity_union_pay = 0x7f040023;
		public static final int wqyx_activity_wechat_pay = 0x7f040024;
		public static final int wqyx_dialog_loading = 0x7f040025;
		public static final int wqyx_floatview = 0x7f040026;
		public static final int wqyx_fragment_customer_service = 0x7f040027;
		public static final int wqyx_fragment_gift = 0x7f040028;
		public static final int wqyx_fragment_home = 0x7f040029;
		public static final int wqyx_fragment_more = 0x7f04002a;
		public static final int wqyx_item_gift = 0x7f04002b;
		public static final int wqyx_item_more_game = 0x7f04002c;
		public static final int wqyx_lly_loading_more_footview = 0x7f04002d;
		public static final int wqyx_unbind_phone_activity = 0x7f04002e;
	}
	public static final class mipmap {
		public static final int ic_launcher = 0x7f030000;
	}
	public static final class string {
		public static final int app_name = 0x7f070000;
		public static final int hello_world = 0x7f070001;
		public static final int sdk_default_content_description = 0x7f070002;
		public static final int title_activity_dialog_web = 0x7f070003;
		public static final int wk_back = 0x7f070004;
		public static final int wk_inited = 0x7f070005;
		public static final int wk_no_inited = 0x7f070006;
	}
	public static final class style {
		public static final int Anim_fade = 0x7f080002;
		public static final int AppAlertDialog = 0x7f080003;
		public static final int BaseAlertDialog = 0x7f080004;
		public static final int MyAppTheme = 0x7f080001;
		public static final int Theme_launch = 0x7f080000;
		public static final int dialogWindowAnim = 0x7f080005;
		public static final int dialog_activity = 0x7f080006;
		public static final int fade = 0x7f080007;
		public static final int translucent = 0x7f080009;
		public static final int web_activity = 0x7f080008;
	}
	public static final class styleable {
		/** Attributes that can be used with a ArcLayout.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #ArcLayout_childSize com.ralronex.test:childSize}</code></td><td></td></tr>
	   <tr><td><code>{@link #ArcLayout_fromDegrees com.ralronex.test:fromDegrees}</code></td><td></td></tr>
	   <tr><td><code>{@link #ArcLayout_toDegrees com.ralronex.test:toDegrees}</code></td><td></td></tr>
	   </table>
	   @see #ArcLayout_childSize
	   @see #ArcLayout_fromDegrees
	   @see #ArcLayout_toDegrees
	 */
		public static final int[] ArcLayout = {
			0x7f010000, 0x7f010001, 0x7f010002
		};
		/**
		  <p>This symbol is the offset where the {@link com.ralronex.test.R.attr#childSize}
		  attribute's value can be found in the {@link #ArcLayout} array.
		  @attr name com.ralronex.test:childSize
		*/
		public static final int ArcLayout_childSize = 0;
		/**
		  <p>This symbol is the offset where the {@link com.ralronex.test.R.attr#fromDegrees}
		  attribute's value can be found in the {@link #ArcLayout} array.
		  @attr name com.ralronex.test:fromDegrees
		*/
		public static final int ArcLayout_fromDegrees = 1;
		/**
		  <p>This symbol is the offset where the {@link com.ralronex.test.R.attr#toDegrees}
		  attribute's value can be found in the {@link #ArcLayout} array.
		  @attr name com.ralronex.test:toDegrees
		*/
		public static final int ArcLayout_toDegrees = 2;
		/** Attributes that can be used with a ArcMenu.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #ArcMenu_childSize com.ralronex.test:childSize}</code></td><td></td></tr>
	   <tr><td><code>{@link #ArcMenu_fromDegrees com.ralronex.test:fromDegrees}</code></td><td></td></tr>
	   <tr><td><code>{@link #ArcMenu_toDegrees com.ralronex.test:toDegrees}</code></td><td></td></tr>
	   </table>
	   @see #ArcMenu_childSize
	   @see #ArcMenu_fromDegrees
	   @see #ArcMenu_toDegrees
	 */
		public static final int[] ArcMenu = {
			0x7f010000, 0x7f010001, 0x7f010002
		};
		/**
		  <p>This symbol is the offset where the {@link com.ralronex.test.R.attr#childSize}
		  attribute's value can be found in the {@link #ArcMenu} array.
		  @attr name com.ralronex.test:childSize
		*/
		public static final int ArcMenu_childSize = 0;
		/**
		  <p>This symbol is the offset where the {@link com.ralronex.test.R.attr#fromDegrees}
		  attribute's value can be found in the {@link #ArcMenu} array.
		  @attr name com.ralronex.test:fromDegrees
		*/
		public static final int ArcMenu_fromDegrees = 1;
		/**
		  <p>This symbol is the offset where the {@link com.ralronex.test.R.attr#toDegrees}
		  attribute's value can be found in the {@link #ArcMenu} array.
		  @attr name com.ralronex.test:toDegrees
		*/
		public static final int ArcMenu_toDegrees = 2;
		/** Attributes that can be used with a RayLayout.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #RayLayout_leftHolderWidth com.ralronex.test:leftHolderWidth}</code></td><td></td></tr>
	   </table>
	   @see #RayLayout_leftHolderWidth
	 */
		public static final int[] RayLayout = {
			0x7f010003
		};
		/**
		  <p>This symbol is the offset where the {@link com.ralronex.test.R.attr#leftHolderWidth}
		  attribute's value can be found in the {@link #RayLayout} array.
		  @attr name com.ralronex.test:leftHolderWidth
		*/
		public static final int RayLayout_leftHolderWidth = 0;
	}
}
