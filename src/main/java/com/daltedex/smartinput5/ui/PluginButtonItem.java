package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.daltedex.smartinput5.func.mainentrance.MainEntranceActivity;
import com.daltedex.smartinput5.ui.extensionpoint.IExtension;
import com.daltedex.smartinput5.ui.guidepoint.GuidePointLocalConstId;

/**
 * One item of the function bar: an icon under a guide point id. A click runs the item's listener;
 * an item without one does the work of its guide point (the skin item opens the skin page). An
 * item may show a guide animation in place of its icon while its guide condition holds.
 */
public class PluginButtonItem implements IExtension {

    /** Whether the item's guide animation should show now. */
    public interface GuideCondition {
        boolean shouldShowGuide();
    }

    protected final Context context;
    private final String guidePointId;
    private final String guidePointValue;
    protected final ImageView view;
    private Drawable icon;
    private PluginButtonItemOnClick onClick;
    private String name;
    private DrawableRequestBuilder<Integer> guideRequest;
    private GuideCondition guideCondition;
    private boolean guideShown;
    private boolean lit;
    private int extensionPosition;

    public PluginButtonItem(Context context, String guidePointId) {
        this(context, guidePointId, null);
    }

    public PluginButtonItem(Context context, String guidePointId, String guidePointValue) {
        this.context = context;
        this.guidePointId = guidePointId;
        this.guidePointValue = guidePointValue;
        view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        });
    }

    private void click(View v) {
        if (onClick != null) {
            onClick.onClick(v);
        } else {
            onDefaultClick();
        }
    }

    /** The work of an item that has no listener of its own. */
    protected void onDefaultClick() {
        if (GuidePointLocalConstId.MORE_SKIN.toString().equals(guidePointId)) {
            Intent intent = new Intent(context, MainEntranceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The view the bar places in a slot. */
    public View getView() {
        return view;
    }

    public String getGuidePointId() {
        return guidePointId;
    }

    public void setIcon(Drawable drawable) {
        icon = drawable;
        view.setImageDrawable(drawable);
    }

    /** A new icon from the skin; it shows unless the guide animation does. */
    public void updateIcon(Drawable drawable) {
        icon = drawable;
        if (!guideShown) {
            view.setImageDrawable(drawable);
        }
    }

    /** Whether the item takes clicks. */
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
    }

    public void setOnClick(PluginButtonItemOnClick onClick) {
        this.onClick = onClick;
    }

    /** The item's name, read out by accessibility services and logged on clicks. */
    public void setName(String name) {
        this.name = name;
        view.setContentDescription(name);
    }

    public String getName() {
        return name != null ? name : guidePointId;
    }

    /** The guide animation to show while the guide condition holds. */
    public void setGuideAnimation(DrawableRequestBuilder<Integer> request) {
        guideRequest = request;
    }

    public void setGuideCondition(GuideCondition condition) {
        guideCondition = condition;
    }

    /** The skin or language changed: the icon is put back when asked to. */
    public void onSkinChanged(boolean refresh) {
        if (refresh && !guideShown) {
            view.setImageDrawable(icon);
        }
    }

    /** Placed in a slot: the current icon is applied. */
    public void onPlaced() {
        view.setSelected(lit);
        if (!guideShown) {
            view.setImageDrawable(icon);
        }
    }

    /** Shows the guide animation once its condition holds. */
    public void showGuideIfNeeded() {
        if (guideShown || guideRequest == null || guideCondition == null) {
            return;
        }
        if (guideCondition.shouldShowGuide()) {
            guideShown = true;
            guideRequest.into(view);
        }
    }

    /** Whether the guide animation shows. */
    public boolean isGuideShown() {
        return guideShown;
    }

    /** The item was used: its guide animation ends. */
    public void onUsed() {
        if (guideShown) {
            guideShown = false;
            view.setImageDrawable(icon);
        }
    }

    /** Marks the item as having something new (a reward waiting). */
    public void markLit() {
        lit = true;
        view.setSelected(true);
    }

    public boolean isLit() {
        return lit;
    }

    protected void setLit(boolean lit) {
        this.lit = lit;
        view.setSelected(lit);
    }

    /** The extension item's view at the given size. */
    public View getExtensionView(int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            params.width = size;
        }
        return view;
    }

    /** The push slot an extension item asks for. */
    public int getExtensionPosition() {
        return extensionPosition;
    }

    public void setExtensionPosition(int position) {
        extensionPosition = position;
    }
}
