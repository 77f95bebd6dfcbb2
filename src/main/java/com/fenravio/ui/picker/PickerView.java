/*
 * A picker container that inflates one of three layouts chosen by a styled attribute: stickers
 * only, GIFs only, or both in a vertical pager. Host calls are forwarded to whichever sub-pickers
 * the layout holds, each behind a null check. Sticker selections and back events from the
 * sub-pickers are relayed to the host callback. In the combined layout, page 0 holds GIFs and page
 * 1 stickers, touch paging is off so pages change only from code such as setActiveMode, and the
 * last mode is restored from the tracker.
 */
package com.fenravio.ui.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.model.Recommendations;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.library.api.model.UserPack;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.VerticalViewPager;

import java.util.List;

/**
 * A stickers picker widget.
 */
public class PickerView extends FrameLayout implements PickerCallback {

    private final VerticalViewPager modePager;
    /**
     * Reads persisted picker state, such as the last picker mode.
     */
    final PackPickerTracker helper;
    final StickerPickerView stickerPicker;
    final GifPickerView gifPicker;
    /**
     * Layout mode fixed at construction; only BOTH makes getActiveMode consult the pager.
     */
    private Mode mode;
    /**
     * Host receiver; while null, selections and back events are dropped.
     */
    private PickerCallback pickerCallback;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PickerView, 0, 0);
        // The attribute value is an index into Mode.values(), with a resource integer as default,
        // e.g. 2 picks GIFS; an index outside 0..2 throws.
        this.mode = Mode.values()[a.getInt(R.styleable.PickerView_pv_mode, context.getResources().getInteger(R.integer.default_picker_mode))];
        this.helper = new PackPickerTracker(context);
        // Recycled only after the value has been read.
        a.recycle();
        FenravioLog.info("Mode " + mode);
        // Inflates into this view, so the lookups below find only the views the chosen layout
        // contains; the others stay null.
        inflate(context, mode.layoutRes, this);

        this.modePager = (VerticalViewPager) findViewById(R.id.mode_view_pager);
        this.stickerPicker = (StickerPickerView) findViewById(R.id.sticker_picker);
        this.gifPicker = (GifPickerView) findViewById(R.id.gif_picker);

        // This block runs only when the layout has a pager, and then uses both pickers without
        // null checks.
        if (modePager != null) {
            modePager.setLax(false);
            // With touch off, the page changes only through setCurrentItem.
            modePager.setTouchEnabled(false);
            modePager.setAdapter(new ModePagerAdapter(this));
            modePager.addOnPageChangeListener(new ModePageChangeListener(this));
            // set back buttons
            stickerPicker.setBackButton(R.drawable.gifs, new StickerBackClickListener(this));
            gifPicker.setBackButton(R.drawable.stickers, new GifBackClickListener(this));
            // restore mode
            setActiveMode(Mode.parse(helper.getPickerMode()));
        }

        if (stickerPicker != null) {
            // Lets the sub-picker report selections and back events back to this view.
            stickerPicker.setParent(this);
        }
        if (gifPicker != null) {
            gifPicker.setParent(this);
        }
    }

    public void setActiveMode(Mode newMode) {
        // Does nothing when the requested mode is already active.
        if (getActiveMode() != newMode) {
            // STICKERS and BOTH both select page 1.
            modePager.setCurrentItem(newMode == Mode.GIFS ? 0 : 1);
            // The host hears of the change only if it also implements ModeChangeCallback.
            if (pickerCallback instanceof ModeChangeCallback) {
                ((ModeChangeCallback) pickerCallback).onModeChanged(newMode);
            }
        }
    }

    @Keep
    public Mode getActiveMode() {
        // For BOTH the answer comes from the pager page; otherwise it is the fixed layout mode.
        return mode != Mode.BOTH ? mode : (modePager.getCurrentItem() == 0 ? Mode.GIFS : Mode.STICKERS);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window turns visible outside the layout editor, stickers are fully
        // reloaded and the current GIF mode reloaded.
        if (visibility == VISIBLE && !isInEditMode()) {
            // always force a reload when the window becomes visible
            if (stickerPicker != null) {
                stickerPicker.loadAll();
            }
            if (gifPicker != null) {
                gifPicker.reloadCurrent();
            }
        }
    }

    public void setPickerCallback(PickerCallback callback) {
        this.pickerCallback = callback;
    }

    // Respondz to PickerCallback calls from child picker views
    @Override
    public void onStickerSelected(Sticker sticker, String tag) {
        if (pickerCallback != null) {
            pickerCallback.onStickerSelected(sticker, tag);
        }
    }

    @Override
    public void onBack() {
        if (pickerCallback != null) {
            pickerCallback.onBack();
        }
    }

    /**
     * Shows and sets a back navigation button.
     */
    @Keep
    public void showBackButton(@DrawableRes int icon, OnClickListener listener) {
        if (stickerPicker != null) {
            stickerPicker.setBackButton(icon, listener);
        }
        if (gifPicker != null) {
            gifPicker.setBackButton(icon, listener);
        }
    }

    /**
     * Shows or hides the gallery button.
     */
    @Keep
    public void showGalleryButton(boolean show) {
        if (stickerPicker != null) {
            stickerPicker.setGalleryVisible(show);
        }
    }

    /**
     * Shows and sets a second back navigation button.
     */
    @Keep
    public void showSecondBackButton(@DrawableRes int icon, OnClickListener listener) {
        if (stickerPicker != null) {
            stickerPicker.setSecondBackButton(icon, listener);
        }
        if (gifPicker != null) {
            gifPicker.setSecondBackButton(icon, listener);
        }
    }

    /**
     * Hides the recommendations.
     */
    @Keep
    public void hideRecommendations() {
        if (stickerPicker != null) {
            // Clearing is done by the sticker picker's refresh, which also reselects the stored
            // channel.
            stickerPicker.refresh();
        }
    }

    /**
     * Show recommendations.
     *
     * @param message message to request recommendations for
     */
    @Keep
    public void showRecommendations(String message) {
        // Passes the largest possible age limit.
        fetchRecommendations(message, Integer.MAX_VALUE);
    }

    public void fetchRecommendations(String message, int maxAge) {
        if (stickerPicker != null) {
            stickerPicker.fetchBunch(message, maxAge);
        }
    }

    @Keep
    public void setRecommendations(Recommendations recommendations) {
        if (stickerPicker != null) {
            stickerPicker.setRecommendations(recommendations);
        }
    }

    /**
     * Updates the shown packs.
     */
    @Keep
    public void updateUserPacks(List<UserPack> packs) {
        if (stickerPicker != null) {
            stickerPicker.setUserPacks(packs);
        }
    }

    /**
     * Sets the current active pack.
     */
    @Keep
    public void setActiveBunch(int pack_ID) {
        if (stickerPicker != null) {
            stickerPicker.setActiveBunch(pack_ID);
        }
    }

    public SubPickerView getActivePicker() {
        // Any mode other than GIFS returns the sticker picker.
        return getActiveMode() == Mode.GIFS ? gifPicker : stickerPicker;
    }

    @Keep
    public String getCurrentOrigin() {
        // Asks whichever picker is active.
        return getActivePicker().getCurrentOrigin();
    }

    public enum Mode {
        BOTH(R.layout.fenravio_picker_both),
        STICKERS(R.layout.fenravio_picker_stickers),
        GIFS(R.layout.fenravio_picker_gifs);

        final int layoutRes;

        Mode(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
        }

        static Mode parse(String modeName) {
            Mode mode;
            try {
                // Case-sensitive lookup by constant name; null, empty or unknown names all throw
                // here and fall back to STICKERS.
                mode = Mode.valueOf(modeName);
            } catch (Exception e) {
                mode = STICKERS;
            }
            return mode;
        }
    }

}
