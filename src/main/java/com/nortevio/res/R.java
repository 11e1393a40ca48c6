package com.nortevio.res;

public final class R {
	public static final class attr {
		public static final int cardBackgroundColor = 2130772136;
		public static final int cardCornerRadius = 2130772137;
		public static final int cardElevation = 2130772138;
		public static final int cardMaxElevation = 2130772139;
		public static final int cardPreventCornerOverlap = 2130772141;
		public static final int cardUseCompatPadding = 2130772140;
		public static final int contentPadding = 2130772142;
		public static final int contentPaddingBottom = 2130772146;
		public static final int contentPaddingLeft = 2130772143;
		public static final int contentPaddingRight = 2130772144;
		public static final int contentPaddingTop = 2130772145;
	}

	public static final class color {
		public static final int background_color_black = 0x7f0c0009;
		public static final int bg_back_no_pressed_color = 0x7f0c000f;
		public static final int bg_back_pressed_color = 0x7f0c0010;
		public static final int bg_progress_bar_color = 0x7f0c0014;
		public static final int cardview_dark_background = 0x7f0c001e;
		public static final int cardview_light_background = 0x7f0c001f;
		public static final int cardview_shadow_end_color = 0x7f0c0020;
		public static final int cardview_shadow_start_color = 0x7f0c0021;
		public static final int common_line_color = 0x7f0c0031;
		public static final int common_text_default_black_color = 0x7f0c0032;
		public static final int common_text_default_gray_color = 0x7f0c0033;
		public static final int common_text_large_color = 0x7f0c0034;
		public static final int common_text_middle_color = 0x7f0c0035;
		public static final int common_text_small_color = 0x7f0c0036;
		public static final int dialog_btn_gray = 0x7f0c004b;
		public static final int dialog_btn_gray_normal = 0x7f0c004c;
		public static final int dialog_btn_gray_press = 0x7f0c004d;
		public static final int dialog_btn_orange_normal = 0x7f0c004e;
		public static final int dialog_btn_orange_press = 0x7f0c004f;
		public static final int dialog_white_bg = 0x7f0c0050;
		public static final int progress_bar_color = 0x7f0c00a5;
		public static final int region_grey_bg = 0x7f0c00b7;
		public static final int theme_accent = 0x7f0c00cb;
		public static final int theme_default_primary = 0x7f0c00cc;
		public static final int theme_window_background = 0x7f0c00cd;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f090014;
		public static final int activity_vertical_margin = 0x7f090015;
		public static final int btn_text_size_more = 0x7f090001;
		public static final int calendar_fundamental_margin_bottom = 0x7f090016;
		public static final int calendar_margin_left = 0x7f090017;
		public static final int calendar_margin_right = 0x7f090018;
		public static final int calendar_margin_top = 0x7f090019;
		public static final int calendar_padding_bottom = 0x7f09001a;
		public static final int calendar_padding_left = 0x7f09001b;
		public static final int calendar_padding_right = 0x7f09001c;
		public static final int calendar_padding_top = 0x7f09001d;
		public static final int cardview_compat_inset_shadow = 0x7f09008f;
		public static final int cardview_default_elevation = 0x7f090090;
		public static final int cardview_default_radius = 0x7f090091;
		public static final int chat_item_avatar_width = 0x7f09001e;
		public static final int chat_item_bubble_start_margin = 0x7f09001f;
		public static final int chat_item_end_padding = 0x7f090020;
		public static final int chat_item_left_right_margin = 0x7f090021;
		public static final int chat_item_text_end_padding = 0x7f090022;
		public static final int chat_item_time_size = 0x7f090023;
		public static final int chat_item_top_margin = 0x7f090024;
		public static final int chat_send_container_height = 0x7f090025;
		public static final int common_title_height = 0x7f090026;
		public static final int divider_height = 0x7f0900bc;
		public static final int heads_up_margin = 0x7f090003;
		public static final int hold_item_right_margin = 0x7f090004;
		public static final int home_chart_view_height = 0x7f090005;
		public static final int home_message_view_pager_height = 0x7f090027;
		public static final int home_message_view_pager_tab_height = 0x7f090028;
		public static final int home_quote_price_view_pager_indicator_height = 0x7f090029;
		public static final int home_scroll_view_height = 0x7f09002a;
		public static final int item_text_size_more = 0x7f090006;
		public static final int margin_large = 0x7f0900cd;
		public static final int margin_middle = 0x7f0900ce;
		public static final int margin_mini = 0x7f0900cf;
		public static final int margin_more = 0x7f0900d0;
		public static final int margin_small = 0x7f0900d1;
		public static final int master_data_bottom_margin = 0x7f090007;
		public static final int pop_text_size = 0x7f090008;
		public static final int pre_login_btn_height = 0x7f09002b;
		public static final int pre_login_btn_padding_left = 0x7f09002c;
		public static final int pre_login_btn_padding_right = 0x7f09002d;
		public static final int pre_login_btn_width = 0x7f09002e;
		public static final int quote_assist_margin_left_right = 0x7f09002f;
		public static final int quote_assist_margin_top_bottom = 0x7f090030;
		public static final int quote_padding_left = 0x7f090031;
		public static final int quote_padding_right = 0x7f090032;
		public static final int quote_price_category_name_text_size = 0x7f090033;
		public static final int quote_price_container_height = 0x7f090034;
		public static final int quote_price_float_text_size = 0x7f090035;
		public static final int quote_price_price_text_size = 0x7f090036;
		public static final int quote_price_text_size = 0x7f090037;
		public static final int radio_button_conner_radius = 0x7f090038;
		public static final int size_avatar = 0x7f090039;
		public static final int tab_text_size_more = 0x7f090009;
		public static final int text_size_large = 0x7f09000a;
		public static final int text_size_middle = 0x7f09000b;
		public static final int text_size_mini = 0x7f09000c;
		public static final int text_size_more = 0x7f09000d;
		public static final int text_size_small = 0x7f09000e;
		public static final int title_text_size = 0x7f09000f;
		public static final int warning_add_text_size = 0x7f09003a;
		public static final int warning_item_height = 0x7f09003b;
		public static final int warning_item_padding_left = 0x7f09003c;
		public static final int warning_item_padding_right = 0x7f09003d;
		public static final int warning_item_price_text_size = 0x7f09003e;
		public static final int warning_pre_login_text_size = 0x7f09003f;
		public static final int warning_quotation_height = 0x7f090040;
	}

	public static final class drawable {
		public static final int bg_back_selector = 0x7f020059;
		public static final int bg_progress_shape = 0x7f020087;
		public static final int ic_launcher = 0x7f020143;
		public static final int round_corner_bg = 0x7f020207;
		public static final int titlebar_button_trade = 0x7f0202c0;
	}

	public static final class id {
		public static final int btn_cancel = 0x7f0d014e;
		public static final int btn_ok = 0x7f0d014f;
		public static final int divider = 0x7f0d014c;
		public static final int fl_content = 0x7f0d014d;
		public static final int iv_left_action = 0x7f0d00be;
		public static final int iv_right_action = 0x7f0d014a;
		public static final int rl_common_title = 0x7f0d00c6;
		public static final int rl_custom_widget = 0x7f0d014b;
		public static final int rl_left_action = 0x7f0d0146;
		public static final int rl_right_action = 0x7f0d0148;
		public static final int tv_content = 0x7f0d0088;
		public static final int tv_left_action = 0x7f0d0147;
		public static final int tv_right_action = 0x7f0d0149;
		public static final int tv_text = 0x7f0d0444;
		public static final int tv_title = 0x7f0d0086;
		public static final int txt_context = 0x7f0d0420;
	}

	public static final class layout {
		public static final int common_title = 0x7f04004d;
		public static final int custom_dialog = 0x7f040051;
		public static final int divider = 0x7f04006b;
		public static final int toast_layout = 0x7f0400fb;
		public static final int widget_progress_view = 0x7f040116;
	}

	public static final class string {
		public static final int cancel = 0x7f070015;
		public static final int confirm = 0x7f07009f;
		public static final int delete = 0x7f0700b5;
		public static final int goon = 0x7f0700e6;
		public static final int ok = 0x7f070135;
		public static final int prompt = 0x7f07014e;
		public static final int try_again = 0x7f0701e5;
	}

	public static final class style {
		public static final int Base_CardView = 0x7f0a00a5;
		public static final int CardView = 0x7f0a0089;
		public static final int CardView_Dark = 0x7f0a00d4;
		public static final int CardView_Light = 0x7f0a00d5;
		public static final int custom_dialog = 0x7f0a018a;
		public static final int loading_dialog = 0x7f0a0191;
	}

	public static final class styleable {
		public static final int CardView_android_minHeight = 0x00000001;
		public static final int CardView_android_minWidth = 0x00000000;
		public static final int CardView_cardBackgroundColor = 0x00000002;
		public static final int CardView_cardCornerRadius = 0x00000003;
		public static final int CardView_cardElevation = 0x00000004;
		public static final int CardView_cardMaxElevation = 0x00000005;
		public static final int CardView_cardPreventCornerOverlap = 0x00000007;
		public static final int CardView_cardUseCompatPadding = 0x00000006;
		public static final int CardView_contentPadding = 0x00000008;
		public static final int CardView_contentPaddingBottom = 0x0000000c;
		public static final int CardView_contentPaddingLeft = 0x00000009;
		public static final int CardView_contentPaddingRight = 0x0000000a;
		public static final int CardView_contentPaddingTop = 0x0000000b;
		public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f0100a8,
				0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad,
				0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2 };
	}
}
