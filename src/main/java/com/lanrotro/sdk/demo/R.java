package com.lanrotro.sdk.demo;

public final class R {

    public static final class anim {
        public static final int translate_back_entrance_activity = 2130771968;
        public static final int translate_back_exit_activity = 2130771969;
        public static final int translate_go_entrance_activity = 2130771970;
        public static final int translate_go_exit_activity = 2130771971;
        public static final int wk_activity_close_in = 2130771972;
        public static final int wk_activity_close_out = 2130771973;
        public static final int wk_activity_open_in = 2130771974;
        public static final int wk_activity_open_out = 2130771975;
        public static final int wk_popview_in_amin = 2130771976;
        public static final int wk_popview_out_amin = 2130771977;
    }

    public static final class attr {
        public static final int childSize = 2130837504;
        public static final int fromDegrees = 2130837505;
        public static final int leftHolderWidth = 2130837506;
        public static final int toDegrees = 2130837507;
    }

    public static final class color {
        public static final int transparent = 2130903040;
        public static final int wk_black = 2130903041;
        public static final int wk_color_white = 2130903042;
        public static final int wk_init_bg_color = 2130903043;
        public static final int wk_init_text_color = 2130903044;
        public static final int wk_tab_text_color = 2130903045;
        public static final int wk_text_gray = 2130903046;
        public static final int wqyx_color1 = 2130903047;
        public static final int wqyx_color2 = 2130903048;
    }

    public static final class drawable {
        public static final int binghesdk_image_float_left = 2131034112;
        public static final int binghesdk_image_float_logo = 2131034113;
        public static final int binghesdk_image_float_right = 2131034114;
        public static final int binghesdk_menu_account = 2131034115;
        public static final int binghesdk_menu_bg = 2131034116;
        public static final int binghesdk_menu_chat = 2131034117;
        public static final int binghesdk_menu_gift = 2131034118;
        public static final int binghesdk_menu_hide = 2131034119;
        public static final int silas_ic_loading = 2131034120;
        public static final int silas_rect_black_corners = 2131034121;
        public static final int silas_rotate_loading = 2131034122;
        public static final int wk_app_icon = 2131034123;
        public static final int wk_bg_progressbar_upload = 2131034124;
        public static final int wk_custom_btn_close = 2131034125;
        public static final int wk_dialog_close = 2131034126;
        public static final int wk_float_btn = 2131034127;
        public static final int wk_float_btn_lock = 2131034128;
        public static final int wk_float_btn_lock_bottom = 2131034129;
        public static final int wk_float_btn_lock_left = 2131034130;
        public static final int wk_float_btn_lock_right = 2131034131;
        public static final int wk_float_btn_lock_top = 2131034132;
        public static final int wk_float_btn_unlock_bottom = 2131034133;
        public static final int wk_float_btn_unlock_left = 2131034134;
        public static final int wk_float_btn_unlock_right = 2131034135;
        public static final int wk_float_btn_unlock_top = 2131034136;
        public static final int wk_ic_point1 = 2131034137;
        public static final int wk_ic_point2 = 2131034138;
        public static final int wk_ic_point3 = 2131034139;
        public static final int wk_ic_point4 = 2131034140;
        public static final int wk_icon_pro = 2131034141;
        public static final int wk_init_traverse_logo = 2131034142;
        public static final int wk_init_vertical_logo = 2131034143;
        public static final int wk_load_failure = 2131034144;
        public static final int wk_notification_progressbg = 2131034145;
        public static final int wk_point_round = 2131034146;
        public static final int wk_progressbg = 2131034147;
        public static final int wk_rotate_progress = 2131034148;
        public static final int wk_sdk_back = 2131034149;
        public static final int wk_sdk_back_bg_pressed = 2131034150;
        public static final int wk_sdk_close_normal = 2131034151;
        public static final int wk_sdk_close_pressed = 2131034152;
        public static final int wk_shape_cicle = 2131034153;
        public static final int wk_shape_floating_side = 2131034154;
        public static final int wk_shape_progressbar_progress = 2131034155;
        public static final int wk_web_dialog_bg = 2131034156;
        public static final int wk_web_title_bg = 2131034157;
        public static final int wk_web_view_bg = 2131034158;
        public static final int wqxyx_ic_pay_platform = 2131034159;
        public static final int wqyx_arrow_right = 2131034160;
        public static final int wqyx_bg_register = 2131034161;
        public static final int wqyx_float_logo = 2131034162;
        public static final int wqyx_ic_arraw_right = 2131034163;
        public static final int wqyx_ic_arraw_right_orange = 2131034164;
        public static final int wqyx_ic_back = 2131034165;
        public static final int wqyx_ic_back_old = 2131034166;
        public static final int wqyx_ic_check = 2131034167;
        public static final int wqyx_ic_close = 2131034168;
        public static final int wqyx_ic_loading = 2131034169;
        public static final int wqyx_ic_login_logo = 2131034170;
        public static final int wqyx_ic_pay_alipay = 2131034171;
        public static final int wqyx_ic_pay_cash_coupon = 2131034172;
        public static final int wqyx_ic_pay_union = 2131034173;
        public static final int wqyx_ic_pay_wechat = 2131034174;
        public static final int wqyx_ic_uncheck = 2131034175;
        public static final int wqyx_login_shape_rect_solid_corners_blue = 2131034176;
        public static final int wqyx_login_shape_rect_stroke_blue = 2131034177;
        public static final int wqyx_login_shape_rect_stroke_gray = 2131034178;
        public static final int wqyx_no_data = 2131034179;
        public static final int wqyx_rect_black_corners = 2131034180;
        public static final int wqyx_rotate_loading = 2131034181;
        public static final int wqyx_selector_ckeck = 2131034182;
        public static final int wqyx_selector_color_blue_to_yellow = 2131034183;
        public static final int wqyx_selector_color_red_black = 2131034184;
        public static final int wqyx_selector_stroke_red_gray = 2131034185;
        public static final int wqyx_shape_bg_corners_main = 2131034186;
        public static final int wqyx_shape_bg_gadient_corners = 2131034187;
        public static final int wqyx_shape_circle_float_view = 2131034188;
        public static final int wqyx_shape_corners_grey = 2131034189;
        public static final int wqyx_shape_gradient_corners_blue = 2131034190;
        public static final int wqyx_shape_rect_corners_white = 2131034191;
        public static final int wqyx_shape_strokr_corners_gray = 2131034192;
    }

    public static final class dimen {
        public static final int wk_menuChildSize = 2130968576;
        public static final int wk_menuFromDegrees = 2130968577;
        public static final int wk_menuSize = 2130968578;
        public static final int wk_menuToDegrees = 2130968579;
        public static final int wk_suspend_content_height = 2130968580;
        public static final int wk_suspend_content_wight = 2130968581;
    }

    public static final class id {
        public static final int activity_game_recharge = 2131099648;
        public static final int activity_union_pay = 2131099649;
        public static final int arc_menu_2 = 2131099650;
        public static final int back_text = 2131099651;
        public static final int binghesdk_float_view = 2131099652;
        public static final int binghesdk_float_view_icon_imageView = 2131099653;
        public static final int binghesdk_web = 2131099654;
        public static final int binghesdk_webview_login_dialog = 2131099655;
        public static final int binghesdk_webview_message = 2131099656;
        public static final int binghesdk_webview_pay = 2131099657;
        public static final int btn_close = 2131099658;
        public static final int btn_confirm = 2131099659;
        public static final int btn_download = 2131099660;
        public static final int btn_extra_data_submit = 2131099661;
        public static final int btn_immediate_recharge = 2131099662;
        public static final int btn_login = 2131099663;
        public static final int btn_logout = 2131099664;
        public static final int btn_modify = 2131099665;
        public static final int btn_open_content = 2131099666;
        public static final int btn_pay = 2131099667;
        public static final int btn_register = 2131099668;
        public static final int btn_report_chat_record = 2131099669;
        public static final int btn_show_user_center = 2131099670;
        public static final int btn_submit = 2131099671;
        public static final int btn_switch_account = 2131099672;
        public static final int btn_try_pay = 2131099673;
        public static final int cb_user_agreement = 2131099674;
        public static final int content = 2131099675;
        public static final int control_hint = 2131099676;
        public static final int control_layout = 2131099677;
        public static final int dialog_bg = 2131099678;
        public static final int dialog_web = 2131099679;
        public static final int edit_account = 2131099680;
        public static final int edit_confirm_password = 2131099681;
        public static final int edit_id_card = 2131099682;
        public static final int edit_name = 2131099683;
        public static final int edit_new_password = 2131099684;
        public static final int edit_old_pasword = 2131099685;
        public static final int edit_password = 2131099686;
        public static final int edit_phone = 2131099687;
        public static final int edit_recharge_amount = 2131099688;
        public static final int edit_verification_code = 2131099689;
        public static final int error_layout = 2131099690;
        public static final int float_logo = 2131099691;
        public static final int go_back_game = 2131099692;
        public static final int imageView3 = 2131099693;
        public static final int image_logo = 2131099694;
        public static final int img_close = 2131099695;
        public static final int img_logo = 2131099696;
        public static final int img_right_arror = 2131099697;
        public static final int item_layout = 2131099698;
        public static final int iv_back = 2131099699;
        public static final int iv_init = 2131099700;
        public static final int iv_logo = 2131099701;
        public static final int iv_no_data = 2131099702;
        public static final int iv_point = 2131099703;
        public static final int iv_wechat = 2131099704;
        public static final int layout_title = 2131099705;
        public static final int line = 2131099706;
        public static final int ll_bar = 2131099707;
        public static final int ll_bind_phone = 2131099708;
        public static final int ll_cash_coupon = 2131099709;
        public static final int ll_menu = 2131099710;
        public static final int ll_modify_password = 2131099711;
        public static final int ll_real_name_authentication = 2131099712;
        public static final int lly_pay_alipay = 2131099713;
        public static final int lly_pay_cash_coupon = 2131099714;
        public static final int lly_pay_platform = 2131099715;
        public static final int lly_pay_union = 2131099716;
        public static final int lly_pay_wechat = 2131099717;
        public static final int lly_title = 2131099718;
        public static final int lly_wechat_pay = 2131099719;
        public static final int lv_game = 2131099720;
        public static final int lv_gift = 2131099721;
        public static final int prg_bar = 2131099722;
        public static final int progress = 2131099723;
        public static final int progressBar = 2131099724;
        public static final int progress_bg = 2131099725;
        public static final int pull_to_refresh_load_progress = 2131099726;
        public static final int pull_to_refresh_loadmore_text = 2131099727;
        public static final int rb_account = 2131099728;
        public static final int rb_customer_service = 2131099729;
        public static final int rb_gift = 2131099730;
        public static final int rb_more = 2131099731;
        public static final int rb_rmb_another = 2131099732;
        public static final int rb_rmb_fifty = 2131099733;
        public static final int rb_rmb_five_hundred = 2131099734;
        public static final int rb_rmb_one_hundred = 2131099735;
        public static final int rb_rmb_one_thousand = 2131099736;
        public static final int rb_rmb_ten = 2131099737;
        public static final int rg_bottom = 2131099738;
        public static final int rg_charge_line_one = 2131099739;
        public static final int rg_charge_line_two = 2131099740;
        public static final int rly_pay_way = 2131099741;
        public static final int show_cut_screen_img = 2131099742;
        public static final int time = 2131099743;
        public static final int title = 2131099744;
        public static final int tv1 = 2131099745;
        public static final int tv2 = 2131099746;
        public static final int tv_account = 2131099747;
        public static final int tv_amount = 2131099748;
        public static final int tv_balance_cash_coupon = 2131099749;
        public static final int tv_balance_platform = 2131099750;
        public static final int tv_bind_phone = 2131099751;
        public static final int tv_binghesdk_menu_account = 2131099752;
        public static final int tv_binghesdk_menu_chat = 2131099753;
        public static final int tv_binghesdk_menu_gift = 2131099754;
        public static final int tv_binghesdk_menu_hide = 2131099755;
        public static final int tv_cancel = 2131099756;
        public static final int tv_cash_coupon = 2131099757;
        public static final int tv_choose_pay_way = 2131099758;
        public static final int tv_comfirm = 2131099759;
        public static final int tv_content = 2131099760;
        public static final int tv_copy = 2131099761;
        public static final int tv_forget_password = 2131099762;
        public static final int tv_game_downloads = 2131099763;
        public static final int tv_game_introduce = 2131099764;
        public static final int tv_game_size = 2131099765;
        public static final int tv_game_type = 2131099766;
        public static final int tv_get_verification_code = 2131099767;
        public static final int tv_init_text = 2131099768;
        public static final int tv_loading = 2131099769;
        public static final int tv_modify_password = 2131099770;
        public static final int tv_money = 2131099771;
        public static final int tv_name = 2131099772;
        public static final int tv_other_title = 2131099773;
        public static final int tv_pay_name = 2131099774;
        public static final int tv_phone = 2131099775;
        public static final int tv_pro_msg = 2131099776;
        public static final int tv_prog = 2131099777;
        public static final int tv_pub_time = 2131099778;
        public static final int tv_qq = 2131099779;
        public static final int tv_real_name_authentication = 2131099780;
        public static final int tv_recharge_amount = 2131099781;
        public static final int tv_register = 2131099782;
        public static final int tv_register_by_mobile = 2131099783;
        public static final int tv_status = 2131099784;
        public static final int tv_text_no = 2131099785;
        public static final int tv_text_yes = 2131099786;
        public static final int tv_title = 2131099787;
        public static final int tv_try_play = 2131099788;
        public static final int tv_user_agreement = 2131099789;
        public static final int tv_version = 2131099790;
        public static final int view_line = 2131099791;
        public static final int view_line1 = 2131099792;
        public static final int view_line2 = 2131099793;
        public static final int view_pager = 2131099794;
        public static final int webView = 2131099795;
        public static final int web_union = 2131099796;
        public static final int wv_wechat_pay = 2131099797;
    }

    public static final class layout {
        public static final int activity_main = 2131165184;
        public static final int binghesdk_activity_login_dialog = 2131165185;
        public static final int binghesdk_activity_message = 2131165186;
        public static final int binghesdk_activity_pay = 2131165187;
        public static final int binghesdk_web = 2131165188;
        public static final int binghesdk_widget_float_view = 2131165189;
        public static final int silas_dialog_loading = 2131165190;
        public static final int wk_activity_dialog = 2131165191;
        public static final int wk_activity_dialog_web = 2131165192;
        public static final int wk_activity_init = 2131165193;
        public static final int wk_activity_web = 2131165194;
        public static final int wk_arc_menu = 2131165195;
        public static final int wk_custom_dialog = 2131165196;
        public static final int wk_dialog_download = 2131165197;
        public static final int wk_down_progress = 2131165198;
        public static final int wk_float_popup_view = 2131165199;
        public static final int wk_floatwindow = 2131165200;
        public static final int wk_notification = 2131165201;
        public static final int wk_pro_dialog_view = 2131165202;
        public static final int wk_shot_screen_layout = 2131165203;
        public static final int wqyx_acivity_bind_phone = 2131165204;
        public static final int wqyx_activity_float = 2131165205;
        public static final int wqyx_activity_forget_password_have_bind_phone = 2131165206;
        public static final int wqyx_activity_game_recharge = 2131165207;
        public static final int wqyx_activity_inpute_recharge_amount = 2131165208;
        public static final int wqyx_activity_login = 2131165209;
        public static final int wqyx_activity_modify_password = 2131165210;
        public static final int wqyx_activity_pay = 2131165211;
        public static final int wqyx_activity_pay_way = 2131165212;
        public static final int wqyx_activity_real_name_authentication = 2131165213;
        public static final int wqyx_activity_register = 2131165214;
        public static final int wqyx_activity_register_agreement = 2131165215;
        public static final int wqyx_activity_register_by_mobile = 2131165216;
        public static final int wqyx_activity_try_play = 2131165217;
        public static final int wqyx_activity_union_pay = 2131165218;
        public static final int wqyx_activity_wechat_pay = 2131165219;
        public static final int wqyx_dialog_loading = 2131165220;
        public static final int wqyx_floatview = 2131165221;
        public static final int wqyx_fragment_customer_service = 2131165222;
        public static final int wqyx_fragment_gift = 2131165223;
        public static final int wqyx_fragment_home = 2131165224;
        public static final int wqyx_fragment_more = 2131165225;
        public static final int wqyx_item_gift = 2131165226;
        public static final int wqyx_item_more_game = 2131165227;
        public static final int wqyx_lly_loading_more_footview = 2131165228;
        public static final int wqyx_unbind_phone_activity = 2131165229;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131230720;
    }

    public static final class string {
        public static final int app_name = 2131296256;
        public static final int wk_back = 2131296257;
        public static final int wk_dialog_web_activity_title = 2131296258;
        public static final int wk_inited = 2131296259;
        public static final int wk_no_inited = 2131296260;
    }

    public static final class style {
        public static final int translucent = 2131361792;
        public static final int wk_alert_dialog = 2131361793;
        public static final int wk_anim_fade = 2131361794;
        public static final int wk_base_alert_dialog = 2131361795;
        public static final int wk_custom_web_anim_fade = 2131361796;
        public static final int wk_dialog_activity = 2131361797;
        public static final int wk_dialog_window_anim = 2131361798;
    }

    public static final class styleable {
        public static final int ArcLayout_childSize = 0;
        public static final int ArcLayout_fromDegrees = 1;
        public static final int ArcLayout_toDegrees = 2;
        public static final int ArcMenu_childSize = 0;
        public static final int ArcMenu_fromDegrees = 1;
        public static final int ArcMenu_toDegrees = 2;
        public static final int RayLayout_leftHolderWidth = 0;
        public static final int[] ArcLayout = {R.attr.childSize, R.attr.fromDegrees, R.attr.toDegrees};
        public static final int[] ArcMenu = {R.attr.childSize, R.attr.fromDegrees, R.attr.toDegrees};
        public static final int[] RayLayout = {R.attr.leftHolderWidth};
    }
}
