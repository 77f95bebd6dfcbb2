/*
 * Lists the notification center's items in a RecyclerView, with a back title bar, a clear-all
 * button and an empty placeholder. The adapter is filled from the center once at construction.
 * After that, the view listens to the center while attached and visible, and each change is posted
 * back to run NotificationsUpdateRunnable with the new list. Lifecycle calls from
 * LSNotificationView are forwarded to the adapter.
 */
package com.daltedex.batteryboost.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.batteryboost.notification.NotificationCenter;
import com.daltedex.batteryboost.notification.NotificationCenter.NotificationChangeListener;
import com.daltedex.batteryboost.notification.NotificationData.NotificationItem;
import com.daltedex.batteryboost.notification.adapter.NotificationAdapter;

import java.util.List;

public class NotificationsView extends RelativeLayout implements NotificationChangeListener {

  private static final String TAG = "NotificationsView";

  private View emptyView;
  private View titleBar;
  private ImageView clearAllButton;
  private RecyclerView recyclerView;

  Context context;

  NotificationAdapter adapter;

  public NotificationsView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public NotificationsView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public NotificationsView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;

    inflate(this.context, R.layout.layout_ls_notification, this);

    bindViews();
  }

  private void bindViews() {
    emptyView = findViewById(R.id.emptyView);
    titleBar = findViewById(R.id.titleBackBar);
    titleBar.setOnClickListener(new BackClickListener(this));
    clearAllButton = (ImageView) findViewById(R.id.clearAll);
    clearAllButton.setOnClickListener(new ClearAllClickListener(this));
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    // The adapter receives this view as well as the context.
    adapter = new NotificationAdapter(context, this);
    // A snapshot taken at construction; later changes arrive through onNotificationsChanged while
    // this view is registered.
    adapter.setItems(NotificationCenter.getInstance(context).getNotifications());
    recyclerView.setAdapter(adapter);
  }

  public void setEmpty(boolean empty) {
    // Swaps the placeholder and the list; INVISIBLE keeps each view's layout space, so the hidden
    // one still takes part in layout.
    if (empty) {
      emptyView.setVisibility(VISIBLE);
      recyclerView.setVisibility(INVISIBLE);
    } else {
      emptyView.setVisibility(INVISIBLE);
      recyclerView.setVisibility(VISIBLE);
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Paired with the removal in onDetachedFromWindow, so listening is tied to the view being
    // attached.
    register();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unregister();
  }

  /**
   * Fires for visibility changes of this view or of an ancestor, as changedView shows. The
   * listener is removed whenever the view stops being shown and added again when it is shown, so
   * register can run again after onAttachedToWindow.
   */
  @Override protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility == VISIBLE) {
      register();
    } else {
      unregister();
    }
  }

  private void register() {
    NotificationCenter.getInstance(context).addListener(this);
  }

  private void unregister() {
    NotificationCenter.getInstance(context).removeListener(this);
  }

  @Override
  public void onNotificationsChanged(List<NotificationItem> items, int action, NotificationItem changedItem) {
    // post queues the update on this view's message queue, so the list refresh runs on the UI
    // thread whichever thread reports the change.
    post(new NotificationsUpdateRunnable(this, items));
  }

  public void onResume() {
    adapter.onResume();
  }

  public void onPause() {
    adapter.onPause();
  }

  /**
   * Called by LSNotificationView when that view is detached from the window.
   */
  public void onDestroy() {
    adapter.onDestroy();
  }
}
