package com.library.app;

public final class R {
	public static final class anim {
		public static final int anim_loading=0x7f040002;
		public static final int spinner=0x7f040009;
	}
	public static final class attr {
		public static final int bmHeight=0x7f010001;
		public static final int bmWidth=0x7f010000;
		public static final int border_width=0x7f010002;
		public static final int border_color=0x7f010003;
		public static final int sidebuffer=0x7f010004;
		public static final int activeColor=0x7f010005;
		public static final int inactiveColor=0x7f010006;
		public static final int radius=0x7f010007;
		public static final int centered=0x7f010008;
		public static final int fadeOut=0x7f010009;
		public static final int inactiveType=0x7f01000a;
		public static final int activeType=0x7f01000b;
		public static final int circleSeparation=0x7f01000c;
		public static final int activeRadius=0x7f01000d;
	}
	public static final class color {
		/** 默认透明色 */
		public static final int transparent=0x7f070001;
		/** 默认半透明色 */
		public static final int semi_transparent=0x7f070002;
		public static final int yellow=0x7f070003;
		public static final int yellow_back=0x7f070004;
		public static final int yellow_test=0x7f070005;
		public static final int yellow_1=0x7f070006;
		public static final int yellow_2=0x7f070007;
		public static final int yellow_text=0x7f070008;
		public static final int white=0x7f070009;
		public static final int black=0x7f07000a;
		public static final int news_list_black=0x7f07000b;
		public static final int news_list_time=0x7f07000c;
		public static final int news_test=0x7f07000d;
		public static final int third_color=0x7f07000e;
		public static final int blue=0x7f07000f;
		public static final int blue1=0x7f070010;
		public static final int red=0x7f070011;
		public static final int red1=0x7f070012;
		public static final int red2=0x7f070013;
		public static final int light_red=0x7f070014;
		public static final int green=0x7f070015;
		public static final int green1=0x7f070016;
		public static final int orange=0x7f070019;
		public static final int gold=0x7f070018;
		public static final int choice_house_press=0x7f070017;
		public static final int brown=0x7f07001a;
		public static final int deepskyblue=0x7f07001b;
		public static final int darkblue=0x7f07001c;
		/** 灰色 */
		public static final int gray=0x7f07001d;
		public static final int light_gray=0x7f07001e;
		public static final int light_lanse=0x7f07001f;
		public static final int grayNotEnabled=0x7f070020;
		public static final int gray1=0x7f070021;
		public static final int gray2=0x7f070022;
		public static final int gray3=0x7f070023;
		public static final int gray4=0x7f070024;
		public static final int gray5=0x7f070025;
		public static final int gray6=0x7f070026;
		public static final int gray7=0x7f070027;
		public static final int gray9=0x7f070029;
		public static final int gray_bg=0x7f070028;
		public static final int grayz9=0x7f07002a;
		public static final int bg_person_head=0x7f07002b;
		public static final int gray_text=0x7f07002c;
		public static final int bg_app=0x7f07002d;
		public static final int bg_actionbar=0x7f07002e;
		public static final int actionbar_selected=0x7f07002f;
		public static final int item_checked=0x7f070030;
		public static final int item_text_checked=0x7f070031;
		public static final int app_bg=0x7f070000;
		public static final int list_divider=0x7f070032;
		public static final int bg_left_tabs=0x7f070033;
		public static final int dialog_title_divider=0x7f070034;
		public static final int text_default=0x7f070035;
		public static final int light_yellow=0x7f070036;
		public static final int more_footer_text_color=0x7f070037;
		public static final int txt_d0d0d0=0x7f070038;
	}
	public static final class dimen {
		/** Default screen margins, per the Android Design guidelines. */
		public static final int activity_horizontal_margin=0x7f080000;
		public static final int activity_vertical_margin=0x7f080001;
	}
	public static final class drawable {
		public static final int bg_dialog_selector=0x7f020021;
		public static final int btn_blue_selector=0x7f020037;
		public static final int dialog_bg=0x7f02006a;
		public static final int ic_launcher=0x7f020075;
		public static final int index_bottom_bar=0x7f02008d;
		public static final int progress_custom_bg=0x7f0200ad;
		public static final int pull_down_arrow=0x7f0200af;
		public static final int qr_scan_line=0x7f0200b0;
		/** 签名 */
		public static final int sign=0x7f0200c6;
		public static final int spinner_0=0x7f0200c8;
		public static final int spinner_1=0x7f0200c9;
		public static final int spinner_10=0x7f0200ca;
		public static final int spinner_11=0x7f0200cb;
		public static final int spinner_2=0x7f0200cc;
		public static final int spinner_3=0x7f0200cd;
		public static final int spinner_4=0x7f0200ce;
		public static final int spinner_5=0x7f0200cf;
		public static final int spinner_6=0x7f0200d0;
		public static final int spinner_7=0x7f0200d1;
		public static final int spinner_8=0x7f0200d2;
		public static final int spinner_9=0x7f0200d3;
		public static final int switch_btn_bg_green=0x7f0200d6;
		public static final int switch_btn_bg_white=0x7f0200d7;
		public static final int switch_btn_normal=0x7f0200d8;
		public static final int switch_btn_pressed=0x7f0200d9;
		public static final int toast_custom_bg=0x7f0200e6;
		public static final int waiting_up=0x7f0200eb;
		public static final int wheel_bg=0x7f0200f1;
		public static final int wheel_val=0x7f0200f2;
	}
	public static final class id {
		public static final int action_settings=0x7f060180;
		public static final int btn_myinfo_cancel=0x7f060106;
		public static final int btn_myinfo_sure=0x7f060105;
		public static final int fill=0x7f060001;
		public static final int framelayout=0x7f0600ef;
		public static final int head_arrowImageView=0x7f060172;
		public static final int head_contentLayout=0x7f060171;
		public static final int head_lastUpdatedTextView=0x7f060175;
		public static final int head_progressBar=0x7f060173;
		public static final int head_tipsTextView=0x7f060174;
		public static final int img=0x7f0600b3;
		public static final int imgView=0x7f0600d0;
		public static final int list_empty=0x7f060109;
		public static final int list_empty_text=0x7f06010a;
		public static final int lunbo=0x7f0600f1;
		public static final int lv=0x7f06009f;
		public static final int ly_myinfo_changeaddress=0x7f060100;
		public static final int ly_myinfo_changeaddress_child=0x7f060101;
		public static final int message=0x7f06016e;
		public static final int pulldown_footer_loading=0x7f060170;
		public static final int pulldown_footer_text=0x7f06016f;
		public static final int spinnerImageView=0x7f06016d;
		public static final int stroke=0x7f060000;
		public static final int surfaceview=0x7f060025;
		public static final int tempValue=0x7f060107;
		public static final int title=0x7f0600f2;
		public static final int tv=0x7f0600ff;
		public static final int tv_share_title=0x7f060102;
		public static final int tvContent=0x7f060108;
		public static final int viewfinderview=0x7f060026;
		public static final int viewflow=0x7f0600f0;
		public static final int viewflowindic=0x7f0600f3;
		public static final int wb=0x7f0600fe;
		public static final int wv_address_city=0x7f060104;
		public static final int wv_address_province=0x7f060103;
	}
	public static final class layout {
		public static final int activity_capture=0x7f030005;
		public static final int image_item=0x7f03002e;
		public static final int layout_indicator=0x7f03003a;
		public static final int layout_lv_custom=0x7f03003d;
		public static final int layout_webview=0x7f030040;
		public static final int lib_dialog_loading=0x7f030041;
		public static final int lib_dialog_wheelview=0x7f030042;
		public static final int lib_item_wheelview=0x7f030043;
		public static final int lib_toast=0x7f030044;
		public static final int listview_empty=0x7f030045;
		public static final int progress_custom=0x7f030067;
		public static final int pull_down_footer=0x7f030068;
		public static final int pull_down_head=0x7f030069;
		public static final int pulldown_footer=0x7f03006c;
	}
	public static final class menu {
		public static final int main=0x7f0c0001;
	}
	public static final class raw {
		public static final int beep=0x7f050000;
	}
	public static final class string {
		public static final int action_settings=0x7f090001;
		/** APP名称 */
		public static final int app_name=0x7f090000;
		public static final int hello_world=0x7f090002;
		public static final int lib_again=0x7f090020;
		public static final int lib_apk_updata=0x7f09000f;
		public static final int lib_cancel=0x7f09001e;
		public static final int lib_complete=0x7f090021;
		public static final int lib_data_load=0x7f09000d;
		public static final int lib_data_load_error=0x7f09000e;
		public static final int lib_data_none=0x7f090010;
		public static final int lib_error_net=0x7f090019;
		public static final int lib_error_nofound=0x7f090017;
		public static final int lib_error_net_unknow=0x7f090024;
		public static final int lib_error_other=0x7f09001a;
		public static final int lib_error_parser=0x7f090016;
		public static final int lib_error_server_unknow=0x7f090025;
		public static final int lib_error_url=0x7f090018;
		public static final int lib_exit_msg=0x7f09000b;
		public static final int lib_list_empty=0x7f09001b;
		public static final int lib_loading=0x7f090003;
		public static final int lib_login_error=0x7f09000a;
		public static final int lib_login_progress_dialog=0x7f090014;
		public static final int lib_logout_msg=0x7f09000c;
		public static final int lib_net_error=0x7f090009;
		public static final int lib_net_overtime=0x7f090008;
		public static final int lib_network_error=0x7f090005;
		public static final int lib_no_content_info=0x7f090015;
		public static final int lib_no_network=0x7f090006;
		public static final int lib_no_room=0x7f090007;
		public static final int lib_ok=0x7f09001d;
		public static final int lib_reconnect=0x7f090013;
		public static final int lib_refresh=0x7f090012;
		public static final int lib_send_msg=0x7f090011;
		public static final int lib_setting=0x7f09001f;
		public static final int lib_submit_success=0x7f09001c;
		public static final int lib_two_exit=0x7f090004;
		public static final int lib_update=0x7f090022;
		public static final int lib_update_msg=0x7f090023;
	}
	public static final class style {
		/**
            Base application theme.
         */
		public static final int AppBaseTheme=0x7f0a0000;
		/**
            Application theme.
         */
		public static final int AppTheme=0x7f0a0001;
		public static final int ContentOverlay=0x7f0a0002;
		public static final int Custom_Dialog=0x7f0a0005;
		public static final int Custom_Progress=0x7f0a0004;
		public static final int loading_dialog_style=0x7f0a0003;
		public static final int style_lv_nobar_33C1C1C1=0x7f0a0006;
		public static final int style_lv_nobar_green_f18700=0x7f0a0008;
		public static final int style_lv_nobar_nodivider=0x7f0a0009;
		public static final int style_lv_nobar_yellow_f18700=0x7f0a0007;
	}
	public static final class styleable {
		public static final int[] CircleFlowIndicator={
				0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008, 0x7f010009, 0x7f01000a,
				0x7f01000b, 0x7f01000c, 0x7f01000d
				};
		public static final int CircleFlowIndicator_activeColor=0;
		public static final int CircleFlowIndicator_activeRadius=8;
		public static final int CircleFlowIndicator_activeType=6;
		public static final int CircleFlowIndicator_centered=3;
		public static final int CircleFlowIndicator_circleSeparation=7;
		public static final int CircleFlowIndicator_fadeOut=4;
		public static final int CircleFlowIndicator_inactiveColor=1;
		public static final int CircleFlowIndicator_inactiveType=5;
		public static final int CircleFlowIndicator_radius=2;
		public static final int[] CircleImageView={
				0x7f010002, 0x7f010003
				};
		public static final int CircleImageView_border_color=1;
		public static final int CircleImageView_border_width=0;
		public static final int[] SwitchButton={
				0x7f010000, 0x7f010001
				};
		public static final int SwitchButton_bmHeight=1;
		public static final int SwitchButton_bmWidth=0;
		public static final int[] ViewFlow={
				0x7f010004
				};
		public static final int ViewFlow_sidebuffer=0;
	};
}
