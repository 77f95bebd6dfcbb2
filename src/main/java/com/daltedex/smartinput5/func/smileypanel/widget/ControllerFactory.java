package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daltedex.smartinput5.func.smileypanel.entities.SoftSmileyPadType;

/** Makes the page of a pad type. */
public class ControllerFactory {
    public static AbsSoftSmileyController create(Context context, SoftSmileyPadType type, SoftSmileyPadViewController padController) {
        switch (type) {
            case RECENT:
            case EMOTION:
                return new EmotionSmileyController(context, type, padController);
            case AREMOJI:
                return new ARemojiSmileyController(context, padController);
            default:
                return new TitleController(context, type, padController);
        }
    }

    /** A page whose content is not in this app yet (GIF, boom text, MyGif): it shows the tab's name. */
    static class TitleController extends AbsSoftSmileyController {
        private final TextView view;

        TitleController(Context context, SoftSmileyPadType type, SoftSmileyPadViewController padController) {
            super(context, type, padController);
            view = new TextView(context);
            view.setText(type.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFF000000);
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
