/*
 * Singleton behind a drink-water reminder card: it supplies the card's texts and images, decides
 * from time-of-day slots whether a reminder is due, forwards usage events to an optional
 * IDrinkRecord sink, and launches an external drink app when one is installed. init must run
 * first, because it sets the application context that the count, event and launch paths read, and
 * it registers a TimeChangedReceiver that rechecks needsDrink on clock ticks. Listeners are kept
 * in a list guarded by a lock and are notified through array snapshots; release clears them and
 * unregisters the receiver.
 */
package com.daltedex.lsextdrink;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;

import com.daltedex.lsextdrink.record.DrinkUsage;
import com.daltedex.lsextdrink.record.IDrinkRecord;
import com.daltedex.lsextdrink.ui.LsExtDrinkActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LsExtDrink implements LsExt {
    private static final String DRINK_APP_PACKAGE = "com.health.drinkwater.reminder";
    /**
     * Static, so the sink set by init or setRecord is shared by every caller of getRecord,
     * including recordEvent.
     */
    private static IDrinkRecord recordSink;
    private static LsExtDrink INSTANCE = new LsExtDrink();
    private final ArrayList<IDrinkListener> listeners = new ArrayList<>();
    /**
     * Reused by getSavedCount to hold the stored drink time; each call overwrites it.
     */
    private Calendar calendar = Calendar.getInstance();
    private Context appContext;
    private Intent drinkIntent;
    private TimeChangedReceiver timeReceiver;

    private LsExtDrink() {
    }

    public static LsExtDrink getInstance() {
        return INSTANCE;
    }

    /**
     * Slot 1-8 for the current clock time, or -1 between or outside the reminder windows, as
     * mapped by LsExtDrinkHelper.getDrinkSlot.
     */
    public int getTodayCount() {
        return LsExtDrinkHelper.getDrinkSlot(null);
    }

    /**
     * Slot of the last stored drink time; when nothing is stored, the default of 0 ms (the epoch)
     * is mapped through the same slot table in the local time zone.
     */
    public int getSavedCount() {
        long ms = LsExtDrinkSPUtils.getLastDrinkTime(appContext, 0);
        calendar.setTimeInMillis(ms);
        return LsExtDrinkHelper.getDrinkSlot(calendar);
    }

    /**
     * Must be called before needsDrink, getSavedCount, recordEvent or the drink-app methods, which
     * all read appContext. Each call registers a new receiver instance and overwrites
     * timeReceiver, so release unregisters only the latest one.
     */
    public void init(@NonNull Context context, IDrinkRecord record) {
        appContext = context.getApplicationContext();
        recordSink = record;

        timeReceiver = new TimeChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Registered at run time because ACTION_TIME_TICK, sent every minute, is only delivered to
        // receivers registered this way.
        appContext.registerReceiver(timeReceiver, filter);
    }

    @Override
    public String getTitle(Context context) {
        return context.getText(R.string.drink_reminder_title).toString();
    }

    @Override
    public String getDescription(Context context) {
        return context.getText(R.string.drink_reminder_description).toString();
    }

    @Override
    public Drawable getImage(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.drink_card_image);
    }

    @Override
    public Drawable getCtaImage(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.cta_bg);
    }

    @Override
    public String getButtonText(Context context) {
        return context.getText(R.string.drink).toString();
    }

    @Override
    public boolean needsDrink() {
        int countToday = getTodayCount();
        int countSaved = getSavedCount();
        // A drink is due only inside a slot (count > 0) and only when the last drink fell in
        // another slot or on another day. Example: at 10:20 the slot is 3; a drink saved today at
        // 10:05 also gives 3 and is today, so the result is false, while a drink saved at 8:30
        // gives slot 2, so the result is true.
        return countToday > 0 && (countToday != countSaved || !DateUtils.isToday(LsExtDrinkSPUtils.getLastDrinkTime(appContext, 0)));
    }


    @Override
    public void recordEvent(String key, boolean showedInLockScreen) {
        IDrinkRecord record = LsExtDrink.getInstance().getRecord();
        // Nothing is recorded when no sink is set; every recorded event carries network_connected,
        // and area is added only for lock-screen events.
        if (record != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(DrinkUsage.KEY_NETWORK_CONNECTED, LsExtDrinkHelper.isNetworkConnected(appContext));
            if (showedInLockScreen) {
                params.put(DrinkUsage.KEY_AREA, "lock_screen");
            }
            record.record(key, params);
        }
    }

    @Override
    public void launchActivity(Context context, Intent intent) {
        intent.setClass(context, LsExtDrinkActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isDrinkAppMissing() {
        // True while no launch intent resolves for the drink app's package; see
        // ensureLaunchIntent.
        ensureLaunchIntent();
        return drinkIntent == null;
    }

    /**
     * If the app is not installed, do nothing.
     */
    @Override
    public void openDrinkApp(Context context) {
        ensureLaunchIntent();
        if (drinkIntent != null) {
            try {
                // Launch failures, such as no activity matching the intent, are caught and printed
                // instead of propagating.
                context.startActivity(drinkIntent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void addListener(IDrinkListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(IDrinkListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Each listener receives a freshly computed getTodayCount value, which may be -1 outside the
     * slots.
     */
    public void notifyCountChanged() {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((IDrinkListener) listener).onCountChanged(getTodayCount());
            }
        }
    }

    public void notifyReset() {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((IDrinkListener) listener).onReset();
            }
        }
    }

    public void notifyTimeChanged() {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((IDrinkListener) listener).onTimeChanged();
            }
        }
    }

    public void notifyShown() {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((IDrinkListener) listener).onShown();
            }
        }
    }

    public void notifySnoozed() {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((IDrinkListener) listener).onSnoozed();
            }
        }
    }

    /**
     * Listeners are called on a copy taken under the lock, so a callback can add or remove
     * listeners without a ConcurrentModificationException and without holding the lock.
     */
    private Object[] snapshotListeners() {
        Object[] snapshot;
        synchronized (listeners) {
            snapshot = listeners.toArray();
        }
        return snapshot;
    }

    private void ensureLaunchIntent() {
        // Only a non-null result is cached: while the app is missing, the package manager is
        // queried on every call, and once the intent is found it is kept for the life of the
        // instance.
        if (drinkIntent == null) {
            drinkIntent = appContext.getApplicationContext().getPackageManager().getLaunchIntentForPackage(DRINK_APP_PACKAGE);
        }
    }

    public IDrinkRecord getRecord() {
        return recordSink;
    }

    public void setRecord(IDrinkRecord record) {
        recordSink = record;
    }

    /**
     * In-memory timestamp only; it is separate from the last drink time that LsExtDrinkSPUtils
     * persists.
     */
    public void setDrinkTime(long ts) {
        drinkTime = ts;
    }

    private long drinkTime;

    public long getDrinkTime() {
        return drinkTime;
    }

    /**
     * Clears the listeners and unregisters the time receiver; exceptions from unregisterReceiver,
     * such as for a receiver that is not registered, are caught and printed.
     */
    public void release() {
        listeners.clear();
        if (timeReceiver != null) {
            try {
                appContext.unregisterReceiver(timeReceiver);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Broadcasts the ui finish action; a null context makes this a no-op.
     */
    public void sendFinishBroadcast(Context context) {
        if (context != null) {
            context.sendBroadcast(new Intent("com.daltedex.lsextdrink.ui.ACTION_FINISH"));
        }
    }

}
