package com.talriren.rxcache;

public final class R {
  public static final class attr {
    public static final int font=0x7f0101af;
    public static final int fontProviderAuthority=0x7f0101a8;
    public static final int fontProviderCerts=0x7f0101ab;
    public static final int fontProviderFetchStrategy=0x7f0101ac;
    public static final int fontProviderFetchTimeout=0x7f0101ad;
    public static final int fontProviderPackage=0x7f0101a9;
    public static final int fontProviderQuery=0x7f0101aa;
    public static final int fontStyle=0x7f0101ae;
    public static final int fontWeight=0x7f0101b0;
    public static final int keylines=0x7f01015b;
    public static final int layout_anchor=0x7f01015e;
    public static final int layout_anchorGravity=0x7f010160;
    public static final int layout_behavior=0x7f01015d;
    public static final int layout_dodgeInsetEdges=0x7f010162;
    public static final int layout_insetEdge=0x7f010161;
    public static final int layout_keyline=0x7f01015f;
    public static final int statusBarBackground=0x7f01015c;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs=0x7f0c0003;
  }
  public static final class color {
    public static final int notification_action_color_filter=0x7f100000;
    public static final int notification_icon_bg_color=0x7f100301;
    public static final int notification_material_background_media_default_color=0x7f100302;
    public static final int primary_text_default_material_dark=0x7f10035d;
    public static final int ripple_material_light=0x7f1003ce;
    public static final int secondary_text_default_material_dark=0x7f1003ef;
    public static final int secondary_text_default_material_light=0x7f1003f0;
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material=0x7f0a0214;
    public static final int compat_button_inset_vertical_material=0x7f0a0215;
    public static final int compat_button_padding_horizontal_material=0x7f0a0216;
    public static final int compat_button_padding_vertical_material=0x7f0a0217;
    public static final int compat_control_corner_material=0x7f0a0218;
    public static final int notification_action_icon_size=0x7f0a03da;
    public static final int notification_action_text_size=0x7f0a03db;
    public static final int notification_big_circle_margin=0x7f0a03dc;
    public static final int notification_content_margin_start=0x7f0a0111;
    public static final int notification_large_icon_height=0x7f0a03de;
    public static final int notification_large_icon_width=0x7f0a03df;
    public static final int notification_main_column_padding_top=0x7f0a0112;
    public static final int notification_media_narrow_margin=0x7f0a0113;
    public static final int notification_right_icon_size=0x7f0a03e0;
    public static final int notification_right_side_padding_top=0x7f0a010f;
    public static final int notification_small_icon_background_padding=0x7f0a03e1;
    public static final int notification_small_icon_size_as_large=0x7f0a03e2;
    public static final int notification_subtext_size=0x7f0a03e3;
    public static final int notification_top_pad=0x7f0a03e4;
    public static final int notification_top_pad_large_text=0x7f0a03e5;
  }
  public static final class drawable {
    public static final int notification_action_background=0x7f020503;
    public static final int notification_bg=0x7f020504;
    public static final int notification_bg_low=0x7f020505;
    public static final int notification_bg_low_normal=0x7f020506;
    public static final int notification_bg_low_pressed=0x7f020507;
    public static final int notification_bg_normal=0x7f020508;
    public static final int notification_bg_normal_pressed=0x7f020509;
    public static final int notification_icon_background=0x7f02050a;
    public static final int notification_template_icon_bg=0x7f020841;
    public static final int notification_template_icon_low_bg=0x7f020842;
    public static final int notification_tile_bg=0x7f02050b;
    public static final int notify_panel_notification_icon_bg=0x7f02050c;
  }
  public static final class id {
    public static final int action0=0x7f110635;
    public static final int action_container=0x7f110632;
    public static final int action_divider=0x7f110639;
    public static final int action_image=0x7f110633;
    public static final int action_text=0x7f110634;
    public static final int actions=0x7f110642;
    public static final int async=0x7f11009c;
    public static final int blocking=0x7f11009d;
    public static final int bottom=0x7f11002d;
    public static final int cancel_action=0x7f110636;
    public static final int chronometer=0x7f11063e;
    public static final int end=0x7f11002e;
    public static final int end_padder=0x7f110644;
    public static final int forever=0x7f11009e;
    public static final int icon=0x7f1100f1;
    public static final int icon_group=0x7f110643;
    public static final int info=0x7f11063f;
    public static final int italic=0x7f11009f;
    public static final int left=0x7f11002f;
    public static final int line1=0x7f110015;
    public static final int line3=0x7f110016;
    public static final int media_actions=0x7f110638;
    public static final int none=0x7f110040;
    public static final int normal=0x7f11004a;
    public static final int notification_background=0x7f110641;
    public static final int notification_main_column=0x7f11063b;
    public static final int notification_main_column_container=0x7f11063a;
    public static final int right=0x7f110030;
    public static final int right_icon=0x7f110640;
    public static final int right_side=0x7f11063c;
    public static final int start=0x7f110031;
    public static final int status_bar_latest_event_content=0x7f110637;
    public static final int text=0x7f110020;
    public static final int text2=0x7f110021;
    public static final int time=0x7f11063d;
    public static final int title=0x7f110024;
    public static final int top=0x7f110032;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha=0x7f0e00e6;
    public static final int status_bar_notification_info_maxnum=0x7f0e00f7;
  }
  public static final class layout {
    public static final int notification_action=0x7f0401e8;
    public static final int notification_action_tombstone=0x7f0401e9;
    public static final int notification_media_action=0x7f0401ea;
    public static final int notification_media_cancel_action=0x7f0401eb;
    public static final int notification_template_big_media=0x7f0401ec;
    public static final int notification_template_big_media_custom=0x7f0401ed;
    public static final int notification_template_big_media_narrow=0x7f0401ee;
    public static final int notification_template_big_media_narrow_custom=0x7f0401ef;
    public static final int notification_template_custom_big=0x7f0401f0;
    public static final int notification_template_icon_group=0x7f0401f1;
    public static final int notification_template_lines_media=0x7f0401f2;
    public static final int notification_template_media=0x7f0401f3;
    public static final int notification_template_media_custom=0x7f0401f4;
    public static final int notification_template_part_chronometer=0x7f0401f5;
    public static final int notification_template_part_time=0x7f0401f6;
  }
  public static final class string {
    public static final int status_bar_notification_info_overflow=0x7f09004b;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification=0x7f0b0099;
    public static final int TextAppearance_Compat_Notification_Info=0x7f0b009a;
    public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0b009b;
    public static final int TextAppearance_Compat_Notification_Line2=0x7f0b0186;
    public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0b0187;
    public static final int TextAppearance_Compat_Notification_Media=0x7f0b009c;
    public static final int TextAppearance_Compat_Notification_Time=0x7f0b009d;
    public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0b009e;
    public static final int TextAppearance_Compat_Notification_Title=0x7f0b009f;
    public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0b00a0;
    public static final int Widget_Compat_NotificationActionContainer=0x7f0b00a3;
    public static final int Widget_Compat_NotificationActionText=0x7f0b00a4;
  }
  public static final class styleable {
    public static final int[] CoordinatorLayout={
      0x7f01015b, 0x7f01015c
    };
    public static final int CoordinatorLayout_keylines=0;
    public static final int CoordinatorLayout_statusBarBackground=1;
    public static final int[] CoordinatorLayout_Layout={
      0x10100b3, 0x7f01015d, 0x7f01015e, 0x7f01015f,
      0x7f010160, 0x7f010161, 0x7f010162
    };
    public static final int CoordinatorLayout_Layout_android_layout_gravity=0;
    public static final int CoordinatorLayout_Layout_layout_anchor=2;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity=4;
    public static final int CoordinatorLayout_Layout_layout_behavior=1;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=6;
    public static final int CoordinatorLayout_Layout_layout_insetEdge=5;
    public static final int CoordinatorLayout_Layout_layout_keyline=3;
    public static final int[] FontFamily={
      0x7f0101a8, 0x7f0101a9, 0x7f0101aa, 0x7f0101ab,
      0x7f0101ac, 0x7f0101ad
    };
    public static final int FontFamily_fontProviderAuthority=0;
    public static final int FontFamily_fontProviderCerts=3;
    public static final int FontFamily_fontProviderFetchStrategy=4;
    public static final int FontFamily_fontProviderFetchTimeout=5;
    public static final int FontFamily_fontProviderPackage=1;
    public static final int FontFamily_fontProviderQuery=2;
    public static final int[] FontFamilyFont={
      0x7f0101ae, 0x7f0101af, 0x7f0101b0
    };
    public static final int FontFamilyFont_font=1;
    public static final int FontFamilyFont_fontStyle=0;
    public static final int FontFamilyFont_fontWeight=2;
  }
}
