package com.daltedex.smartinput5.func.adsplugin;

import android.content.Context;

import com.daltedex.smartinput5.func.ExternalPackageManager;
import com.daltedex.smartinput5.ui.FunctionBar;

/**
 * The ads plugins of the function bar. No ad space exists for them until the keyboard's ad
 * spaces are made, so no plugin ad is enabled.
 */
public class AdsPluginEntrance implements ExternalPackageManager.IPackageListener {
    private final Context context;
    private final FunctionBar functionBar;

    public AdsPluginEntrance(Context context, FunctionBar functionBar) {
        this.context = context;
        this.functionBar = functionBar;
    }

    @Override
    public void onPackageChanged(String packageName) {
        functionBar.refreshToastBar();
    }

    /** The keyboard shows. */
    public void d() {
    }

    /** Whether an ad shows in the bar. */
    public boolean e() {
        return false;
    }

    /** Whether the shown ad spans the whole bar. */
    public boolean f() {
        return false;
    }

    /** The plugin buttons changed. */
    public void g() {
    }

    /** The keyboard pauses. */
    public void h() {
    }

    /** The keyboard hides. */
    public void j() {
    }
}
