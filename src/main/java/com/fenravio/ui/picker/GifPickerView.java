/*
 * A GIF picker pane with a tab bar of modes (recent, popular, channel, mood) and a two-row,
 * sideways-scrolling staggered grid. Each Mode keeps its own sub-mode; the current mode and every
 * sub-mode are read from and written back to the shared tracker, so the selection outlives this
 * view. Changing the mode or a sub-mode refreshes every tab and asks the mode's helper to load
 * content, passing this view. Its setAdapter shows the grid and its setMessage shows a text in its
 * place.
 */
package com.fenravio.ui.picker;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravio.common.ResourceUtils;
import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.ui.R;
import com.fenravio.ui.picker.gifmodes.Mode;

import java.util.HashMap;
import java.util.List;

public class GifPickerView extends SubPickerView {
    private RecyclerView gifList;
    StaggeredGridLayoutManager layoutManager;
    private TextView emptyView;
    private ViewGroup tabBar;
    /**
     * Starts at RECENT until onFinishInflate restores the stored origin, outside edit mode.
     */
    private Mode currentMode = Mode.RECENT;
    /**
     * Filled in onFinishInflate with one entry per Mode value, read from the tracker with each
     * mode's defaultSubMode passed in.
     */
    private HashMap<Mode, String> subModes = new HashMap<>();
    private OnClickListener tabClickListener = new GifTabClickListener(this);

    public GifPickerView(Context context) {
        this(context, null);
    }

    public GifPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.gifList = (RecyclerView) findViewById(R.id.gifs);

        // Two spans laid out along a horizontal axis, so items form two rows that scroll sideways.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        // Lets the manager move items between spans to close gaps as items change.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        gifList.setLayoutManager(layoutManager);
        gifList.addItemDecoration(new GridSpacingDecoration(ResourceUtils.getDimensionPixelSize(getContext(), R.dimen.fenravio_gif_padding)));
        this.emptyView = (TextView) findViewById(android.R.id.empty);
        this.tabBar = (ViewGroup) findViewById(R.id.fenravio_tab_bar);
        // Tabs appear in the order of these calls.
        addTab(Mode.RECENT);
        addTab(Mode.POPULAR);
        addTab(Mode.CHANNEL);
        addTab(Mode.MOOD);
        // Covers every Mode value, not only the tabbed ones added above.
        for (Mode key : Mode.values()) {
            subModes.put(key, helper.getSubMode(key.originBase(), key.defaultSubMode));
        }
        if (!isInEditMode()) {
            // A null sub-mode keeps the one just loaded; setModeSubMode also refreshes the tabs
            // and starts loading the mode's content.
            setModeSubMode(Mode.ofOrigin(helper.getGifOrigin()), null);
        }
        if (!isInEditMode()) {
            addOnLayoutChangeListener(new GifLayoutChangeListener(this));
        }
    }

    private void addTab(Mode mode) {
        View view = mode.helper.createTab(getContext(), this.tabBar, this);
        view.setTag(R.id.tagForMode, mode);
        // A tab the helper already made clickable keeps its own listener; only non-clickable tabs
        // get the shared mode-switch listener.
        if (!view.isClickable()) view.setOnClickListener(tabClickListener);
        this.tabBar.addView(view);
    }

    @Override
    public String getCurrentOrigin() {
        // Combines the current mode with its stored sub-mode into one origin string.
        return currentMode.origin(subModes.get(currentMode));
    }

    @Override
    public void setStickers(List<Sticker> stickers) {
        // Reload the recent list
        if (currentMode == Mode.RECENT) {
            // Only the recent mode reacts; the passed list is not used, and recent content is
            // reloaded with a null sub-mode.
            currentMode.helper.load(currentMode, null, this);
        }
    }

    public void reloadCurrent() {
        currentMode.helper.load(currentMode, subModes.get(currentMode), this);
    }

    /**
     * Either argument may be null to leave that part unchanged, e.g. (null, s) stores s for the
     * current mode only. It always ends in updateButtons, which reloads content.
     */
    public void setModeSubMode(Mode newMode, String subMode) {
        if (newMode != null) {
            currentMode = newMode;
            helper.setGifOrigin(newMode.originBase());
        }
        if (subMode != null) {
            subModes.put(currentMode, subMode);
            helper.setSubMode(currentMode.originBase(), subMode);
        }
        updateButtons();
    }

    private void updateButtons() {
        FenravioLog.debug("updateButtons " + currentMode + " - " + subModes);
        // update buttons
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View view = tabBar.getChildAt(i);
            Mode mode = (Mode) view.getTag(R.id.tagForMode);
            // Each tab receives the active mode and the sub-mode of its own mode.
            mode.helper.updateTab(currentMode, subModes.get(mode), view);
        }
        // After every tab is updated, content for the current mode and its sub-mode is loaded.
        currentMode.helper.load(currentMode, subModes.get(currentMode), this);
    }

    public void setAdapter(RecyclerView.Adapter contentAdapter) {
        // Set before attaching, since RecyclerView rejects a stable-id change once the adapter has
        // observers.
        contentAdapter.setHasStableIds(true);
        gifList.setAdapter(contentAdapter);
        gifList.getLayoutManager().onDetachedFromWindow(gifList, null);
        // Shows the grid and hides the message view; setMessage does the reverse.
        gifList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void setMessage(@StringRes int messageRes) {
        setMessage(getContext().getString(messageRes));
    }

    public void setMessage(String message) {
        emptyView.setText(message);
        gifList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets the spacing only on its right and bottom edges.
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }

}
