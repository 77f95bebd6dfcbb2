package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.smileypanel.adapter.EmojiAdapter;
import com.daltedex.smartinput5.func.smileypanel.category.IEmojiCategory;
import com.daltedex.smartinput5.func.smileypanel.entities.SoftSmileyPadType;

import java.util.ArrayList;

/**
 * A smiley pad page of categories: the category list beside the content grid (with a header and a
 * footer), and the panels a camera page puts over them (preview, record panel, guide, download
 * card). The adapter is made when the page is first shown; each time it shows the page is told the
 * adapter is ready, and when it is left the page cleans up.
 */
public abstract class AbsEmojiSmileyController extends AbsSoftSmileyController {
    private static final int ITEM_HEIGHT_DP = 48;

    protected final View rootView;
    protected final RecyclerView contentView;
    protected final View headerView;
    protected final View footerView;
    protected final View categoryList;
    protected final FrameLayout previewContainer;
    protected final View recordPanel;
    protected final View guideView;
    protected final View downloadView;
    protected final View placeholderView;
    protected final int tabBarHeight;
    private EmojiAdapter adapter;

    public AbsEmojiSmileyController(Context context, SoftSmileyPadType type, SoftSmileyPadViewController padController) {
        super(context, type, padController);
        rootView = LayoutInflater.from(context).inflate(R.layout.soft_smiley_emoji_page, null);
        contentView = (RecyclerView) rootView.findViewById(R.id.emoji_content);
        headerView = rootView.findViewById(R.id.emoji_header);
        footerView = rootView.findViewById(R.id.emoji_footer);
        categoryList = rootView.findViewById(R.id.emoji_category_list);
        previewContainer = (FrameLayout) rootView.findViewById(R.id.emoji_preview_container);
        recordPanel = rootView.findViewById(R.id.emoji_record_panel);
        guideView = rootView.findViewById(R.id.emoji_guide_view);
        downloadView = rootView.findViewById(R.id.emoji_download_view);
        placeholderView = rootView.findViewById(R.id.emoji_placeholder);
        tabBarHeight = padController.resolveToolbarHeight(resources.getDimensionPixelSize(R.dimen.fast_candidate_height));
    }

    protected abstract IEmojiCategory[] getCategories();

    protected abstract ArrayList getCategoryItems(IEmojiCategory category, int pageIndex);

    protected abstract EmojiAdapter createAdapter();

    protected abstract void onAdapterReady(EmojiAdapter adapter);

    /** The page is left: what it runs (camera, players) stops. */
    protected abstract void onCleanup();

    /** The pad is closed for good. */
    public void onClose() {
    }

    protected EmojiAdapter.AdapterConfig getAdapterConfig() {
        return new EmojiAdapter.AdapterConfig(padController.getConfigSpan(),
                scale(Math.round(ITEM_HEIGHT_DP * resources.getDisplayMetrics().density)));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void update(boolean refresh, boolean animation) {
        if (adapter == null || refresh) {
            adapter = createAdapter();
            contentView.setLayoutManager(new GridLayoutManager(context, adapter.getSpan()));
            contentView.setAdapter(adapter);
            IEmojiCategory[] categories = getCategories();
            if (categories.length > 0) {
                adapter.setItems(getCategoryItems(categories[0], 0));
            }
        }
        onAdapterReady(adapter);
    }

    @Override
    public void onHide() {
        super.onHide();
        onCleanup();
    }

    protected int scale(int size) {
        return padController.scaleSizeByConfig(size);
    }

    protected int scaleByHeight(int size) {
        return padController.scaleByConfig(size);
    }

    protected int scaleByWidth(int size) {
        return padController.scaleWidthByConfig(size);
    }
}
