package com.daltedex.smartinput5.func.smileypanel.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltedex.smartinput5.engine.Engine;

/** The emoji of one category as a grid of keys; a tap commits the emoji to the editor. */
public class EmojiKeyAdapter extends BaseAdapter {
    private final Context context;
    private String[] texts = new String[0];

    public EmojiKeyAdapter(Context context) {
        this.context = context;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public String getItem(int position) {
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(24);
        }
        final String text = texts[position];
        key.setText(text);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Engine.isInitialized() && Engine.getInstance().getIms() != null) {
                    Engine.getInstance().getIms().commitText(text);
                }
            }
        });
        return key;
    }
}
