package com.daltedex.smartinput5.ui.assist.panel;

import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.utils.IntroDataLoader;

import java.util.ArrayList;

/**
 * Delegates the intro cards entirely to IntroDataLoader.
 */
public class AiPanelDataController implements AbsDataController{
    @Override
    public ArrayList<AssistCard> loadIntroData() {
        return IntroDataLoader.load();
    }
}
