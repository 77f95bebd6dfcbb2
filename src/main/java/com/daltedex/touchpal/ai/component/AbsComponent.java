package com.daltedex.touchpal.ai.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltedex.touchpal.ai.AiEngine;

import java.util.ArrayList;

/**
 * A feature of the assistant (weather card, paste bar...): the engine hands it the messages it
 * accepts while it is available, and it shows its items through the engine's display manager.
 */
public abstract class AbsComponent {

    public abstract boolean isAvailable();

    public abstract int getType();

    public abstract boolean acceptsMessageType(int msgWhat);

    public abstract void handleMessage(Message msg);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Shows the items on the main thread, whichever thread the component works on. */
    protected void showDisplay(DisplayData.TYPE type, ArrayList<DisplayData.Item> items) {
        mainHandler.post(() -> AiEngine.getDisplayManager().show(type, items));
    }

    protected void hideDisplay(DisplayData.TYPE type) {
        mainHandler.post(() -> AiEngine.getDisplayManager().hide(type));
    }
}
