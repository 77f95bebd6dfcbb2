package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.smileypanel.EmojiGroupProvider;
import com.daltedex.smartinput5.func.smileypanel.EmojiItem;
import com.daltedex.smartinput5.func.smileypanel.ISmileyKey;
import com.daltedex.smartinput5.func.smileypanel.emoji.EmojiAdapter;
import com.daltedex.smartinput5.func.smileypanel.emoji.full.CategoryActivity;
import com.daltedex.smartinput5.func.smileypanel.emoji.selected.AnimalAndNatureEmojis;
import com.daltedex.smartinput5.func.smileypanel.emoji.selected.FaceAndPeopleEmojis;
import com.daltedex.smartinput5.func.smileypanel.emoji.selected.ObjectEmojis;
import com.daltedex.smartinput5.func.smileypanel.entities.SoftSmileyPadType;

import java.util.ArrayList;

/**
 * The smiley pad: a row of tabs (one per pad type) over the pages. The tab shown is kept in
 * setting 230 and restored when the pad opens again. The emotion page holds the emoji categories.
 */
public class SoftSmileyPadView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private static final int DEFAULT_TAB_INDEX = 0; // Emoji
    private static final int TAB_BACKGROUND = 0xFFE0E0E0;
    private static final int TAB_SELECTED_BACKGROUND = 0xFF4A90E2;

    private boolean decorMode;
    private final ArrayList<SoftSmileyPadType> types = new ArrayList<SoftSmileyPadType>();
    private final LinearLayout tabParent;
    private final ViewPager viewPager;
    private final EmojiAdapter emojiAdapter;

    public SoftSmileyPadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.soft_smiley_pad, this, true);
        for (SoftSmileyPadType type : SoftSmileyPadType.values()) {
            if (type != SoftSmileyPadType.RECENT) {
                types.add(type);
            }
        }
        tabParent = (LinearLayout) findViewById(R.id.tab_parent);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        emojiAdapter = new EmojiAdapter(context);
        for (int i = 0; i < types.size(); i++) {
            final int position = i;
            TextView tab = newLabel(types.get(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position, false);
                }
            });
            tabParent.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.setAdapter(new PadAdapter());
        viewPager.addOnPageChangeListener(this);
        int saved = getSavedTabIndex();
        viewPager.setCurrentItem(saved, false);
        markSelected(saved);
    }

    /** Whether the pad is shown in the bar's decor (tabs only) rather than over the keys. */
    public void a(boolean decorMode) {
        this.decorMode = decorMode;
    }

    public boolean isDecorMode() {
        return decorMode;
    }

    /** The stored tab title; RECENT opens EMOTION; no match opens the default tab. */
    private int getSavedTabIndex() {
        String title = Settings.getInstance().getStringSetting(230);
        if (SoftSmileyPadType.RECENT.getTitle().equals(title)) {
            title = SoftSmileyPadType.EMOTION.getTitle();
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getTitle().equalsIgnoreCase(title)) {
                return i;
            }
        }
        return DEFAULT_TAB_INDEX;
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabParent.getChildCount(); i++) {
            tabParent.getChildAt(i).setBackgroundColor(i == position ? TAB_SELECTED_BACKGROUND : TAB_BACKGROUND);
        }
    }

    private TextView newLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFF000000);
        return label;
    }

    private View createEmotionPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout categories = new LinearLayout(getContext());
        final String[][] keys = {texts(new FaceAndPeopleEmojis()), texts(new AnimalAndNatureEmojis()),
                texts(new CategoryActivity().getSmileyKeys()), texts(new ObjectEmojis())};
        for (int i = 0; i < keys.length; i++) {
            final String[] categoryKeys = keys[i];
            TextView category = newLabel(categoryKeys[0]);
            category.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    emojiAdapter.setTexts(categoryKeys);
                }
            });
            categories.addView(category, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        page.addView(categories);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setAdapter(emojiAdapter);
        emojiAdapter.setTexts(keys[0]);
        page.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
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

    public EmojiAdapter getEmojiAdapter() {
        return emojiAdapter;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Settings.getInstance().setStringSetting(230, types.get(position).getTitle());
        markSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** The emotion page holds the emoji; the other pad types show their name until their pages come. */
    private class PadAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = types.get(position) == SoftSmileyPadType.EMOTION
                    ? createEmotionPage() : newLabel(types.get(position).getTitle());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
