/*
 * Transparent, vertically stacked, centered panel inflated from the guide layout, whose action
 * text gets a GuideClickListener that receives this panel. LSNotificationView shows it when the
 * notification center has nothing to list.
 */
package com.daltedex.batteryboost.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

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

  public NotificationsGuideView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // Stored before inflating, since inflate and bindViews run right after and use this panel.
    this.context = context;
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.TRANSPARENT);

    // Inflates into this view before bindViews, so findViewById can locate the action text among
    // the inflated children.
    inflate(this.context, R.layout.layout_ls_notification_guide, this);
    bindViews();
  }

  private void bindViews() {
    actionView = (TextView) findViewById(R.id.guideAction);
    // The listener is given this panel rather than the text view that was clicked.
    actionView.setOnClickListener(new GuideClickListener(this));
  }

}
