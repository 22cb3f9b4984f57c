package android.support.v7.recyclerview;

public final class R {
    public static final class styleable {
        public static final int CoordinatorLayout[] = {
                2130968818, 2130968991
            };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int CoordinatorLayout_Layout[] = {
                16842931, 2130968821,
                2130968822, 2130968823,
                2130968867, 2130968876,
                2130968877
            };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {
                2130968777, 2130968778,
                2130968779, 2130968780,
                2130968781, 2130968782,
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                2130968775,
                2130968783,
                2130968784
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] RecyclerView = {
                16842948,
                16842993,
                2130968769,
                2130968770,
                2130968771,
                2130968772,
                2130968773,
                2130968820,
                2130968949,
                2130968980,
                2130968987
            };
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;

        static {
            RecyclerView_android_descendantFocusability = 1;
            RecyclerView_android_orientation = 0;
            RecyclerView_fastScrollEnabled = 2;
            RecyclerView_fastScrollHorizontalThumbDrawable = 3;
            RecyclerView_fastScrollHorizontalTrackDrawable = 4;
            RecyclerView_fastScrollVerticalThumbDrawable = 5;
            RecyclerView_fastScrollVerticalTrackDrawable = 6;
            RecyclerView_layoutManager = 7;
            RecyclerView_reverseLayout = 8;
            RecyclerView_spanCount = 9;
            RecyclerView_stackFromEnd = 10;
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material           = 2131166024;
        public static final int compat_button_inset_vertical_material             = 2131166025;
        public static final int compat_button_padding_horizontal_material         = 2131166026;
        public static final int compat_button_padding_vertical_material           = 2131166027;
        public static final int compat_control_corner_material                    = 2131166028;

        public static final int fastscroll_default_thickness;
        public static final int fastscroll_margin;
        public static final int fastscroll_minimum_range;

        public static final int item_touch_helper_max_drag_scroll_per_frame        = 2131166090;
        public static final int item_touch_helper_swipe_escape_max_velocity        = 2131166091;
        public static final int item_touch_helper_swipe_escape_velocity            = 2131166092;

        public static final int notification_action_icon_size                     = 2131166093;
        public static final int notification_action_text_size                     = 2131166094;
        public static final int notification_big_circle_margin                    = 2131166095;
        public static final int notification_content_margin_start                 = 2131166096;
        public static final int notification_large_icon_height                    = 2131166097;
        public static final int notification_large_icon_width                     = 2131166098;
        public static final int notification_main_column_padding_top              = 2131166099;
        public static final int notification_media_narrow_margin                  = 2131166100;

        public static final int notification_right_icon_size                      = 2131166101;
        public static final int notification_right_side_padding_top               = 2131166102;
        public static final int notification_small_icon_background_padding        = 2131166103;
        public static final int notification_small_icon_size_as_large             = 2131166104;
        public static final int notification_subtext_size                         = 2131166105;
        public static final int notification_top_pad                              = 2131166106;
        public static final int notification_top_pad_large_text                   = 2131166107;

        static {
            fastscroll_default_thickness = 2131166069;
            fastscroll_margin = 2131166070;
            fastscroll_minimum_range = 2131166071;
        }
    }
}
