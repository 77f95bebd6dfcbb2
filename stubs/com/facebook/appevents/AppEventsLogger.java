/*
 * Stand-in for the Facebook SDK's AppEventsLogger (a sign-in and analytics service that cannot be
 * reached here): logged events are kept in memory, in order.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<String> loggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        synchronized (loggedEvents) {
            loggedEvents.add("fb_mobile_activate_app");
        }
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        synchronized (loggedEvents) {
            loggedEvents.add(eventName);
        }
    }

    public static List<String> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
