/*
 * Keeps the local bundle's lifecycle as one of three states, stored in SettingsStore as the
 * state's ordinal. Each static entry point reads the current state with getState and then calls
 * that constant's handler for the event. The handler moves to the next state only by writing that
 * state's ordinal. Fresh or update moves INVALIDATE to PRE_WORKING, deploy moves PRE_WORKING to
 * WORKING, update moves WORKING back to PRE_WORKING, and reset sends PRE_WORKING or WORKING to
 * INVALIDATE. Every other state and event pair does nothing. Because stored values are ordinals,
 * reordering the constants changes the meaning of values already saved.
 */
package com.daltedex.rnstore;

import android.content.Context;

import com.daltedex.tark.settings.SettingItems;
import com.daltedex.tark.settings.SettingsStore;

public class LocalBundleStateProcessor
{
    public static STATE getState(Context context)
    {
        int state_value = SettingsStore.getInt(context, SettingItems.LocalBundleState);

        // Any stored value outside the ordinal range falls back to INVALIDATE and is written back,
        // so the next read is clean. For example, a stored 3 with three constants fails the check
        // and becomes 0.
        if (state_value < 0 || state_value >= STATE.values().length)
        {
            state_value =  STATE.INVALIDATE.ordinal();
            SettingsStore.putInt(context, SettingItems.LocalBundleState, STATE.INVALIDATE.ordinal());
        }

        return STATE.values()[state_value];
    }

    public static void resetState(Context context)
    {
        getState(context).processReset(context);
    }

    public static void freshState(Context context)
    {
        getState(context).processFresh(context);
    }

    public static void updateState(Context context)
    {
        getState(context).processUpdate(context);
    }

    public static void deployState(Context context)
    {
        getState(context).processDeploy(context);
    }

    /**
     * The constants keep no fields. Each call rereads the persisted value, so state changes made
     * in one process show up on the next getState.
     */
    public enum STATE
    {
        INVALIDATE
            {
                // A reset while already INVALIDATE has no effect.
                @Override
                public void processReset(Context context)
                {
                }

                @Override
                public void processFresh(Context context)
                {
                    SettingsStore.putInt(context, SettingItems.LocalBundleState, PRE_WORKING.ordinal());
                }

                @Override
                public void processUpdate(Context context)
                {
                    SettingsStore.putInt(context, SettingItems.LocalBundleState, PRE_WORKING.ordinal());
                }

                // A deploy is ignored until a fresh or update event has moved the state to
                // PRE_WORKING.
                @Override
                public void processDeploy(Context context)
                {
                }
            },
        PRE_WORKING
            {
                @Override
                public void processReset(Context context)
                {
                    SettingsStore.putInt(context, SettingItems.LocalBundleState, INVALIDATE.ordinal());
                }

                // Fresh and update are no-ops here; only deploy or reset leaves PRE_WORKING.
                @Override
                public void processFresh(Context context)
                {
                }

                @Override
                public void processUpdate(Context context)
                {
                }

                @Override
                public void processDeploy(Context context)
                {
                    SettingsStore.putInt(context, SettingItems.LocalBundleState, WORKING.ordinal());
                }
            },
        WORKING
            {
                @Override
                public void processReset(Context context)
                {
                    SettingsStore.putInt(context, SettingItems.LocalBundleState, INVALIDATE.ordinal());
                }

                @Override
                public void processFresh(Context context)
                {
                }

                // An update sends the bundle back to PRE_WORKING, so it needs another deploy
                // before it is WORKING again.
                @Override
                public void processUpdate(Context context)
                {
                    SettingsStore.putInt(context, SettingItems.LocalBundleState, PRE_WORKING.ordinal());
                }

                @Override
                public void processDeploy(Context context)
                {
                }
            };

        public abstract void processReset(Context context);

        public abstract void processFresh(Context context);

        public abstract void processUpdate(Context context);

        public abstract void processDeploy(Context context);
    }
}
