package com.daltedex.smartinput5.actionflow;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.smartinput5.usage.UsageCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the flow of user actions (in order, each with its time since the first) and hands the
 * whole flow to the usage collector when flushed.
 */
public class ActionFlowCollector {
    private static final String FLOW_KEY = "ACTION_FLOW";
    private static final String FLOW_PATH = "/STATISTIC/";
    private static ActionFlowCollector sInstance;

    private final List<String> mActions = new ArrayList<String>();
    private long mFirstActionTime;
    private Context mContext;

    public static synchronized ActionFlowCollector getInstance() {
        if (sInstance == null) {
            sInstance = new ActionFlowCollector();
        }
        return sInstance;
    }

    public synchronized void record(String action, Context context) {
        long now = System.currentTimeMillis();
        if (mActions.isEmpty()) {
            mFirstActionTime = now;
        }
        mContext = context.getApplicationContext();
        mActions.add(action + "@" + (now - mFirstActionTime));
    }

    /** Records the collected flow, if any, and starts a new one. */
    public synchronized void flush() {
        if (mActions.isEmpty()) {
            return;
        }
        UsageCollector.getInstance(mContext).record(FLOW_KEY, TextUtils.join(",", mActions), FLOW_PATH);
        mActions.clear();
    }
}
