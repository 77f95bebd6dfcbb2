/*
 * Contract for a source that loads a list of intro AssistCard items.
 */
package com.daltedex.smartinput5.ui.assist.panel;

import com.daltedex.smartinput5.ui.assist.entity.AssistCard;

import java.util.ArrayList;

public interface AbsDataController {
    ArrayList<AssistCard> loadIntroData();
}
