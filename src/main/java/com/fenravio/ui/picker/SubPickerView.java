/*
 * Shared base for the sticker and GIF panes: it owns a tracker for persisted picker state, can
 * show two optional back buttons, and reports sent stickers to the parent picker while recording
 * them as recent through the API. Subclasses supply how a sticker list is applied and the origin
 * string of the current selection.
 */
package com.fenravio.ui.picker;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenravio.library.api.FenravioApi;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.ui.R;

import java.util.List;

public abstract class SubPickerView extends LinearLayout {

    /**
     * Set by PickerView through setParent; while null, sendSticker only records the sticker as
     * recent.
     */
    PickerCallback parent;
    protected final PackPickerTracker helper;

    public SubPickerView(Context context) {
        this(context, null);
    }

    public SubPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.helper = new PackPickerTracker(context);
    }

    /**
     * Sets the listener and icon, then makes the container visible; nothing in this class hides it
     * again.
     */
    public void setBackButton(@DrawableRes int icon, OnClickListener listener) {
        ImageView backButton = (ImageView) findViewById(R.id.fenravio_back_button);
        backButton.setOnClickListener(listener);
        backButton.setImageResource(icon);
        findViewById(R.id.fenravio_back_button_container).setVisibility(View.VISIBLE);
    }

    public void setSecondBackButton(@DrawableRes int icon, OnClickListener listener) {
        ImageView backButton = (ImageView) findViewById(R.id.fenravio_second_back_button);
        backButton.setOnClickListener(listener);
        backButton.setImageResource(icon);
        findViewById(R.id.fenravio_second_back_button_container).setVisibility(View.VISIBLE);
    }

    public void setParent(PickerView callback) {
        parent = callback;
    }

    public void sendSticker(Sticker sticker, String trigger) {
        //inform parent, i.e. PickerView
        if (parent != null) {
            // The parent is told first, then the sticker is recorded as recent whether or not a
            // parent exists.
            parent.onStickerSelected(sticker, trigger);
        }
        FenravioApi.getInstance().addRecentSticker(sticker, new AddRecentStickerCallback(this));
    }

    /**
     * StickerPickerView treats a null list as no change to its recent stickers.
     */
    public abstract void setStickers(List<Sticker> stickers);

    public abstract String getCurrentOrigin();
}
