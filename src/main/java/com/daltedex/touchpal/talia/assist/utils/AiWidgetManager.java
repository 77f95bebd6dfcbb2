package com.daltedex.touchpal.talia.assist.utils;

import com.daltedex.touchpal.talia.assist.AssistManager;

import java.util.ArrayList;
import java.util.List;

/** The assistant's widgets: the listeners of its view and whether the widget is open. */
public class AiWidgetManager {
    private static AiWidgetManager sInstance;
    private final ViewListeners viewListeners = new ViewListeners();
    private final WidgetState widgetState = new WidgetState();
    private final CardsView cardsView = new CardsView();

    public static synchronized AiWidgetManager getInstance() {
        if (sInstance == null) {
            sInstance = new AiWidgetManager();
        }
        return sInstance;
    }

    /** Whether the manager was made. */
    public static synchronized boolean isCreated() {
        return sInstance != null;
    }

    public CardsView getCardsView() {
        return cardsView;
    }

    public ViewListeners getViewListeners() {
        return viewListeners;
    }

    public WidgetState getWidgetState() {
        return widgetState;
    }

    public static class ViewListeners {
        private final List<AssistManager.AssistViewChangeListener> listeners =
                new ArrayList<AssistManager.AssistViewChangeListener>();

        public void add(AssistManager.AssistViewChangeListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void remove(AssistManager.AssistViewChangeListener listener) {
            listeners.remove(listener);
        }
    }

    public static class WidgetState {
        private boolean open;

        /** Whether the widget is open. */
        public boolean isOpen() {
            return open;
        }
    }
}
