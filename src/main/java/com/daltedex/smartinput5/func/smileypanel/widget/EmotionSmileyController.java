package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smartinput5.func.smileypanel.EmojiGroupProvider;
import com.daltedex.smartinput5.func.smileypanel.EmojiItem;
import com.daltedex.smartinput5.func.smileypanel.ISmileyKey;
import com.daltedex.smartinput5.func.smileypanel.emoji.EmojiKeyAdapter;
import com.daltedex.smartinput5.func.smileypanel.emoji.full.CategoryActivity;
import com.daltedex.smartinput5.func.smileypanel.emoji.selected.AnimalAndNatureEmojis;
import com.daltedex.smartinput5.func.smileypanel.emoji.selected.FaceAndPeopleEmojis;
import com.daltedex.smartinput5.func.smileypanel.emoji.selected.ObjectEmojis;
import com.daltedex.smartinput5.func.smileypanel.entities.SoftSmileyPadType;

/** The emotion page: a row of emoji categories over the grid of the chosen category's emoji. */
public class EmotionSmileyController extends AbsSoftSmileyController {
    private static final int COLUMNS = 8;
    private final EmojiKeyAdapter emojiAdapter;
    private String[][] categoryKeys;
    private LinearLayout page;

    public EmotionSmileyController(Context context, SoftSmileyPadType type, SoftSmileyPadViewController padController) {
        super(context, type, padController);
        emojiAdapter = new EmojiKeyAdapter(context);
    }

    /** The categories' keys, read once (the activity category follows the SDK's emoji support). */
    @Override
    public synchronized void preload() {
        if (categoryKeys == null) {
            categoryKeys = new String[][]{texts(new FaceAndPeopleEmojis()), texts(new AnimalAndNatureEmojis()),
                    texts(new CategoryActivity().getSmileyKeys()), texts(new ObjectEmojis())};
        }
    }

    @Override
    public View getView() {
        if (page == null) {
            preload();
            page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            LinearLayout categories = new LinearLayout(context);
            for (final String[] keys : categoryKeys) {
                TextView category = new TextView(context);
                category.setText(keys[0]);
                category.setGravity(Gravity.CENTER);
                category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emojiAdapter.setTexts(keys);
                    }
                });
                categories.addView(category, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            page.addView(categories);
            GridView grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(emojiAdapter);
            emojiAdapter.setTexts(categoryKeys[0]);
            page.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return page;
    }

    /** A refresh opens the first category again. */
    @Override
    public void update(boolean refresh, boolean animation) {
        if (refresh && categoryKeys != null) {
            emojiAdapter.setTexts(categoryKeys[0]);
        }
    }

    private static String[] texts(EmojiGroupProvider group) {
        EmojiItem[] items = group.getEmojis();
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].getText();
        }
        return texts;
    }

    private static String[] texts(ISmileyKey[] keys) {
        String[] texts = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            texts[i] = keys[i].getText();
        }
        return texts;
    }
}
