package com.daltedex.applock;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.applock.patternlock.widget.ILockListener;
import com.daltedex.applock.patternlock.widget.PatternLockContainer;

/**
 * Builds the lock view that PatternLockHelper puts over a locked app: the app's icon and name and
 * a pattern pad that compares with the stored pattern.
 */
public class PatternLockViewHelper {
    private final Context context;
    private View view;
    private PatternLockContainer container;

    public PatternLockViewHelper(Context context) {
        this.context = context;
    }

    public void init() {
        view = LayoutInflater.from(context).inflate(R.layout.applock_set_pattern_layout, null);
        ViewStub vs = (ViewStub) view.findViewById(R.id.viewStub);
        vs.setLayoutResource(R.layout.layout_pattern_lock_hint);
        vs.inflate();
        container = (PatternLockContainer) view.findViewById(R.id.pattern_lock_container);
        container.setTypeLockPattern(PatternLockContainer.TypeLockPattern.COMPARE);
        container.initCompareView();
    }

    public void setLockListener(ILockListener listener) {
        container.setLockListener(listener);
    }

    public void setPackageName(String packageName) {
        container.initCompareView();
        container.clearPattern();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            ((TextView) view.findViewById(R.id.tv_toolbar_title)).setText(pm.getApplicationLabel(info));
            ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            ((TextView) view.findViewById(R.id.tv_toolbar_title)).setText(R.string.applock_title);
        }
    }

    public View getView() {
        return view;
    }

    /** A pattern is being drawn. */
    public boolean isBusy() {
        return container.isDrawing();
    }

    public void release() {
        container.clearPattern();
    }
}
