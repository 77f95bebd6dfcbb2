package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.FuncManager;

/** The logo in the bar's centre: it opens and closes the drawer and plays the bar's animation. */
public class LogoItem extends PluginButtonItem {
    private boolean drawerOpen;
    private boolean animating;

    public LogoItem(Context context) {
        super(context, "logo");
        reloadLogo();
    }

    /** Reloads the logo from the skin. */
    public void reloadLogo() {
        Drawable logo = FuncManager.getInstance().getSkinManager()
                .getDrawable(R.drawable.widget_func_logo, RendingColorPosition.PLUGIN_BAR);
        updateIcon(logo);
        setIcon(logo);
    }

    /** The drawer was toggled. */
    @Override
    public void onUsed() {
        drawerOpen = !drawerOpen;
        getView().setActivated(drawerOpen);
        super.onUsed();
    }

    /** The bar's animation starts. */
    public void onAnimationStart() {
        animating = true;
    }

    /** The bar's animation ends. */
    public void onAnimationEnd() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setVisibility(int visibility) {
        getView().setVisibility(visibility);
    }
}
