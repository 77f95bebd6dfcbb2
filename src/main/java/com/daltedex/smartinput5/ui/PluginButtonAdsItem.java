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

    public View getView() {
        return view;
    }

    public void setPaddingStart(int paddingStart) {
        view.setPadding(paddingStart, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setPaddingEnd(int paddingEnd) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingEnd, view.getPaddingBottom());
    }

    public ScrollTextLayout getTitleView() {
        return (ScrollTextLayout) view.findViewById(R.id.ads_plugin_title);
    }

    public View getContentView() {
        return view.findViewById(R.id.ads_plugin_content);
    }

    public ImageView getLeftIconView() {
        return (ImageView) view.findViewById(R.id.ads_plugin_left_icon);
    }

    public ImageView getRightIconView() {
        return (ImageView) view.findViewById(R.id.ads_plugin_right_icon);
    }

    public LinearLayout getRightIconFrame() {
        return (LinearLayout) view.findViewById(R.id.ads_plugin_right_icon_frame);
    }

    public ImageView getMiddleIconView() {
        return (ImageView) view.findViewById(R.id.ads_plugin_middle_icon);
    }

    public TextView getMarkView() {
        return (TextView) view.findViewById(R.id.ads_plugin_mark);
    }
}
