/*
 * A download list row with a checkbox and a title. Instances are meant to come from create(),
 * which inflates the layout into the view and binds its child views.
 */
package com.daltedex.smartinput5.func.onestopmanager;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownloadItemView extends LinearLayout
{
    public CheckBox checkBox ;
    private TextView titleView;
    private TextView descriptionView;

    /**
     * These constructors bind no child views, so setText on a view built only this way hits a null
     * titleView.
     */
    public DownloadItemView(Context context)
    {
        super(context);
    }

    public DownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public static DownloadItemView create(Context context)
    {
        DownloadItemView view = new DownloadItemView(context);
        inflate(context, R.layout.download_item_view, view);
        view.titleView = (TextView)view.findViewById(R.id.download_item_title);
        view.checkBox = (CheckBox)view.findViewById(R.id.download_item_checkbox);
        return view;
    }
    
    /**
     * Needs the title view bound by create().
     */
    protected void setText(String text)
    {
        titleView.setText(text);
    }
    
    protected void setText(int resId)
    {
        titleView.setText(resId);
    }
}
