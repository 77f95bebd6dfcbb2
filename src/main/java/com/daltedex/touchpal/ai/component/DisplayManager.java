package com.daltedex.touchpal.ai.component;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smartinput5.engine.Engine;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the components' items over the top of the keyboard: one row per display type (bubble,
 * paste bar), each item a tappable text. Shown items hear onAccept/onEdit; items hidden without a
 * tap hear onDismiss.
 */
public class DisplayManager {
    private final Map<DisplayData.TYPE, LinearLayout> rows = new EnumMap<>(DisplayData.TYPE.class);
    private final Map<DisplayData.TYPE, ArrayList<DisplayData.Item>> shown = new EnumMap<>(DisplayData.TYPE.class);

    public void show(DisplayData.TYPE type, ArrayList<DisplayData.Item> items) {
        if (!Engine.isInitialized() || !(Engine.getInstance().getWindowLayoutManager().getBackgroundView() instanceof ViewGroup)) {
            return;
        }
        hide(type);
        ViewGroup parent = (ViewGroup) Engine.getInstance().getWindowLayoutManager().getBackgroundView();
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundResource(R.drawable.ai_display_row_bg);
        for (final DisplayData.Item item : items) {
            TextView view = new TextView(context);
            view.setText(TextUtils.isEmpty(item.getText()) ? context.getString(R.string.ai_display_more) : item.getText());
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            view.setPadding(16, 8, 16, 8);
            view.setOnClickListener(v -> {
                ArrayList<DisplayData.Item> current = shown.get(type);
                if (current != null) {
                    current.remove(item);
                }
                item.getClickListener().onClick(v);
            });
            row.addView(view);
        }
        parent.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        rows.put(type, row);
        shown.put(type, new ArrayList<>(items));
        for (DisplayData.Item item : items) {
            item.getEd().onAccept();
            item.getEd().onEdit();
        }
    }

    public void hide(DisplayData.TYPE type) {
        LinearLayout row = rows.remove(type);
        if (row != null && row.getParent() instanceof ViewGroup) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        ArrayList<DisplayData.Item> items = shown.remove(type);
        if (items != null) {
            for (DisplayData.Item item : items) {
                item.getEd().onDismiss();
            }
        }
    }

    public void hideAll() {
        for (DisplayData.TYPE type : DisplayData.TYPE.values()) {
            hide(type);
        }
    }

    public boolean isShowing(DisplayData.TYPE type) {
        return rows.containsKey(type);
    }

    /** The row of the type while it shows, or null. */
    public View getView(DisplayData.TYPE type) {
        return rows.get(type);
    }
}
