/*
 * Shows notification items in a RecyclerView, with a title bar, a clear-all button and an empty
 * placeholder. The view subscribes to NotificationCenter when attached or made visible and
 * unsubscribes when detached or hidden. Change callbacks are posted to the view's message queue as
 * a NotificationsUpdateTask carrying the new list. refresh, pause and resume are passed straight
 * to the adapter.
 */
package com.daltedex.tark.sp.ui;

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

import com.daltedex.tark.sp.R;
import com.daltedex.tark.sp.notification.NotificationCenter;
import com.daltedex.tark.sp.notification.adapter.NotificationAdapter;
import com.daltedex.tark.sp.notification.data.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationsView extends RelativeLayout implements NotificationCenter.NotificationListener {
    private static final String TAG = NotificationsView.class.getSimpleName();

    Context context;
    NotificationAdapter adapter;

    private ImageView clearAllButton;
    private RecyclerView recyclerView;
    private View emptyView;
    private View titleBar;

    public NotificationsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NotificationsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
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

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets this view and starts with an empty list, so it has data before the
        // first change callback arrives.
        adapter = new NotificationAdapter(this.context, this);
        adapter.setNotifications(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The hidden view becomes INVISIBLE rather than GONE, so the placeholder and the list both
     * keep their layout space.
     */
    public void showEmptyView(boolean show) {
        if (show) {
            emptyView.setVisibility(VISIBLE);
            recyclerView.setVisibility(INVISIBLE);
        } else {
            emptyView.setVisibility(INVISIBLE);
            recyclerView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();
    }

    /**
     * This also fires when an ancestor's visibility changes, so register can run again after
     * onAttachedToWindow; how repeated adds are handled is up to NotificationCenter.addListener.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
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

    /**
     * Posting defers the update to the view's UI queue, whatever thread sends the callback; only
     * the full list is passed on, and type and item are not used here.
     */
    @Override
    public void onNotificationsChanged(List<NotificationItem> list, int type, NotificationItem item) {
        this.post(new NotificationsUpdateTask(this, list));
    }

    public void refresh() {
        adapter.refresh();
    }

    public void pause() {
        adapter.pause();
    }

    public void resume() {
        adapter.resume();
    }
}
