/*
 * Inflates a fixed layout into a vertical, centered, transparent LinearLayout and attaches a
 * GuideClickListener, built around this view, to the guide action text.
 */
package com.daltedex.tark.sp.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.tark.sp.R;

public class NotificationsGuideView extends LinearLayout {
    Context context;
    private TextView actionView;

    public NotificationsGuideView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NotificationsGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationsGuideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors funnel here; inflate adds the layout as children of this view, so
     * bindViews must run after it or findViewById finds nothing.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        inflate(this.context, R.layout.layout_ls_notification_guide, this);

        bindViews();
    }

    private void bindViews() {
        // The cast assumes the guideAction element in the layout is a TextView.
        actionView = (TextView) findViewById(R.id.guideAction);
        actionView.setOnClickListener(new GuideClickListener(this));
    }

}
