package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.daltedex.smartinput5.func.smileypanel.entities.SoftSmileyPadType;

/**
 * One page of the smiley pad, made by ControllerFactory for its pad type. The pad's controller
 * shows the page's view in the pager and tells the page when it is shown, updated or hidden.
 */
public abstract class AbsSoftSmileyController {
    protected final Context context;
    protected final Resources resources;
    protected final SoftSmileyPadType type;
    protected final SoftSmileyPadViewController padController;
    protected boolean shown;

    public AbsSoftSmileyController(Context context, SoftSmileyPadType type, SoftSmileyPadViewController padController) {
        this.context = context;
        this.resources = context.getResources();
        this.type = type;
        this.padController = padController;
    }

    /** The page's view; the same view each time. */
    public abstract View getView();

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** The page is the current one: refresh reloads its content. */
    public void update(boolean refresh, boolean animation) {
    }

    /** The pad was shown again. */
    public void onShow() {
    }

    /** Another page became the current one. */
    public void onHide() {
        shown = false;
    }

    /** Loads the page's content ahead of showing it; runs on a worker thread. */
    public void preload() {
    }
}
