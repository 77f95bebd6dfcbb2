package com.daltedex.smartinput5.func;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/** Reads messages out through the accessibility services (for a blind user's screen reader). */
public class AccessibilityAnnouncer {
    private final Context context;

    public AccessibilityAnnouncer(Context context) {
        this.context = context;
    }

    /** Announces the string resource, when a screen reader is on. */
    public void announce(int stringId) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(context.getString(stringId));
        manager.sendAccessibilityEvent(event);
    }
}
