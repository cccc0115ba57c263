package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968622;
        public static final int font = 2130969083;
        public static final int fontProviderAuthority = 2130969085;
        public static final int fontProviderCerts = 2130969086;
        public static final int fontProviderFetchStrategy = 2130969088;
        public static final int fontProviderFetchTimeout = 2130969089;
        public static final int fontProviderPackage = 2130969090;
        public static final int fontProviderQuery = 2130969091;
        public static final int fontStyle = 2130969093;
        public static final int fontVariationSettings = 2130969094;
        public static final int fontWeight = 2130969095;
        public static final int ttcIndex = 2130969802;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100404;
        public static final int notification_icon_bg_color = 2131100405;
        public static final int ripple_material_light = 2131100416;
        public static final int secondary_text_default_material_light = 2131100418;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165270;
        public static final int compat_button_inset_vertical_material = 2131165271;
        public static final int compat_button_padding_horizontal_material = 2131165272;
        public static final int compat_button_padding_vertical_material = 2131165273;
        public static final int compat_control_corner_material = 2131165274;
        public static final int compat_notification_large_icon_max_height = 2131165275;
        public static final int compat_notification_large_icon_max_width = 2131165276;
        public static final int notification_action_icon_size = 2131165964;
        public static final int notification_action_text_size = 2131165965;
        public static final int notification_big_circle_margin = 2131165966;
        public static final int notification_content_margin_start = 2131165967;
        public static final int notification_large_icon_height = 2131165968;
        public static final int notification_large_icon_width = 2131165969;
        public static final int notification_main_column_padding_top = 2131165970;
        public static final int notification_media_narrow_margin = 2131165971;
        public static final int notification_right_icon_size = 2131165972;
        public static final int notification_right_side_padding_top = 2131165973;
        public static final int notification_small_icon_background_padding = 2131165974;
        public static final int notification_small_icon_size_as_large = 2131165975;
        public static final int notification_subtext_size = 2131165976;
        public static final int notification_top_pad = 2131165977;
        public static final int notification_top_pad_large_text = 2131165978;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230988;
        public static final int notification_bg = 2131230989;
        public static final int notification_bg_low = 2131230990;
        public static final int notification_bg_low_normal = 2131230991;
        public static final int notification_bg_low_pressed = 2131230992;
        public static final int notification_bg_normal = 2131230993;
        public static final int notification_bg_normal_pressed = 2131230994;
        public static final int notification_icon_background = 2131230995;
        public static final int notification_template_icon_bg = 2131230997;
        public static final int notification_template_icon_low_bg = 2131230998;
        public static final int notification_tile_bg = 2131230999;
        public static final int notify_panel_notification_icon_bg = 2131231000;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361852;
        public static final int action_divider = 2131361854;
        public static final int action_image = 2131361855;
        public static final int action_text = 2131361861;
        public static final int actions = 2131361862;
        public static final int async = 2131361886;
        public static final int blocking = 2131361902;
        public static final int chronometer = 2131361925;
        public static final int forever = 2131362063;
        public static final int icon = 2131362090;
        public static final int icon_group = 2131362091;
        public static final int info = 2131362112;
        public static final int italic = 2131362115;
        public static final int line1 = 2131362133;
        public static final int line3 = 2131362134;
        public static final int normal = 2131362255;
        public static final int notification_background = 2131362257;
        public static final int notification_main_column = 2131362258;
        public static final int notification_main_column_container = 2131362259;
        public static final int right_icon = 2131362331;
        public static final int right_side = 2131362332;
        public static final int tag_transition_group = 2131362428;
        public static final int tag_unhandled_key_event_manager = 2131362429;
        public static final int tag_unhandled_key_listeners = 2131362430;
        public static final int text = 2131362441;
        public static final int text2 = 2131362442;
        public static final int time = 2131362466;
        public static final int title = 2131362467;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427395;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558525;
        public static final int notification_action_tombstone = 2131558526;
        public static final int notification_template_custom_big = 2131558527;
        public static final int notification_template_icon_group = 2131558528;
        public static final int notification_template_part_chronometer = 2131558529;
        public static final int notification_template_part_time = 2131558530;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886251;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952068;
        public static final int TextAppearance_Compat_Notification_Info = 2131952069;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952070;
        public static final int TextAppearance_Compat_Notification_Time = 2131952071;
        public static final int TextAppearance_Compat_Notification_Title = 2131952072;
        public static final int Widget_Compat_NotificationActionContainer = 2131952432;
        public static final int Widget_Compat_NotificationActionText = 2131952433;

        private style() {
        }
    }
    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_color = 0;

        public static final int ColorStateListItem_android_lStar = 2;

        public static final int ColorStateListItem_lStar = 4;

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

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFallbackQuery = 2;

        public static final int FontFamily_fontProviderFetchStrategy = 3;

        public static final int FontFamily_fontProviderFetchTimeout = 4;

        public static final int FontFamily_fontProviderPackage = 5;

        public static final int FontFamily_fontProviderQuery = 6;

        public static final int FontFamily_fontProviderSystemFontFamily = 7;

        public static final int GradientColorItem_android_color = 0;

        public static final int GradientColorItem_android_offset = 1;

        public static final int GradientColor_android_centerColor = 7;

        public static final int GradientColor_android_centerX = 3;

        public static final int GradientColor_android_centerY = 4;

        public static final int GradientColor_android_endColor = 1;

        public static final int GradientColor_android_endX = 10;

        public static final int GradientColor_android_endY = 11;

        public static final int GradientColor_android_gradientRadius = 5;

        public static final int GradientColor_android_startColor = 0;

        public static final int GradientColor_android_startX = 8;

        public static final int GradientColor_android_startY = 9;

        public static final int GradientColor_android_tileMode = 6;

        public static final int GradientColor_android_type = 2;

        public static final int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968622,
                2130969200
        };

        public static final int[] FontFamily = {
                2130969085, 2130969086, 2130969087, 2130969088,
                2130969089, 2130969090, 2130969091, 2130969092
        };

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969083, 2130969093, 2130969094,
                2130969095, 2130969802
        };

        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170,
                16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };

        public static final int[] GradientColorItem = {
                16843173, 16844052
        };

        private styleable() {
        }

    }
}
