package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 0x7f0e007e;
        public static final int status_bar_notification_info_overflow = 0x7f0e01e6;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0f0123;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0124;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0125;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0126;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0127;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0128;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0129;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f012a;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f012b;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f012c;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01d3;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01d4;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {com.dranotor.bookflight.R.attr.fontProviderAuthority, com.dranotor.bookflight.R.attr.fontProviderCerts, com.dranotor.bookflight.R.attr.fontProviderFetchStrategy, com.dranotor.bookflight.R.attr.fontProviderFetchTimeout, com.dranotor.bookflight.R.attr.fontProviderPackage, com.dranotor.bookflight.R.attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, com.dranotor.bookflight.R.attr.font, com.dranotor.bookflight.R.attr.fontStyle, com.dranotor.bookflight.R.attr.fontVariationSettings, com.dranotor.bookflight.R.attr.fontWeight, com.dranotor.bookflight.R.attr.ttcIndex};
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_font = 0x00000005;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;


        private styleable() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c00bf;
        public static final int notification_action_tombstone = 0x7f0c00c0;
        public static final int notification_media_action = 0x7f0c00c1;
        public static final int notification_media_cancel_action = 0x7f0c00c2;
        public static final int notification_template_big_media = 0x7f0c00c3;
        public static final int notification_template_big_media_custom = 0x7f0c00c4;
        public static final int notification_template_big_media_narrow = 0x7f0c00c5;
        public static final int notification_template_big_media_narrow_custom = 0x7f0c00c6;
        public static final int notification_template_custom_big = 0x7f0c00c7;
        public static final int notification_template_icon_group = 0x7f0c00c8;
        public static final int notification_template_lines_media = 0x7f0c00c9;
        public static final int notification_template_media = 0x7f0c00ca;
        public static final int notification_template_media_custom = 0x7f0c00cb;
        public static final int notification_template_part_chronometer = 0x7f0c00cc;
        public static final int notification_template_part_time = 0x7f0c00cd;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0004;
        public static final int google_play_services_version = 0x7f0a0008;
        public static final int status_bar_notification_info_maxnum = 0x7f0a000f;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f09000c;
        public static final int action_container = 0x7f090014;
        public static final int action_divider = 0x7f090016;
        public static final int action_image = 0x7f090017;
        public static final int action_text = 0x7f09001d;
        public static final int actions = 0x7f09001e;
        public static final int async = 0x7f090052;
        public static final int blocking = 0x7f09006c;
        public static final int cancel_action = 0x7f09009f;
        public static final int chronometer = 0x7f0900b5;
        public static final int end_padder = 0x7f09010e;
        public static final int forever = 0x7f090150;
        public static final int icon = 0x7f090167;
        public static final int icon_group = 0x7f090169;
        public static final int info = 0x7f090182;
        public static final int italic = 0x7f090187;
        public static final int line1 = 0x7f090196;
        public static final int line3 = 0x7f090197;
        public static final int media_actions = 0x7f0901ad;
        public static final int normal = 0x7f0901d4;
        public static final int notification_background = 0x7f0901d8;
        public static final int notification_main_column = 0x7f0901d9;
        public static final int notification_main_column_container = 0x7f0901da;
        public static final int right_icon = 0x7f090261;
        public static final int right_side = 0x7f090263;
        public static final int status_bar_latest_event_content = 0x7f0902b2;
        public static final int text = 0x7f0902cc;
        public static final int text2 = 0x7f0902cd;
        public static final int time = 0x7f090337;
        public static final int title = 0x7f09033c;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f080103;
        public static final int notification_bg = 0x7f080104;
        public static final int notification_bg_low = 0x7f080105;
        public static final int notification_bg_low_normal = 0x7f080106;
        public static final int notification_bg_low_pressed = 0x7f080107;
        public static final int notification_bg_normal = 0x7f080108;
        public static final int notification_bg_normal_pressed = 0x7f080109;
        public static final int notification_icon_background = 0x7f08010a;
        public static final int notification_template_icon_bg = 0x7f08010b;
        public static final int notification_template_icon_low_bg = 0x7f08010c;
        public static final int notification_tile_bg = 0x7f08010d;
        public static final int notify_panel_notification_icon_bg = 0x7f08010e;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070053;
        public static final int compat_button_inset_vertical_material = 0x7f070054;
        public static final int compat_button_padding_horizontal_material = 0x7f070055;
        public static final int compat_button_padding_vertical_material = 0x7f070056;
        public static final int compat_control_corner_material = 0x7f070057;
        public static final int notification_action_icon_size = 0x7f070110;
        public static final int notification_action_text_size = 0x7f070111;
        public static final int notification_big_circle_margin = 0x7f070112;
        public static final int notification_content_margin_start = 0x7f070113;
        public static final int notification_large_icon_height = 0x7f070114;
        public static final int notification_large_icon_width = 0x7f070115;
        public static final int notification_main_column_padding_top = 0x7f070116;
        public static final int notification_media_narrow_margin = 0x7f070117;
        public static final int notification_right_icon_size = 0x7f070118;
        public static final int notification_right_side_padding_top = 0x7f070119;
        public static final int notification_small_icon_background_padding = 0x7f07011a;
        public static final int notification_small_icon_size_as_large = 0x7f07011b;
        public static final int notification_subtext_size = 0x7f07011c;
        public static final int notification_top_pad = 0x7f07011d;
        public static final int notification_top_pad_large_text = 0x7f07011e;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0600c8;
        public static final int notification_icon_bg_color = 0x7f0600c9;
        public static final int notification_material_background_media_default_color = 0x7f0600ca;
        public static final int primary_text_default_material_dark = 0x7f0600d2;
        public static final int ripple_material_light = 0x7f0600dd;
        public static final int secondary_text_default_material_dark = 0x7f0600e0;
        public static final int secondary_text_default_material_light = 0x7f0600e1;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 0x7f0400e5;
        public static final int fontProviderAuthority = 0x7f0400e8;
        public static final int fontProviderCerts = 0x7f0400e9;
        public static final int fontProviderFetchStrategy = 0x7f0400ea;
        public static final int fontProviderFetchTimeout = 0x7f0400eb;
        public static final int fontProviderPackage = 0x7f0400ec;
        public static final int fontProviderQuery = 0x7f0400ed;
        public static final int fontStyle = 0x7f0400ee;
        public static final int fontWeight = 0x7f0400f0;

        private attr() {
        }
    }
}
