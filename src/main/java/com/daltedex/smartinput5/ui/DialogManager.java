package com.daltedex.smartinput5.ui;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.daltedex.smartinput5.engine.Engine;

/** Shows dialogs over the keyboard: they attach to the keyboard's own window. */
public class DialogManager {

    public void showDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null && Engine.getInstance().getIms() != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.token = Engine.getInstance().getIms().getWindow().getWindow().getAttributes().token;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        dialog.show();
    }
}
