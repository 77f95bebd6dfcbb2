/*
 * A funcbar icon view that inflates its own layout, wires a click listener on the activated area
 * and loads two drawables from the FuncManager drawable provider at construction. updateIcon
 * switches between a static arrow and an animated assist drawable, starting or stopping the frame
 * animation to match. Each constructor calls initView, so layout, listener and drawables are ready
 * before updateIcon is used.
 */
package com.daltedex.smartinput5.ui.assist;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.smartinput5.func.DrawableProvider;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.ui.assist.utils.AssistDrawables;

public class AssistView extends RelativeLayout{

    private LayoutInflater inflater;
    private Context context;

    private Drawable animDrawable;
    private Drawable arrowDrawable;

    RelativeLayout activatedLayout;
    ImageView activatedIcon;

    public AssistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AssistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AssistView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);


        // Inflating with a null root means the inflated root's own layout_ attributes are not
        // applied when it is added here.
        addView(inflater.inflate(R.layout.ai_funcbar_assist_icon, null));

        bindViews();
        loadDrawables();
    }

    private void bindViews() {
        activatedLayout = (RelativeLayout) findViewById(R.id.activated_layout);
        activatedIcon = (ImageView) findViewById(R.id.activated_icon);

        activatedLayout.setOnClickListener(new ActivatedClickListener(this));

    }

    /**
     * Both drawables are loaded once. animDrawable is later replaced by the shared one from
     * AssistDrawables on each non-arrow update.
     */
    private void loadDrawables() {
        DrawableProvider provider = FuncManager.getInstance().getDrawableProvider();
        animDrawable = provider.getDrawable(R.drawable.ai_assist_anim_drawable);
        arrowDrawable = provider.getDrawable(R.drawable.ic_ai_right_arrow_special);
    }

    public void updateIcon(int iconState) {
        // state 1 shows the static arrow, any other state the animated assist icon
        activatedIcon.setImageDrawable(iconState == 1 ? arrowDrawable : (animDrawable = AssistDrawables.getInstance().getAnimDrawable()));
        // For state 1 the field still holds the last animated drawable, so the stop call halts
        // that earlier animation after the arrow replaces it.
        if (animDrawable instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) animDrawable;
            if (iconState != 1) {
                drawable.start();
            } else {
                drawable.stop();
            }
        }
    }
}
