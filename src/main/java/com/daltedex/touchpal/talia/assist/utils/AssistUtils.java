package com.daltedex.touchpal.talia.assist.utils;

import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.touchpal.ai.model.SchemaBase;
import com.daltedex.touchpal.ai.model.SchemaSwiftPaste;

import java.util.ArrayList;

/** The assistant's switches for the function bar. */
public class AssistUtils {
    /** Whether search takes the assistant's place in the bar: it does while the assistant cannot run. */
    public static boolean isSearchInAssistPlace() {
        return !AiEngine.getInstance().isRunning();
    }

    /** Shows the schemas the card view can show (the paste bar's pieces) in the AI panel. */
    public static void showCards(ArrayList<SchemaBase> schemas) {
        for (SchemaBase schema : schemas) {
            if (schema instanceof SchemaSwiftPaste) {
                AiWidgetManager.getInstance().getCardsView().show((SchemaSwiftPaste) schema);
            }
        }
    }
}
