package com.daltedex.touchpal.talia.assist.swiftpaste;

import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.touchpal.ai.component.DisplayData;

/** The paste bar over the keyboard. */
public class SwiftPasteContainer {
    private static SwiftPasteContainer sInstance;

    public static synchronized SwiftPasteContainer getInstance() {
        if (sInstance == null) {
            sInstance = new SwiftPasteContainer();
        }
        return sInstance;
    }

    public boolean isShowing() {
        return AiEngine.getDisplayManager().isShowing(DisplayData.TYPE.PASTE_BAR);
    }
}
