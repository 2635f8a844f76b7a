package com.miveno.yyrh;

/** Assembles all of the resources used in the application.
*/
public final class R {


	public static final class xml {
		public static final int network_security_config	=0x7f090000;
		public static final int rh_fileprovider_paths	=0x7f090001;
	}





	public static final class style {
		public static final int AppBaseTheme	=0x7f080000;
		public static final int AppTheme	=0x7f080001;
		public static final int FullScreen	=0x7f080002;
		public static final int Splash	=0x7f080003;
		public static final int fenledor_CustomDialog	=0x7f080004;
		public static final int fenledor_editText_style	=0x7f080005;
		public static final int fenledor_new_version	=0x7f080006;
		public static final int fenledor_title_btn_text_style	=0x7f080007;
		public static final int rh_activity	=0x7f080008;
		public static final int rh_float_activity	=0x7f080009;
		public static final int rh_webViewProgress	=0x7f08000a;
	}




	public static final class string {
		public static final int alert_dialog_title	=0x7f070000;
		public static final int app_name	=0x7f070001;
		public static final int on_back_pressed	=0x7f070002;
		public static final int fenledor_agreement_title	=0x7f070003;
		public static final int fenledor_binding_card_name_hint	=0x7f070004;
		public static final int fenledor_binding_card_number_hint	=0x7f070005;
		public static final int fenledor_binding_card_title	=0x7f070006;
		public static final int fenledor_binding_phone_title	=0x7f070007;
		public static final int fenledor_btn_pay	=0x7f070008;
		public static final int fenledor_code	=0x7f070009;
		public static final int fenledor_confirm_password_hint	=0x7f07000a;
		public static final int fenledor_customer_service	=0x7f07000b;
		public static final int fenledor_dialog_focus_mp	=0x7f07000c;
		public static final int fenledor_dialog_user	=0x7f07000d;
		public static final int fenledor_dialog_user_bind_phone	=0x7f07000e;
		public static final int fenledor_dialog_user_bt_change	=0x7f07000f;
		public static final int fenledor_dialog_user_bt_cpoy	=0x7f070010;
		public static final int fenledor_dialog_user_bt_look	=0x7f070011;
		public static final int fenledor_dialog_user_bt_phone	=0x7f070012;
		public static final int fenledor_dialog_user_change	=0x7f070013;
		public static final int fenledor_dialog_user_email_title	=0x7f070014;
		public static final int fenledor_dialog_user_rule	=0x7f070015;
		public static final int fenledor_dialog_user_title	=0x7f070016;
		public static final int fenledor_disagree	=0x7f070017;
		public static final int fenledor_float_close	=0x7f070018;
		public static final int fenledor_float_customer_service	=0x7f070019;
		public static final int fenledor_float_strategy	=0x7f07001a;
		public static final int fenledor_forget_title	=0x7f07001b;
		public static final int fenledor_game_devices	=0x7f07001c;
		public static final int fenledor_game_storage	=0x7f07001d;
		public static final int fenledor_get_security	=0x7f07001e;
		public static final int fenledor_loading	=0x7f07001f;
		public static final int fenledor_login_name_hint	=0x7f070020;
		public static final int fenledor_login_password_hint	=0x7f070021;
		public static final int fenledor_login_title	=0x7f070022;
		public static final int fenledor_modify_title	=0x7f070023;
		public static final int fenledor_name_hint	=0x7f070024;
		public static final int fenledor_new_password_hint	=0x7f070025;
		public static final int fenledor_old_password_hint	=0x7f070026;
		public static final int fenledor_password_hint	=0x7f070027;
		public static final int fenledor_pay_title	=0x7f070028;
		public static final int fenledor_permission_description	=0x7f070029;
		public static final int fenledor_phone_number	=0x7f07002a;
		public static final int fenledor_phone_register	=0x7f07002b;
		public static final int fenledor_quick_login_name	=0x7f07002c;
		public static final int fenledor_quick_login_password	=0x7f07002d;
		public static final int fenledor_quick_login_prompt	=0x7f07002e;
		public static final int fenledor_quick_login_title	=0x7f07002f;
		public static final int fenledor_read_carefully	=0x7f070030;
		public static final int fenledor_recent_login	=0x7f070031;
		public static final int fenledor_request_tips	=0x7f070032;
		public static final int fenledor_service_agreement	=0x7f070033;
		public static final int fenledor_service_privacy	=0x7f070034;
		public static final int fenledor_service_privacy_title	=0x7f070035;
		public static final int fenledor_service_qq	=0x7f070036;
		public static final int fenledor_switch_account	=0x7f070037;
		public static final int fenledor_system_reminder	=0x7f070038;
		public static final int fenledor_text_show_tip	=0x7f070039;
		public static final int fenledor_user_rule	=0x7f07003a;
		public static final int fenledor_user_title	=0x7f07003b;
		public static final int fenledor_web_pay_title	=0x7f07003c;
		public static final int fenledor_welcome_download	=0x7f07003d;
		public static final int daa_commit_real_name	=0x7f07003e;
		public static final int daa_id_number_input_hint	=0x7f07003f;
		public static final int daa_name_input_hint	=0x7f070040;
		public static final int daa_real_name_title	=0x7f070041;
		public static final int daa_skip_real_name	=0x7f070042;
		public static final int daa_tips_comfirm	=0x7f070043;
		public static final int daa_tips_exit_game	=0x7f070044;
		public static final int daa_tips_goto_real_name	=0x7f070045;
		public static final int daa_tips_title	=0x7f070046;
	}




	public static final class layout {
		public static final int hostdemo_main	=0x7f060000;
		public static final int jy_privacy_confirm_layout	=0x7f060001;
		public static final int jy_privacy_confirm_webview_layout	=0x7f060002;
		public static final int jy_privacy_confirm_webview_layout2	=0x7f060003;
		public static final int splash_dialog	=0x7f060004;
		public static final int fenledor_activity_common_webview	=0x7f060005;
		public static final int fenledor_activity_select_login	=0x7f060006;
		public static final int fenledor_activity_web	=0x7f060007;
		public static final int fenledor_activity_web_pay	=0x7f060008;
		public static final int fenledor_dialog_focus_mp	=0x7f060009;
		public static final int fenledor_dialog_loading	=0x7f06000a;
		public static final int fenledor_dialog_more_user	=0x7f06000b;
		public static final int fenledor_dialog_new_version	=0x7f06000c;
		public static final int fenledor_dialog_not_privacy_service	=0x7f06000d;
		public static final int fenledor_dialog_privacy_service	=0x7f06000e;
		public static final int fenledor_dialog_user	=0x7f06000f;
		public static final int fenledor_dialog_webview	=0x7f060010;
		public static final int fenledor_fragment_announcement	=0x7f060011;
		public static final int fenledor_fragment_announcement2	=0x7f060012;
		public static final int fenledor_fragment_auto_login	=0x7f060013;
		public static final int fenledor_fragment_bind_card	=0x7f060014;
		public static final int fenledor_fragment_bind_phone	=0x7f060015;
		public static final int fenledor_fragment_change_pwd	=0x7f060016;
		public static final int fenledor_fragment_forget_pwd	=0x7f060017;
		public static final int fenledor_fragment_generate_account	=0x7f060018;
		public static final int fenledor_fragment_login	=0x7f060019;
		public static final int fenledor_fragment_login_account	=0x7f06001a;
		public static final int fenledor_fragment_login_switch	=0x7f06001b;
		public static final int fenledor_fragment_register_account	=0x7f06001c;
		public static final int fenledor_fragment_register_phone	=0x7f06001d;
		public static final int fenledor_include_login_title	=0x7f06001e;
		public static final int fenledor_list_login_history	=0x7f06001f;
		public static final int fenledor_listview_pay	=0x7f060020;
		public static final int fenledor_spinner_pay	=0x7f060021;
		public static final int fenledor_windows	=0x7f060022;
		public static final int rh_pay_dialog_layout	=0x7f060025;
		public static final int rh_permission_extstorage_dialog_layout	=0x7f060026;
		public static final int rh_privacy_dialog_layout	=0x7f060027;
		public static final int rh_sample_realname_layout	=0x7f060028;
		public static final int rh_sdk_notice_layout	=0x7f060029;
		public static final int rh_splash_layout	=0x7f06002a;
		public static final int rh_web_game_layout	=0x7f06002b;
		public static final int rh_web_layout	=0x7f06002c;
		public static final int daa_real_name_layout	=0x7f060023;
		public static final int daa_tips_layout	=0x7f060024;
	}




	public static final class id {
		public static final int layout	=0x7f050001;

		public static final int logoView	=0x7f050002;

		public static final int main_container_content	=0x7f050003;

		public static final int btn_opengame	=0x7f050000;
		public static final int privacy_confirm_btn	=0x7f050004;
		public static final int privacy_content	=0x7f050005;
		public static final int privacy_first_loading_btn	=0x7f050006;
		public static final int privacy_refuse_btn	=0x7f050007;
		public static final int privacy_title_layout	=0x7f050008;
		public static final int privacy_title_tv	=0x7f050009;
		public static final int tv_tip	=0x7f05000c;
		public static final int tipsView	=0x7f05000b;
		public static final int privacy_webview	=0x7f05000a;
		public static final int voucher_pay_spinner	=0x7f05000d;
		public static final int fenledor_account_is_delete	=0x7f05000e;
		public static final int fenledor_bt_account_register	=0x7f05000f;
		public static final int fenledor_bt_agree	=0x7f050010;
		public static final int fenledor_bt_bind_phone	=0x7f050011;
		public static final int fenledor_bt_bind_phone_gcode	=0x7f050012;
		public static final int fenledor_bt_change_pwd	=0x7f050013;
		public static final int fenledor_bt_consider	=0x7f050014;
		public static final int fenledor_bt_copy_order	=0x7f050015;
		public static final int fenledor_bt_do_not_use	=0x7f050016;
		public static final int fenledor_bt_download	=0x7f050017;
		public static final int fenledor_bt_enter	=0x7f050018;
		public static final int fenledor_bt_forget_code	=0x7f050019;
		public static final int fenledor_bt_login	=0x7f05001a;
		public static final int fenledor_bt_pay_go_service	=0x7f05001b;
		public static final int fenledor_bt_phone_login	=0x7f05001c;
		public static final int fenledor_bt_phone_login_code	=0x7f05001d;
		public static final int fenledor_bt_phone_register_code	=0x7f05001e;
		public static final int fenledor_bt_register	=0x7f05001f;
		public static final int fenledor_bt_result_account_register	=0x7f050020;
		public static final int fenledor_bt_result_bind_card	=0x7f050021;
		public static final int fenledor_bt_result_bind_phone	=0x7f050022;
		public static final int fenledor_bt_result_forget_pwd	=0x7f050023;
		public static final int fenledor_bt_result_register	=0x7f050024;
		public static final int fenledor_bt_sure	=0x7f050025;
		public static final int fenledor_bt_user_focus_on	=0x7f050026;
		public static final int fenledor_cb_remind_me_today	=0x7f050027;
		public static final int fenledor_cb_rule	=0x7f050028;
		public static final int fenledor_dialog_close	=0x7f050029;
		public static final int fenledor_dialog_user	=0x7f05002a;
		public static final int fenledor_dialog_user_bind_phone	=0x7f05002b;
		public static final int fenledor_dialog_user_bt_bind_phone	=0x7f05002c;
		public static final int fenledor_dialog_user_bt_change_pwd	=0x7f05002d;
		public static final int fenledor_dialog_user_bt_go_email	=0x7f05002e;
		public static final int fenledor_dialog_user_change	=0x7f05002f;
		public static final int fenledor_dialog_user_copy	=0x7f050030;
		public static final int fenledor_dialog_user_rule	=0x7f050031;
		public static final int fenledor_dialog_user_rule_look	=0x7f050032;
		public static final int fenledor_et_account_register	=0x7f050033;
		public static final int fenledor_et_account_register_pwd	=0x7f050034;
		public static final int fenledor_et_account_register_result_pwd	=0x7f050035;
		public static final int fenledor_et_bind_card	=0x7f050036;
		public static final int fenledor_et_bind_card_name	=0x7f050037;
		public static final int fenledor_et_bind_phone	=0x7f050038;
		public static final int fenledor_et_bind_phone_code	=0x7f050039;
		public static final int fenledor_et_changepwd_new_pwd	=0x7f05003a;
		public static final int fenledor_et_changepwd_new_result_pwd	=0x7f05003b;
		public static final int fenledor_et_changepwd_old_pwd	=0x7f05003c;
		public static final int fenledor_et_changepwd_user	=0x7f05003d;
		public static final int fenledor_et_forget_code	=0x7f05003e;
		public static final int fenledor_et_forget_phone	=0x7f05003f;
		public static final int fenledor_et_forget_pwd	=0x7f050040;
		public static final int fenledor_et_login_code	=0x7f050041;
		public static final int fenledor_et_login_phone	=0x7f050042;
		public static final int fenledor_et_login_pwd	=0x7f050043;
		public static final int fenledor_et_login_user	=0x7f050044;
		public static final int fenledor_et_register_code	=0x7f050045;
		public static final int fenledor_et_register_phone	=0x7f050046;
		public static final int fenledor_et_register_pwd	=0x7f050047;
		public static final int fenledor_history_account	=0x7f050048;
		public static final int fenledor_img_icon	=0x7f050049;
		public static final int fenledor_iv_back	=0x7f05004a;
		public static final int fenledor_iv_close	=0x7f05004b;
		public static final int fenledor_iv_common_webview_close	=0x7f05004c;
		public static final int fenledor_iv_loading	=0x7f05004d;
		public static final int fenledor_iv_pay	=0x7f05004e;
		public static final int fenledor_iv_service	=0x7f05004f;
		public static final int fenledor_iv_web_pay_close	=0x7f050050;
		public static final int fenledor_last_time	=0x7f050051;
		public static final int fenledor_ll_account_login	=0x7f050052;
		public static final int fenledor_ll_add_web	=0x7f050053;
		public static final int fenledor_ll_blank_view	=0x7f050054;
		public static final int fenledor_ll_bt_login_register	=0x7f050055;
		public static final int fenledor_ll_dialog_rule	=0x7f050056;
		public static final int fenledor_ll_not_permission_content	=0x7f050057;
		public static final int fenledor_ll_pay_item_main	=0x7f050058;
		public static final int fenledor_ll_pay_voucher_main	=0x7f050059;
		public static final int fenledor_ll_permission_content	=0x7f05005a;
		public static final int fenledor_ll_phone_login	=0x7f05005b;
		public static final int fenledor_ll_request_tips	=0x7f05005c;
		public static final int fenledor_ll_select_pay	=0x7f05005d;
		public static final int fenledor_ll_user_email	=0x7f05005e;
		public static final int fenledor_login_request_bg	=0x7f05005f;
		public static final int fenledor_lv_account_register_focus	=0x7f050060;
		public static final int fenledor_lv_add_webview	=0x7f050061;
		public static final int fenledor_lv_change_focus	=0x7f050062;
		public static final int fenledor_lv_focus	=0x7f050063;
		public static final int fenledor_lv_forget_focus	=0x7f050064;
		public static final int fenledor_lv_phone_register_focus	=0x7f050065;
		public static final int fenledor_lv_quick_login	=0x7f050066;
		public static final int fenledor_lv_select_pay	=0x7f050067;
		public static final int fenledor_lv_user_register	=0x7f050068;
		public static final int fenledor_lv_web	=0x7f050069;
		public static final int fenledor_rb_close	=0x7f05006a;
		public static final int fenledor_rb_customer_service	=0x7f05006b;
		public static final int fenledor_rb_strategy	=0x7f05006c;
		public static final int fenledor_rg_float	=0x7f05006d;
		public static final int fenledor_select_login_ll_content	=0x7f05006e;
		public static final int fenledor_select_login_tv_tips	=0x7f05006f;
		public static final int fenledor_switch	=0x7f050070;
		public static final int fenledor_tv_auto_account	=0x7f050071;
		public static final int fenledor_tv_change	=0x7f050072;
		public static final int fenledor_tv_common_webview_title_text	=0x7f050073;
		public static final int fenledor_tv_email_info	=0x7f050074;
		public static final int fenledor_tv_exemption	=0x7f050075;
		public static final int fenledor_tv_focus_mp	=0x7f050076;
		public static final int fenledor_tv_forget_pwd	=0x7f050077;
		public static final int fenledor_tv_generate_msg	=0x7f050078;
		public static final int fenledor_tv_generate_pwd	=0x7f050079;
		public static final int fenledor_tv_generate_user	=0x7f05007a;
		public static final int fenledor_tv_go_account_login	=0x7f05007b;
		public static final int fenledor_tv_go_phone_login	=0x7f05007c;
		public static final int fenledor_tv_loadview_msg	=0x7f05007d;
		public static final int fenledor_tv_login_title	=0x7f05007e;
		public static final int fenledor_tv_login_user_rule	=0x7f05007f;
		public static final int fenledor_tv_now_price	=0x7f050080;
		public static final int fenledor_tv_order_money	=0x7f050081;
		public static final int fenledor_tv_order_money_result	=0x7f050082;
		public static final int fenledor_tv_order_num	=0x7f050083;
		public static final int fenledor_tv_original_price	=0x7f050084;
		public static final int fenledor_tv_other_login	=0x7f050085;
		public static final int fenledor_tv_pay_name	=0x7f050086;
		public static final int fenledor_tv_recent_login	=0x7f050087;
		public static final int fenledor_tv_recent_login_account	=0x7f050088;
		public static final int fenledor_tv_service_qq	=0x7f050089;
		public static final int fenledor_tv_sorry	=0x7f05008a;
		public static final int fenledor_tv_voucher_pay_name	=0x7f05008b;
		public static final int fenledor_tv_yuan	=0x7f05008c;
		public static final int fenledor_wb_pay	=0x7f05008d;
		public static final int fenledor_web_iv_loading	=0x7f05008e;
		public static final int fenledor_webview_pb	=0x7f05008f;
		public static final int zw_user_login	=0x7f050090;
		public static final int daa_id_number_ed	=0x7f050091;
		public static final int daa_name_ed	=0x7f050092;
		public static final int daa_tips_content	=0x7f050093;
		public static final int daa_tips_negative	=0x7f050094;
		public static final int daa_tips_positive	=0x7f050095;
		public static final int daa_tips_remark	=0x7f050096;
		public static final int daa_tips_remark2	=0x7f050097;
		public static final int daa_tips_title	=0x7f050098;
		public static final int rh_back	=0x7f050099;
		public static final int rh_close	=0x7f05009a;
		public static final int rh_img_perm_file	=0x7f05009b;
		public static final int rh_notice_ad_image	=0x7f05009c;
		public static final int rh_notice_button1	=0x7f05009d;
		public static final int rh_notice_button2	=0x7f05009e;
		public static final int rh_notice_content	=0x7f05009f;
		public static final int rh_notice_extra1	=0x7f0500a0;
		public static final int rh_notice_extra2	=0x7f0500a1;
		public static final int rh_notice_line1	=0x7f0500a2;
		public static final int rh_notice_line2	=0x7f0500a3;
		public static final int rh_notice_title	=0x7f0500a4;
		public static final int rh_pay_dialog_amount_edit	=0x7f0500a5;
		public static final int rh_pay_dialog_cancel_btn	=0x7f0500a6;
		public static final int rh_pay_dialog_close	=0x7f0500a7;
		public static final int rh_pay_dialog_submit_btn	=0x7f0500a8;
		public static final int rh_permission_agree_btn	=0x7f0500a9;
		public static final int rh_privacy_agreement_text	=0x7f0500aa;
		public static final int rh_privacy_check_box	=0x7f0500ab;
		public static final int rh_privacy_no_button	=0x7f0500ac;
		public static final int rh_privacy_yes_button	=0x7f0500ad;
		public static final int rh_progress	=0x7f0500ae;
		public static final int rh_refresh	=0x7f0500af;
		public static final int rh_sample_realname_edit_check_box	=0x7f0500b0;
		public static final int rh_sample_realname_edit_govpi	=0x7f0500b1;
		public static final int rh_sample_realname_edit_idcard	=0x7f0500b2;
		public static final int rh_sample_realname_edit_name	=0x7f0500b3;
		public static final int rh_sample_realname_edit_no_button	=0x7f0500b4;
		public static final int rh_sample_realname_edit_status	=0x7f0500b5;
		public static final int rh_sample_realname_edit_yes_button	=0x7f0500b6;
		public static final int rh_splash_img	=0x7f0500b7;
		public static final int rh_splash_layout	=0x7f0500b8;
		public static final int rh_title	=0x7f0500b9;
		public static final int rh_tv_perm_file	=0x7f0500ba;
		public static final int rh_webview	=0x7f0500bb;
		public static final int rh_webview_splash	=0x7f0500bc;
	}




	public static final class drawable {
		public static final int app_icon	=0x7f040054;
		public static final int daa_real_name_idnumber	=0x7f040055;
		public static final int daa_real_name_name	=0x7f040056;
		public static final int ic_launcher	=0x7f040000;
		public static final int icon	=0x7f040001;
		public static final int layabox	=0x7f040002;
		public static final int loading	=0x7f040003;
		public static final int shape_10dp_corners	=0x7f040004;
		public static final int fenledor_account_login	=0x7f040005;
		public static final int fenledor_account_login_title	=0x7f040006;
		public static final int fenledor_announcement	=0x7f040007;
		public static final int fenledor_auto_login	=0x7f040008;
		public static final int fenledor_auto_switch	=0x7f040009;
		public static final int fenledor_auto_switch_3dp	=0x7f04000a;
		public static final int fenledor_bind_card	=0x7f04000b;
		public static final int fenledor_bind_card_focus	=0x7f04000c;
		public static final int fenledor_bind_card_name	=0x7f04000d;
		public static final int fenledor_bind_card_name_focus	=0x7f04000e;
		public static final int fenledor_bind_close	=0x7f04000f;
		public static final int fenledor_bt_bg	=0x7f040010;
		public static final int fenledor_bt_bg_false	=0x7f040011;
		public static final int fenledor_cb_black_default	=0x7f040012;
		public static final int fenledor_cb_black_select	=0x7f040013;
		public static final int fenledor_cb_black_selected	=0x7f040014;
		public static final int fenledor_cb_defalut	=0x7f040015;
		public static final int fenledor_cb_select	=0x7f040016;
		public static final int fenledor_cb_selected	=0x7f040017;
		public static final int fenledor_code_default	=0x7f040018;
		public static final int fenledor_code_focus	=0x7f040019;
		public static final int fenledor_determine_shape	=0x7f04001a;
		public static final int fenledor_dialog_user_rule_icon	=0x7f04001b;
		public static final int fenledor_ed_delete	=0x7f04001c;
		public static final int fenledor_edit_bg	=0x7f04001d;
		public static final int fenledor_float_girl	=0x7f04001e;
		public static final int fenledor_float_girl_new	=0x7f04001f;
		public static final int fenledor_focus_mp	=0x7f040020;
		public static final int fenledor_full_discount	=0x7f040021;
		public static final int fenledor_game_float_menu_bg	=0x7f040022;
		public static final int fenledor_go_close	=0x7f040023;
		public static final int fenledor_go_left	=0x7f040024;
		public static final int fenledor_go_right	=0x7f040025;
		public static final int fenledor_gzh	=0x7f040026;
		public static final int fenledor_image_closemenu	=0x7f040027;
		public static final int fenledor_image_service	=0x7f040028;
		public static final int fenledor_image_strategy	=0x7f040029;
		public static final int fenledor_listview_divider	=0x7f04002a;
		public static final int fenledor_loading	=0x7f04002b;
		public static final int fenledor_loading_dialog_progressbar	=0x7f04002c;
		public static final int fenledor_login_bg	=0x7f04002d;
		public static final int fenledor_login_eyesclosed	=0x7f04002e;
		public static final int fenledor_login_eyesopen	=0x7f04002f;
		public static final int fenledor_menu_account	=0x7f040030;
		public static final int fenledor_menu_account_email	=0x7f040031;
		public static final int fenledor_menu_close	=0x7f040032;
		public static final int fenledor_menu_fb	=0x7f040033;
		public static final int fenledor_menu_vip	=0x7f040034;
		public static final int fenledor_password_default	=0x7f040035;
		public static final int fenledor_password_focus	=0x7f040036;
		public static final int fenledor_phone_defult	=0x7f040037;
		public static final int fenledor_phone_focus	=0x7f040038;
		public static final int fenledor_progress_bar	=0x7f040039;
		public static final int fenledor_recent_login_hide	=0x7f04003a;
		public static final int fenledor_recent_login_show	=0x7f04003b;
		public static final int fenledor_return	=0x7f04003c;
		public static final int fenledor_service_close	=0x7f04003d;
		public static final int fenledor_shape_all_round_maincolor_null	=0x7f04003e;
		public static final int fenledor_shape_white_all_round	=0x7f04003f;
		public static final int fenledor_user_email	=0x7f040040;
		public static final int fenledor_user_email_new	=0x7f040041;
		public static final int fenledor_user_focus	=0x7f040042;
		public static final int fenledor_user_game_login	=0x7f040043;
		public static final int fenledor_user_game_login_icon	=0x7f040044;
		public static final int fenledor_user_list_delete	=0x7f040045;
		public static final int fenledor_user_list_phone	=0x7f040046;
		public static final int fenledor_user_login	=0x7f040047;
		public static final int fenledor_user_login_icon	=0x7f040048;
		public static final int fenledor_user_login_register	=0x7f040049;
		public static final int fenledor_user_login_register_icon	=0x7f04004a;
		public static final int fenledor_user_registerbt_bg	=0x7f04004b;
		public static final int fenledor_voucher_pay	=0x7f04004c;
		public static final int fenledor_web_pay_money	=0x7f04004d;
		public static final int fenledor_web_pay_order	=0x7f04004e;
		public static final int fenledor_white_ewbview	=0x7f04004f;
		public static final int fenledor_windows_bg	=0x7f040050;
		public static final int fenledor_write_service	=0x7f040051;
		public static final int fenledor_wx	=0x7f040052;
		public static final int fenledor_zfb	=0x7f040053;
		public static final int rh_button_cancel_selector	=0x7f040057;
		public static final int rh_button_no_click_selector	=0x7f040058;
		public static final int rh_button_selector	=0x7f040059;
		public static final int rh_close_selector	=0x7f04005a;
		public static final int rh_dialog_bg	=0x7f04005b;
		public static final int rh_folder_icon	=0x7f04005c;
		public static final int rh_pay_edit_bg	=0x7f04005d;
		public static final int rh_progress_download	=0x7f04005e;
		public static final int rh_round_close	=0x7f04005f;
		public static final int rh_round_close_press	=0x7f040060;
		public static final int rh_splash	=0x7f040061;
		public static final int rh_webview_splash	=0x7f040062;
		public static final int rh_yuan_icon	=0x7f040063;
	}




	public static final class dimen {
		public static final int fenledor_button_shape	=0x7f030000;
		public static final int fenledor_determine_height	=0x7f030001;
		public static final int fenledor_determine_text	=0x7f030002;
		public static final int fenledor_margin_10dp	=0x7f030003;
		public static final int fenledor_title	=0x7f030004;
		public static final int daa_font_big	=0x7f030005;
		public static final int daa_font_normal	=0x7f030006;
		public static final int daa_font_small	=0x7f030007;
		public static final int daa_font_smaller	=0x7f030008;
		public static final int daa_font_smallest	=0x7f030009;
		public static final int daa_input_height	=0x7f03000a;
		public static final int daa_space_big	=0x7f03000b;
		public static final int daa_space_bigger	=0x7f03000c;
		public static final int daa_space_biggest	=0x7f03000d;
		public static final int daa_space_normal	=0x7f03000e;
		public static final int daa_space_small	=0x7f03000f;
		public static final int daa_title_height	=0x7f030010;
	}




	public static final class color {
		public static final int colorAccent	=0x7f020000;
		public static final int colorPrimary	=0x7f020001;
		public static final int colorPrimaryDark	=0x7f020002;
		public static final int fenledor_auto_background	=0x7f020003;
		public static final int fenledor_auto_button_shape	=0x7f020004;
		public static final int fenledor_black	=0x7f020005;
		public static final int fenledor_blue	=0x7f020006;
		public static final int fenledor_dec_text_black_color	=0x7f020007;
		public static final int fenledor_divider	=0x7f020008;
		public static final int fenledor_hint	=0x7f020009;
		public static final int fenledor_hint_text_black_color	=0x7f02000a;
		public static final int fenledor_line_color	=0x7f02000b;
		public static final int fenledor_main_button_color	=0x7f02000c;
		public static final int fenledor_title	=0x7f02000d;
		public static final int fenledor_transparent	=0x7f02000e;
		public static final int fenledor_white	=0x7f02000f;
		public static final int daa_black	=0x7f020010;
		public static final int daa_blue	=0x7f020011;
		public static final int daa_gray	=0x7f020012;
		public static final int daa_hint	=0x7f020013;
		public static final int daa_light_black	=0x7f020014;
		public static final int daa_line	=0x7f020015;
		public static final int daa_list_color	=0x7f020016;
		public static final int daa_orange	=0x7f020017;
		public static final int daa_tips_content	=0x7f020018;
		public static final int daa_tips_title	=0x7f020019;
		public static final int daa_white	=0x7f02001a;
	}




	public static final class anim {
		public static final int fenledor_slide_left_in	=0x7f010000;
		public static final int fenledor_slide_left_out	=0x7f010001;
		public static final int fenledor_slide_right_in	=0x7f010002;
		public static final int fenledor_slide_right_out	=0x7f010003;
	}

}
