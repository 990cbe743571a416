package com.android.databinding.library;

public final class R {
	private R() { }

	public static final class attr {
		private attr() { }

		public static final int font = 2130968805;
		public static final int fontProviderAuthority = 2130968808;
		public static final int fontProviderCerts = 2130968809;
		public static final int fontProviderFetchStrategy = 2130968810;
		public static final int fontProviderFetchTimeout = 2130968811;
		public static final int fontProviderPackage = 2130968812;
		public static final int fontProviderQuery = 2130968813;
		public static final int fontStyle = 2130968814;
		public static final int fontWeight = 2130968816;
	}

	public static final class bool {
		private bool() { }

		public static final int abc_action_bar_embed_tabs = 2131034112;
	}

	public static final class color {
		private color() { }

		public static final int notification_action_color_filter = 2131099848;
		public static final int notification_icon_bg_color = 2131099849;
		public static final int ripple_material_light = 2131099869;
		public static final int secondary_text_default_material_light = 2131099873;
	}

	public static final class dimen {
		private dimen() { }

		public static final int compat_button_inset_horizontal_material = 2131165267;
		public static final int compat_button_inset_vertical_material = 2131165268;
		public static final int compat_button_padding_horizontal_material = 2131165269;
		public static final int compat_button_padding_vertical_material = 2131165270;
		public static final int compat_control_corner_material = 2131165271;
		public static final int notification_action_icon_size = 2131165456;
		public static final int notification_action_text_size = 2131165457;
		public static final int notification_big_circle_margin = 2131165458;
		public static final int notification_content_margin_start = 2131165459;
		public static final int notification_large_icon_height = 2131165460;
		public static final int notification_large_icon_width = 2131165461;
		public static final int notification_main_column_padding_top = 2131165462;
		public static final int notification_media_narrow_margin = 2131165463;
		public static final int notification_right_icon_size = 2131165464;
		public static final int notification_right_side_padding_top = 2131165465;
		public static final int notification_small_icon_background_padding = 2131165466;
		public static final int notification_small_icon_size_as_large = 2131165467;
		public static final int notification_subtext_size = 2131165468;
		public static final int notification_top_pad = 2131165469;
		public static final int notification_top_pad_large_text = 2131165470;
	}

	public static final class drawable {
		private drawable() { }

		public static final int notification_action_background = 2131230979;
		public static final int notification_bg = 2131230980;
		public static final int notification_bg_low = 2131230981;
		public static final int notification_bg_low_normal = 2131230982;
		public static final int notification_bg_low_pressed = 2131230983;
		public static final int notification_bg_normal = 2131230984;
		public static final int notification_bg_normal_pressed = 2131230985;
		public static final int notification_icon_background = 2131230986;
		public static final int notification_template_icon_bg = 2131230987;
		public static final int notification_template_icon_low_bg = 2131230988;
		public static final int notification_tile_bg = 2131230989;
		public static final int notify_panel_notification_icon_bg = 2131230990;
	}

	public static final class id {
		private id() { }

		public static final int action_container = 2131296276;
		public static final int action_divider = 2131296278;
		public static final int action_image = 2131296279;
		public static final int action_text = 2131296285;
		public static final int actions = 2131296286;
		public static final int async = 2131296338;
		public static final int blocking = 2131296364;
		public static final int chronometer = 2131296437;
		public static final int dataBinding = 2131296469;
		public static final int forever = 2131296592;
		public static final int icon = 2131296615;
		public static final int icon_group = 2131296617;
		public static final int info = 2131296642;
		public static final int italic = 2131296647;
		public static final int line1 = 2131296662;
		public static final int line3 = 2131296663;
		public static final int normal = 2131296724;
		public static final int notification_background = 2131296728;
		public static final int notification_main_column = 2131296729;
		public static final int notification_main_column_container = 2131296730;
		public static final int right_icon = 2131296865;
		public static final int right_side = 2131296867;
		public static final int text = 2131296972;
		public static final int text2 = 2131296973;
		public static final int time = 2131297079;
		public static final int title = 2131297084;
	}

	public static final class integer {
		private integer() { }

		public static final int status_bar_notification_info_maxnum = 2131361807;
	}

	public static final class layout {
		private layout() { }

		public static final int notification_action = 2131493055;
		public static final int notification_action_tombstone = 2131493056;
		public static final int notification_template_custom_big = 2131493063;
		public static final int notification_template_icon_group = 2131493064;
		public static final int notification_template_part_chronometer = 2131493068;
		public static final int notification_template_part_time = 2131493069;
	}

	public static final class string {
		private string() { }

		public static final int status_bar_notification_info_overflow = 2131624422;
	}

	public static final class style {
		private style() { }

		public static final int TextAppearance_Compat_Notification = 2131689763;
		public static final int TextAppearance_Compat_Notification_Info = 2131689764;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131689766;
		public static final int TextAppearance_Compat_Notification_Time = 2131689769;
		public static final int TextAppearance_Compat_Notification_Title = 2131689771;
		public static final int Widget_Compat_NotificationActionContainer = 2131689939;
		public static final int Widget_Compat_NotificationActionText = 2131689940;
	}

	public static final class styleable {
		private styleable() { }

		public static final int[] FontFamily = { 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968805, 2130968814, 2130968815, 2130968816, 2130969230 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
	}
}
