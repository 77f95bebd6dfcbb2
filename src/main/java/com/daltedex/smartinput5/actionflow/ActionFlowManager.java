package com.daltedex.smartinput5.actionflow;

import android.content.Context;

/** Takes the user's actions into the current action flow. */
public class ActionFlowManager {
    private static ActionFlowManager sInstance;

    public static synchronized ActionFlowManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActionFlowManager();
        }
        return sInstance;
    }

    public void handleAction(String action, Context context) {
        ActionFlowCollector.getInstance().record(action, context);
    }
}
