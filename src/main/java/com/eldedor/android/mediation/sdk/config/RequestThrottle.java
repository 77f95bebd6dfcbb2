package com.eldedor.android.mediation.sdk.config;

import android.support.annotation.VisibleForTesting;

import com.eldedor.android.mediation.Strings;
import com.eldedor.android.mediation.api.IMaterialSettings;
import com.eldedor.android.mediation.sdk.FunctionConfigKey;
import com.eldedor.android.mediation.sdk.MediationManager;
import com.eldedor.android.mediation.utility.Clock;
import com.eldedor.android.mediation.utility.Logger;
import com.eldedor.android.mediation.utility.NetworkUtils;

import java.util.concurrent.TimeUnit;

/**
 * Decides whether the cloud config of a function may be requested again,
 * based on how many times it was requested and when it was last requested.<br/>
 * <p/>
 * The first request always passes. After that, requests are counted in cycles of
 * {@link #CYCLE_LENGTH}: positions 1, 2, 3 and 5 need {@link #SHORT_INTERVAL_MS},
 * positions 4 and 6 need {@link #MEDIUM_INTERVAL_MS} and position 0 needs
 * {@link #LONG_INTERVAL_MS} since the last request.
 */
public class RequestThrottle {

    @VisibleForTesting
    static boolean mockEnabled;
    @VisibleForTesting
    static boolean mockResult;

    /**
     * Length of one request cycle.
     */
    private static final int CYCLE_LENGTH = 7;
    final static long SHORT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
    final static long MEDIUM_INTERVAL_MS = TimeUnit.MINUTES.toMillis(20);
    final static long LONG_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

    private IMaterialSettings settings;

    public RequestThrottle(IMaterialSettings settings) {
        this.settings = settings;
    }

    public boolean shouldRequest(int id) {
        if (!isNetworkAvailable()) {
            return false;
        }

        long now = Clock.currentTimeMillis();
        long lastRequestTime = settings.getFunctionConfigLastRequestTime(id);
        int requestTimes = settings.getFunctionConfigRequestTimes(id);
        if (requestTimes == 0) {
            return true;
        } else {
            int cycle = requestTimes % CYCLE_LENGTH;
            if (!(cycle == 1 || cycle == 2 || cycle == 3 || cycle == 5)) {
                if (cycle == 4 || cycle == 6) {
                    if (now - lastRequestTime < MEDIUM_INTERVAL_MS) {
                        if (MediationManager.sDebugMode) {
                            Logger.debug(new FunctionConfigKey(id), Strings.decode(""));
                        }
                        return false;
                    } else {
                        return true;
                    }
                } else if (cycle == 0) {
                    if (now - lastRequestTime < LONG_INTERVAL_MS) {
                        if (MediationManager.sDebugMode) {
                            Logger.debug(new FunctionConfigKey(id), Strings.decode(""));
                        }
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                if (now - lastRequestTime < SHORT_INTERVAL_MS) {
                    if (MediationManager.sDebugMode) {
                        Logger.debug(new FunctionConfigKey(id), Strings.decode(""));
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wrapper for unit test
     */
    boolean isNetworkAvailable() {
        if (mockEnabled) {
            return mockResult;
        }
        return NetworkUtils.isNetworkAvailable(MediationManager.sHostContext);
    }


}
