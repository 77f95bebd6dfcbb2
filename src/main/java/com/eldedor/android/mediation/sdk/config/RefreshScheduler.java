/*
 * Registers one receiver on the application context for five broadcast actions; when one arrives,
 * the receiver reposts refreshRunnable on the main-thread handler with a delay chosen by the
 * action and, for some actions, by an intent extra. The runnable gathers ids whose cache entry or
 * config is null into pendingFunctionIds. It fetches them only if REFRESH_INTERVAL_MS has passed
 * since lastRefreshTime. Fetching runs inline in synchronousMode, otherwise as a RefreshTask on
 * the shared executor, where fetchPendingFunctions drains the set two ids per round. Registration
 * happens in the constructor, so every instance adds its own five registrations.
 */
package com.eldedor.android.mediation.sdk.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

import com.eldedor.android.mediation.Strings;
import com.eldedor.android.mediation.sdk.MediationManager;
import com.eldedor.android.mediation.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens to a few broadcast actions and schedules delayed jobs to update config.
 */
public class RefreshScheduler {
    @VisibleForTesting
    static boolean synchronousMode = false;
    /**
     * When set, a failed batch does not stop the remaining ids from being fetched.
     */
    static boolean noRetry;
    static final String logTag = "";

    private Handler handler;
    private BroadcastReceiver receiver;
    private Context appContext;

    FunctionConfigStore configStore;
    /**
     * Minimum time between two refreshes.
     */
    private static final long REFRESH_INTERVAL_MS = 2 * 1000 * 60; // 2 minutes
    /**
     * At most two ids are fetched per round; fetchPendingFunctions calls itself for further
     * rounds.
     */
    private static final int BATCH_SIZE = 2;
    /**
     * Save the timestamp when we update for last time.
     */
    long lastRefreshTime = System.currentTimeMillis();

    /**
     * Function ids whose config still has to be fetched.
     */
    CopyOnWriteArraySet<Integer> pendingFunctionIds = new CopyOnWriteArraySet<>();

    /**
     * Static and single-threaded, so RefreshTasks from every instance run one at a time in
     * submission order.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    public RefreshScheduler(Context context, FunctionConfigStore configStore) {
        // Registering on the application context ties the receivers to the application's lifetime
        // rather than to the context passed in.
        appContext = context.getApplicationContext();
        this.configStore = configStore;
        // Bound to the main looper, so refreshRunnable and its store scan run on the main thread;
        // postDelayed and removeCallbacks always use the same runnable instance.
        handler = new Handler(Looper.getMainLooper());
        receiver = new ActionReceiver();
        registerReceivers();
    }

    /**
     * Each action gets its own IntentFilter but the same receiver, which tells the actions apart
     * by their strings.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Strings.decode(""));
        appContext.registerReceiver(receiver, filter);

        filter = new IntentFilter();
        filter.addAction(Strings.decode(""));
        appContext.registerReceiver(receiver, filter);

        filter = new IntentFilter();
        filter.addAction(Strings.decode(""));
        appContext.registerReceiver(receiver, filter);

        filter = new IntentFilter();
        filter.addAction(Strings.decode(""));
        appContext.registerReceiver(receiver, filter);

        filter = new IntentFilter();
        filter.addAction(Strings.decode(""));
        appContext.registerReceiver(receiver, filter);
    }

    /**
     * last fetched batch of ids, for unit test.
     */
    @VisibleForTesting
    Integer[] pendingIds;

    /**
     * Fetch config of pending ids batch by batch and update to cache.
     * Returns whether the last fetched batch had an update failure.
     */
    boolean fetchPendingFunctions() {
        // A fresh array each round; unused slots stay null and are skipped below, e.g. pending {7}
        // gives [7, null].
        pendingIds = new Integer[BATCH_SIZE];
        Iterator<Integer> it = pendingFunctionIds.iterator();
        ArrayList<Integer> toRemove = new ArrayList<>();
        int offset = 0;
        // The iterator is a snapshot in insertion order, so ids added during this round wait for a
        // later round.
        while (it.hasNext() && offset < BATCH_SIZE) {
            Integer x = it.next();
            pendingIds[offset++] = x;
            toRemove.add(x);
        }
        // Ids leave the set before they are fetched, so a failed id is not retried by this call;
        // it returns only when refreshRunnable finds its config still null.
        if (!toRemove.isEmpty()) {
            for (Integer x : toRemove) {
                pendingFunctionIds.remove(x);
            }
        }
        if (MediationManager.sDebugMode) {
            Logger.debug(logTag, Strings.decode("") + Arrays.toString(pendingIds));
            Logger.debug(logTag, Strings.decode("") + pendingFunctionIds);
        }

        boolean failed = false;
        for (Integer x : pendingIds) {
            if (x != null) {
                CacheEntry entry = configStore.fetchConfig(x);
                // A null config in the returned entry counts as a failure of the whole batch.
                if (entry.config == null) {
                    failed = true;
                }
            }
        }

        // && binds before ||: stop when the set is empty, or when a batch failed and noRetry is
        // false. With pending {1,2,3} and id 2 failing, the call returns true leaving {3}; with
        // noRetry set it goes on to fetch [3].
        if (failed && !noRetry || pendingFunctionIds.isEmpty()) {
            return failed;
        }

        // Each further batch adds one level of recursion, so depth grows with about half the
        // pending count.
        return fetchPendingFunctions();
    }

    /**
     * last received action for unit test.
     */
    @VisibleForTesting
    String lastAction;

    /**
     * Collects ids without config and fetches them, at most once per {@link #REFRESH_INTERVAL_MS}.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The store is scanned only when the set is empty, so ids left by a stopped fetch are
            // reused without rescanning.
            if (pendingFunctionIds.isEmpty()) {
                ConcurrentHashMap<Integer, CacheEntry> map = configStore.getEntries();
                if (MediationManager.sDebugMode) {
                    Logger.debug(logTag, Strings.decode("") + map);
                }
                if (map.isEmpty()) {
                    return;
                }
                for (Map.Entry<Integer, CacheEntry> entry : map.entrySet()) {
                    CacheEntry cacheEntry = entry.getValue();
                    if (cacheEntry == null || cacheEntry.config == null) {
                        pendingFunctionIds.add(entry.getKey());
                    }
                }
            }
            // Ids are still collected when the interval has not passed; they wait in the set for a
            // later run. Because lastRefreshTime starts at construction, no fetch happens in the
            // first two minutes.
            long delta = System.currentTimeMillis() - lastRefreshTime;
            if (delta < REFRESH_INTERVAL_MS) {
                if (MediationManager.sDebugMode) {
                    Logger.debug(logTag, Strings.decode(""));
                }
                return;
            }
            if (pendingFunctionIds.isEmpty()) {
                if (MediationManager.sDebugMode) {
                    Logger.debug(logTag, Strings.decode(""));
                }
                return;
            }
            // Set before the fetch starts, so a slow or failing fetch still blocks the next one
            // for the full interval.
            lastRefreshTime = System.currentTimeMillis();
            if (synchronousMode) {
                fetchPendingFunctions();
            } else {
                new RefreshTask().executeOnExecutor(executor);
            }
        }
    };

    /**
     * Exposes the receiver for unit test.
     */
    @VisibleForTesting
    BroadcastReceiver getReceiver() {
        return receiver;
    }

    /**
     * Returns the live set, so ids callers add here are fetched by the next round.
     */
    public CopyOnWriteArraySet<Integer> getPendingFunctionIds() {
        return pendingFunctionIds;
    }

    /**
     * Exposes the refresh runnable for unit test.
     */
    @VisibleForTesting
    Runnable getRefreshRunnable() {
        return refreshRunnable;
    }

    /**
     * Just for unit test
     */
    @VisibleForTesting
    void reset() {
        // lastRefreshTime is left as is, so the interval check still applies after a reset.
        lastAction = "";
        pendingFunctionIds.clear();
    }

    /**
     * Raw AsyncTask whose params are ignored; the fetch result is discarded.
     */
    class RefreshTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return runFetch(params);
        }

        protected String runFetch(Object... params) {
            fetchPendingFunctions();
            return null;
        }
    }

    /**
     * Receiver that schedules {@link #refreshRunnable} when one of the registered actions arrives.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (MediationManager.sDebugMode) {
                Logger.debug(logTag, Strings.decode("") + action);
            }
            lastAction = action;
            // Stays -1 for any action not matched below, which reaches the default case and
            // schedules nothing.
            int index = -1;
            // Matching the hash first and then equals works like a switch on the string; equals is
            // needed because different strings can share a hash.
            switch (action.hashCode()) {
                case -1875733435:
                    if (action.equals(Strings.decode(""))) {
                        index = 1;
                    }
                    break;
                case -1172645946:
                    if (action.equals(Strings.decode(""))) {
                        index = 3;
                    }
                    break;
                case -403228793:
                    if (action.equals(Strings.decode(""))) {
                        index = 4;
                    }
                    break;
                case -343630553:
                    if (action.equals(Strings.decode(""))) {
                        index = 2;
                    }
                    break;
                case 823795052:
                    if (action.equals(Strings.decode(""))) {
                        index = 0;
                    }
                    break;
                default:
                    break;
            }
            // Every scheduling case removes the pending callback first, so a burst of broadcasts
            // collapses into one run timed from the last one.
            switch (index) {
                case 0:
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 5 * 1000); // 5 seconds
                    break;

                case 1:
                case 2:
                    // A missing extra reads as 4, so only an explicit value of 3 schedules a
                    // refresh.
                    int stats = intent.getIntExtra(Strings.decode(""), 4);
                    if (stats == 3) {
                        handler.removeCallbacks(refreshRunnable);
                        handler.postDelayed(refreshRunnable, 10 * 1000); // 10 seconds
                    }
                    break;

                case 3:
                    // A missing extra reads as false, which makes failed true and schedules a
                    // refresh; only an explicit true skips it.
                    boolean failed = !intent.getBooleanExtra(Strings.decode(""), false);
                    if (failed) {
                        handler.removeCallbacks(refreshRunnable);
                        handler.postDelayed(refreshRunnable, 10 * 1000); // 10 seconds
                    }
                    break;

                case 4:
                    handler.removeCallbacks(refreshRunnable);
                    // The shortest delay of all the cases.
                    handler.postDelayed(refreshRunnable, 500); // 0.5 second
                    break;

                default:
                    break;
            }
        }
    }
}
