package com.daltedex.touchpal.talia.assist.utils;

import android.os.Message;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.entity.EntityType;
import com.daltedex.smartinput5.ui.assist.panel.AiPanelManager;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.ai.model.SchemaSwiftPaste;
import com.daltedex.touchpal.ai.model.WordItem;

import java.util.ArrayList;

/** Shows the paste bar's pieces as clipboard cards in the AI panel, which opens for them. */
public class CardsView {

    public void show(SchemaSwiftPaste schema) {
        if (!Engine.isInitialized()) {
            return;
        }
        ArrayList<AssistCard> cards = new ArrayList<>();
        for (WordItem word : schema.getWords()) {
            cards.add(new AssistCard(EntityType.TYPE_CLIPBOARD,
                    new CardItem("clipboard", word.getType().getName(), word.getText(), null, null)));
        }
        AiPanelManager panel = Engine.getInstance().getWidgetManager().getAiPanelManager();
        Message message = Message.obtain(panel.getRefreshDataHandler(), 21332, cards);
        message.arg1 = 1;
        message.sendToTarget();
    }
}
