package com.daltedex.tark.sp.notification.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.tark.sp.notification.NotificationCenter;
import com.daltedex.tark.sp.notification.data.NotificationItem;
import com.daltedex.tark.sp.ui.NotificationsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification list's rows (title over text); a tap opens the notification. While paused the
 * list keeps its rows until resume reads the centre again.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        Holder(LinearLayout row, TextView title, TextView text) {
            super(row);
            this.title = title;
            this.text = text;
        }
    }

    private final Context context;
    private final NotificationsView view;
    private List<NotificationItem> notifications = new ArrayList<>();
    private boolean paused;

    public NotificationAdapter(Context context, NotificationsView view) {
        this.context = context;
        this.view = view;
    }

    public void setNotifications(List<NotificationItem> notifications) {
        this.notifications = notifications;
    }

    public void refresh() {
        if (!paused) {
            notifyDataSetChanged();
            view.showEmptyView(notifications.isEmpty());
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        setNotifications(NotificationCenter.getInstance(context).getNotifications());
        refresh();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        TextView text = new TextView(context);
        row.addView(title);
        row.addView(text);
        return new Holder(row, title, text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NotificationItem item = notifications.get(position);
        holder.title.setText(item.title);
        holder.text.setText(item.text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (item.contentIntent != null) {
                    try {
                        item.contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        // the app took its notification back
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
