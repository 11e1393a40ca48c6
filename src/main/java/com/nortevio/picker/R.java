package com.nortevio.picker;

public final class R {

	public static final class anim {
		public static final int slide_from_right_slow = 0x7f050021;
		public static final int slide_to_left_slow = 0x7f050022;
	}

	public static final class attr {
		public static final int flingable = 0x7f01010b;
		public static final int numberPickerDownButtonStyle = 0x7f010004;
		public static final int numberPickerInputTextStyle = 0x7f010005;
		public static final int numberPickerStyle = 0x7f010006;
		public static final int numberPickerUpButtonStyle = 0x7f010007;
		public static final int selectionDivider = 0x7f01010c;
		public static final int selectionDividerHeight = 0x7f01010d;
		public static final int selectionDividersDistance = 0x7f01010e;
		public static final int solidColor = 0x7f01010a;
	}

	public static final class dimen {
		public static final int datepicker_default_text_size = 0x7f090002;
		public static final int margin_large = 0x7f0900cd;
		public static final int margin_middle = 0x7f0900ce;
		public static final int margin_mini = 0x7f0900cf;
		public static final int margin_more = 0x7f0900d0;
		public static final int margin_small = 0x7f0900d1;
	}

	public static final class drawable {
		public static final int dialog_set_time_divider = 0x7f0200f3;
		public static final int ic_launcher = 0x7f020143;
		public static final int np_numberpicker_down_btn_holo_dark = 0x7f0201c6;
		public static final int np_numberpicker_down_btn_holo_light = 0x7f0201c7;
		public static final int np_numberpicker_down_disabled_focused_holo_dark = 0x7f0201c8;
		public static final int np_numberpicker_down_disabled_focused_holo_light = 0x7f0201c9;
		public static final int np_numberpicker_down_disabled_holo_dark = 0x7f0201ca;
		public static final int np_numberpicker_down_disabled_holo_light = 0x7f0201cb;
		public static final int np_numberpicker_down_focused_holo_dark = 0x7f0201cc;
		public static final int np_numberpicker_down_focused_holo_light = 0x7f0201cd;
		public static final int np_numberpicker_down_normal_holo_dark = 0x7f0201ce;
		public static final int np_numberpicker_down_normal_holo_light = 0x7f0201cf;
		public static final int np_numberpicker_down_pressed_holo_dark = 0x7f0201d0;
		public static final int np_numberpicker_down_pressed_holo_light = 0x7f0201d1;
		public static final int np_numberpicker_up_btn_holo_dark = 0x7f0201d2;
		public static final int np_numberpicker_up_btn_holo_light = 0x7f0201d3;
		public static final int np_numberpicker_up_disabled_focused_holo_dark = 0x7f0201d4;
		public static final int np_numberpicker_up_disabled_focused_holo_light = 0x7f0201d5;
		public static final int np_numberpicker_up_disabled_holo_dark = 0x7f0201d6;
		public static final int np_numberpicker_up_disabled_holo_light = 0x7f0201d7;
		public static final int np_numberpicker_up_focused_holo_dark = 0x7f0201d8;
		public static final int np_numberpicker_up_focused_holo_light = 0x7f0201d9;
		public static final int np_numberpicker_up_longpressed_holo_dark = 0x7f0201da;
		public static final int np_numberpicker_up_longpressed_holo_light = 0x7f0201db;
		public static final int np_numberpicker_up_normal_holo_dark = 0x7f0201dc;
		public static final int np_numberpicker_up_normal_holo_light = 0x7f0201dd;
		public static final int np_numberpicker_up_pressed_holo_dark = 0x7f0201de;
		public static final int np_numberpicker_up_pressed_holo_light = 0x7f0201df;
	}

	public static final class id {
		public static final int btnDark = 0x7f0d00e8;
		public static final int btnLight = 0x7f0d00e9;
		public static final int date_day = 0x7f0d0152;
		public static final int date_month = 0x7f0d0151;
		public static final int date_year = 0x7f0d0150;
		public static final int datePicker = 0x7f0d00b0;
		public static final int decrement = 0x7f0d03cc;
		public static final int get_time_btn = 0x7f0d00b2;
		public static final int increment = 0x7f0d03ca;
		public static final int numberpicker_input = 0x7f0d03cb;
		public static final int time_am = 0x7f0d041e;
		public static final int time_hours = 0x7f0d041b;
		public static final int time_minutes = 0x7f0d041c;
		public static final int time_pm = 0x7f0d041f;
		public static final int time_switcher = 0x7f0d041d;
		public static final int time_view = 0x7f0d00af;
		public static final int timePicker = 0x7f0d00b1;
	}

	public static final class integer {
		public static final int np_config_longAnimTime = 0x7f0b000d;
	}

	public static final class layout {
		public static final int activity_dark = 0x7f040024;
		public static final int activity_light = 0x7f04002a;
		public static final int activity_samples = 0x7f040036;
		public static final int date_picker = 0x7f040052;
		public static final int number_picker = 0x7f0400da;
		public static final int time_picker = 0x7f0400fa;
	}

	public static final class string {
		public static final int app_name = 0x7f07007a;
		public static final int np_number_picker_decrement_button = 0x7f070131;
		public static final int np_number_picker_increment_button = 0x7f070132;
		public static final int np_number_picker_increment_scroll_action = 0x7f070133;
		public static final int np_number_picker_increment_scroll_mode = 0x7f070134;
	}

	public static final class style {
		public static final int AiTheme = 0x7f0a008a;
		public static final int AiThemeSample = 0x7f0a008c;
		public static final int AiThemeSample_Light = 0x7f0a008d;
		public static final int AiTheme_Light = 0x7f0a008b;
		public static final int AiWidget = 0x7f0a008e;
		public static final int AiWidget_EditText = 0x7f0a008f;
		public static final int AiWidget_EditText_NumberPickerInputText = 0x7f0a0090;
		public static final int AiWidget_EditText_NumberPickerInputText_Light = 0x7f0a0091;
		public static final int AiWidget_ImageButton = 0x7f0a0092;
		public static final int AiWidget_ImageButton_NumberPickerDownButton = 0x7f0a0093;
		public static final int AiWidget_ImageButton_NumberPickerDownButton_Light = 0x7f0a0094;
		public static final int AiWidget_ImageButton_NumberPickerUpButton = 0x7f0a0095;
		public static final int AiWidget_ImageButton_NumberPickerUpButton_Light = 0x7f0a0096;
		public static final int AiWidget_Light_NumberPicker = 0x7f0a0097;
		public static final int AiWidget_NumberPicker = 0x7f0a0098;
		public static final int AppTheme = 0x7f0a009f;
	}

	public static final class styleable {
		public static final int[] NumberPicker = { android.R.attr.orientation,
				android.R.attr.fadingEdgeLength, android.R.attr.maxWidth,
				android.R.attr.maxHeight, android.R.attr.minWidth,
				android.R.attr.minHeight, R.attr.solidColor, R.attr.flingable,
				R.attr.selectionDivider, R.attr.selectionDividerHeight,
				R.attr.selectionDividersDistance };
		public static final int NumberPicker_android_fadingEdgeLength = 1;
		public static final int NumberPicker_android_maxHeight = 3;
		public static final int NumberPicker_android_maxWidth = 2;
		public static final int NumberPicker_android_minHeight = 5;
		public static final int NumberPicker_android_minWidth = 4;
		public static final int NumberPicker_android_orientation = 0;
		public static final int NumberPicker_flingable = 7;
		public static final int NumberPicker_selectionDivider = 8;
		public static final int NumberPicker_selectionDividerHeight = 9;
		public static final int NumberPicker_selectionDividersDistance = 10;
		public static final int NumberPicker_solidColor = 6;
	}
}
