package com.daltedex.smartinput5.ui.assist;

import android.view.View;

import com.daltedex.smartinput5.engine.Engine;

/** A click on the assist icon of the function bar opens the assistant's widget. */
public class ActivatedClickListener implements View.OnClickListener {
    private final AssistView assistView;

    public ActivatedClickListener(AssistView assistView) {
        this.assistView = assistView;
    }

    @Override
    public void onClick(View v) {
        if (Engine.isInitialized() && Engine.getInstance().getWidgetManager() != null) {
            Engine.getInstance().getWidgetManager().getAssistWidget().setOpen(true);
        }
    }
}
