package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.ui.control.ScrollTextLayout;

/** The ads slot of the function bar: icons, a scrolling title and an ad mark. */
public class PluginButtonAdsItem {
    private final View view;

    public PluginButtonAdsItem(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.function_bar_ads_item, null);
    }

    public View a() {
        return view;
    }

    public void a(int paddingStart) {
        view.setPadding(paddingStart, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public void b(int paddingEnd) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingEnd, view.getPaddingBottom());
    }

    public ScrollTextLayout b() {
        return (ScrollTextLayout) view.findViewById(R.id.ads_plugin_title);
    }

    public View c() {
        return view.findViewById(R.id.ads_plugin_content);
    }

    public ImageView d() {
        return (ImageView) view.findViewById(R.id.ads_plugin_left_icon);
    }

    public ImageView e() {
        return (ImageView) view.findViewById(R.id.ads_plugin_right_icon);
    }

    public LinearLayout f() {
        return (LinearLayout) view.findViewById(R.id.ads_plugin_right_icon_frame);
    }

    public ImageView g() {
        return (ImageView) view.findViewById(R.id.ads_plugin_middle_icon);
    }

    public TextView h() {
        return (TextView) view.findViewById(R.id.ads_plugin_mark);
    }
}
