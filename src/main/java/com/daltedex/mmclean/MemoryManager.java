/*
 * Produces the figures and flow for a one-tap memory clean screen from a singleton that holds the
 * application context, an ActivityManager, one shared Random and the persisted settings.
 * MemoryHelper reads real total and available memory and adds a random bonus to get an after-clean
 * percentage. AppHelper picks random app counts capped by the number of installed packages. Both
 * bonuses grow with the clean level, which rises with the time since the last clean stored in
 * MemoryCleanSettings. startClean refreshes both helpers, saves the clean time and launches
 * MMCleanActivity. The animation classes then report progress through the notifyAnimPhase methods,
 * and getNativeAd hands one ad to the result screen.
 */
package com.daltedex.mmclean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class MemoryManager {
    private static final String TAG = "MemoryManager";

    /**
     * Created once by getInstance and never replaced, so its config, listener and cached totals
     * live as long as the process.
     */
    private static MemoryManager instance;

    /**
     * Total memory in kB, cached after the first successful read of /proc/meminfo. Zero means it
     * has not been read yet or the read failed, so getTotalMemory tries again.
     */
    private long lastMemoryTotal;
    private Context context;
    private Random random;
    private ActivityManager activityManager;

    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_SHORT = 1;
    private static final int LEVEL_MEDIUM = 2;
    private static final int LEVEL_LONG = 3;

    /**
     * Minimum gap between non-forced refreshes in refreshCleanData. It is measured against the
     * in-memory lastCleanTime, not the stored clean time.
     */
    private static final long CLEAN_INTERVAL = TimeUnit.HOURS.toMillis(1);

    /**
     * Time since the stored last clean selects the level: under 3 minutes is LEVEL_NONE, 3 to
     * under 10 minutes LEVEL_SHORT, 10 to under 20 LEVEL_MEDIUM, and 20 or more LEVEL_LONG.
     */
    private static final long LEVEL_1_THRESHOLD = TimeUnit.MINUTES.toMillis(3);
    private static final long LEVEL_2_THRESHOLD = TimeUnit.MINUTES.toMillis(10);
    private static final long LEVEL_3_THRESHOLD = TimeUnit.MINUTES.toMillis(20);

    private String packageName;
    /**
     * Package names of installed apps other than this one, without duplicates. It is filled lazily
     * and changed only inside the synchronized refreshInstalledPackages.
     */
    private List<String> installedPackages = new ArrayList<>();

    private AppHelper appHelper;
    private MemoryHelper memoryHelper;

    private IMMCleanAnimListener animListener;
    private MemoryCleanSettings settings;

    private MMCleanConfig config;

    /**
     * Returned by getConfig until setConfig supplies a non-null config.
     */
    private MMCleanConfig defaultConfig = new MMCleanConfig();

    /**
     * Settings pushed in by the host app. Each threshold getter replaces a zero or negative value
     * with a positive fallback before returning it, so readers never see a non-positive threshold.
     */
    public static class MMCleanConfig {
        private boolean enabled = true;
        private long firstThreshold = 100L;
        private long secondThreshold = 300L;
        private long thirdThreshold = 300L;
        private long fourthThreshold = 200L;
        private long adId = 0;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public long getFirstThreshold() {
            if (firstThreshold <= 0) {
                firstThreshold = 100;
            }
            return firstThreshold;
        }

        public void setFirstThreshold(long firstThreshold) {
            this.firstThreshold = firstThreshold;
        }

        public long getSecondThreshold() {
            if (secondThreshold <= 0) {
                secondThreshold = 300;
            }
            return secondThreshold;
        }

        public void setSecondThreshold(long secondThreshold) {
            this.secondThreshold = secondThreshold;
        }

        public long getThirdThreshold() {
            if (thirdThreshold <= 0) {
                thirdThreshold = 100;
            }
            return thirdThreshold;
        }

        public void setThirdThreshold(long thirdThreshold) {
            this.thirdThreshold = thirdThreshold;
        }

        public long getFourthThreshold() {
            if (fourthThreshold <= 0) {
                fourthThreshold = 100;
            }
            return fourthThreshold;
        }

        public void setFourthThreshold(long fourthThreshold) {
            this.fourthThreshold = fourthThreshold;
        }

        // The ad id is consumed on read
        public long getAdId() {
            long id = adId;
            adId = 0;
            return id;
        }

        public void setAdId(long adId) {
            this.adId = adId;
        }
    }

    /**
     * App counts shown on the clean screen. Only AppHelper.refresh writes them, and after each
     * refresh extraAppCount equals totalAppCount minus cleanedAppCount.
     */
    public static class MMCleanAppInfo {
        private int cleanedAppCount;
        private int totalAppCount;
        private int extraAppCount;

        public int getCleanedAppCount() {
            return cleanedAppCount;
        }

        public int getTotalAppCount() {
            return totalAppCount;
        }

        public int getExtraAppCount() {
            return extraAppCount;
        }
    }

    /**
     * Used-memory percentages before and after the clean, written by MemoryHelper.refresh. One
     * object is handed to every caller, so a later refresh changes what earlier callers already
     * hold.
     */
    public static class MMCLeanMemoryInfo {
        private int cleanedPercent;
        private int afterPercent;
        private int beforePercent;

        public int getCleanedPercent() {
            return cleanedPercent;
        }

        public int getAfterPercent() {
            return afterPercent;
        }

        public int getBeforePercent() {
            return beforePercent;
        }
    }

    private class MemoryHelper {
        private MMCLeanMemoryInfo memoryInfo = new MMCLeanMemoryInfo();

        public MMCLeanMemoryInfo getInfo() {
            return memoryInfo;
        }

        /**
         * Divides the byte count from ActivityManager by 1024 to return available memory in kB.
         * Any exception is logged and the method returns 0.
         */
        private long readAvailMemory() {
            long ret = 0;
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                ret = memoryInfo.availMem / 1024;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (Debug.enabled) {
                Log.i(TAG, "getAvailMemory ---> ret: " + ret);
            }
            return ret;
        }

        // First line of /proc/meminfo holds the total memory in kB
        private long readTotalMemory() {
            long ret = 0;
            BufferedReader localBufferedReader = null;
            try {
                localBufferedReader = new BufferedReader(
                        new FileReader("/proc/meminfo"), 4096);
                // Splitting the first line on whitespace puts the kB number at index 1. A parse
                // failure is caught and leaves the result at 0.
                String line = localBufferedReader.readLine();
                if (line != null) {
                    String[] strArray = line.split("\\s+");
                    if (strArray != null && strArray.length >= 1) {
                        ret = Long.parseLong(strArray[1]);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                // The reader is closed on every path, including after a parse failure.
                if (localBufferedReader != null) {
                    try {
                        localBufferedReader.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            if (Debug.enabled) {
                Log.i(TAG, "getTotalMemoryFromSystem ---> ret: " + ret);
            }
            return ret;
        }

        private long getTotalMemory() {
            if (lastMemoryTotal == 0) {
                lastMemoryTotal = readTotalMemory();
            }

            return lastMemoryTotal;
        }

        /**
         * Returns used memory as a percentage. With a total of 4,000,000 kB and 1,000,000 kB
         * available, the result is 100 - round(25) = 75. A zero total is replaced by 1 to avoid
         * dividing by zero. Any result above 100 or at most 5 falls back to 60.
         */
        public int getMemoryPercentage() {
            long total = getTotalMemory();
            long avail = readAvailMemory();
            long totalNotZero = (total <= 0) ? 1 : total;
            int ret = 100 - Math.round(avail * 100f / totalNotZero);
            if (ret > 100 || ret <= 5) {
                ret = 60;
            }
            if (Debug.enabled) {
                Log.i(TAG, "getMemoryPercentage ---> current: " + ret);
            }
            return ret;
        }

        /**
         * Adds the level-based bonus to the current percentage and caps the sum at 100. For
         * example, 75 plus 4 gives 79, while 97 plus 5 would reach 102 and so returns 100.
         */
        public int getEstimatedPercentage() {
            int current = getMemoryPercentage();
            int increase = memoryHelper.randomMemoryBonus();
            return ((current < 100) && (current + increase < 100)) ? (current + increase) : 100;
        }

        private int randomMemoryBonus() {
            int additional = 0;
            int level = getCleanLevel();

            // Reseeding from the clock before each draw means calls within the same millisecond
            // get the same random values.
            random.setSeed(System.currentTimeMillis());

            // Bonus percentage points by level: none 0, short 3 or 4, medium 4 to 6, long 6 to 8.
            switch (level) {
                case LEVEL_NONE:
                    break;

                case LEVEL_SHORT:
                    additional = random.nextInt(2) + 3;
                    break;

                case LEVEL_MEDIUM:
                    additional = random.nextInt(3) + 4;
                    break;

                case LEVEL_LONG:
                    additional = random.nextInt(3) + 6;
                    break;
            }

            return additional;
        }

        /**
         * getEstimatedPercentage reads memory a second time. cleanedPercent is therefore the bonus
         * plus any change in memory between the two reads, minus any loss from the cap at 100.
         */
        public void refresh() {
            memoryInfo.beforePercent = getMemoryPercentage();
            memoryInfo.afterPercent = getEstimatedPercentage();
            memoryInfo.cleanedPercent = memoryInfo.afterPercent - memoryInfo.beforePercent;
        }
    }

    private class AppHelper {
        private MMCleanAppInfo appInfo = new MMCleanAppInfo();

        /**
         * The cleaned count is drawn first and the extra count is added on top, so extraAppCount
         * ends up equal to the level-based extra value.
         */
        public void refresh() {
            appInfo.cleanedAppCount = pickCleanedAppCount();
            appInfo.totalAppCount = appInfo.cleanedAppCount + computeExtraAppCount();
            appInfo.extraAppCount = appInfo.totalAppCount - appInfo.cleanedAppCount;
        }

        public MMCleanAppInfo getAppInfo() {
            return appInfo;
        }

        private int computeExtraAppCount() {
            int extra = 0;

            int level = getCleanLevel();

            random.setSeed(System.currentTimeMillis());

            // Extra apps by level: none 0, short 2 or 3, medium 3 to 5, long 4 to 6.
            switch (level) {
                case LEVEL_NONE:
                    break;

                case LEVEL_SHORT:
                    extra = random.nextInt(2) + 2;
                    break;

                case LEVEL_MEDIUM:
                    extra = random.nextInt(3) + 3;
                    break;

                case LEVEL_LONG:
                    extra = random.nextInt(3) + 4;
                    break;
            }

            return extra;
        }

        /**
         * Draws a number from 3 to 7 and caps it at the number of installed packages, so a device
         * listing 4 other apps gets at most 4. The call may trigger the first package scan.
         */
        private int pickCleanedAppCount() {
            int max = getInstalledPackages().size();

            random.setSeed(System.currentTimeMillis());

            int clean = random.nextInt(5) + 3;

            return max > clean ? clean : max;
        }

    }

    /**
     * Lazily builds the singleton with double-checked locking. Only the first caller's context is
     * used, and its application context is stored, so an activity passed here is not retained.
     */
    public static MemoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MemoryManager.class) {
                if (instance == null) {
                    instance = new MemoryManager(context);
                }
            }
        }

        return instance;
    }

    private MemoryManager(Context context) {
        this.context = context.getApplicationContext();
        this.random = new Random();
        this.activityManager = (ActivityManager) this.context.getSystemService(
                Context.ACTIVITY_SERVICE);
        this.packageName = this.context.getPackageName();
        this.settings = new MemoryCleanSettings(this.context);
        this.memoryHelper = new MemoryHelper();
        this.appHelper = new AppHelper();
    }

    public void setConfig(MMCleanConfig config) {
        this.config = config;
    }

    public MMCleanConfig getConfig() {
        return config == null ? defaultConfig : config;
    }

    /**
     * Rebuilds the list when it is empty or the caller forces it, skipping null entries,
     * duplicates and this app's own package. If the scan finds nothing, the list stays empty and
     * the next call scans again.
     */
    public synchronized void refreshInstalledPackages(boolean isForce) {
        if (installedPackages.isEmpty() || isForce) {
            installedPackages.clear();
            List<ApplicationInfo> appInfos = context.getPackageManager().getInstalledApplications(0);
            for (ApplicationInfo applicationInfo : appInfos) {
                if (applicationInfo != null) {
                    String pkg = applicationInfo.packageName;
                    if (!installedPackages.contains(pkg) && !TextUtils.equals(pkg, packageName)) {
                        installedPackages.add(applicationInfo.packageName);
                    }
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so a later forced refresh changes what callers already
     * hold.
     */
    public List<String> getInstalledPackages() {
        refreshInstalledPackages(false);
        if (Debug.enabled) {
            Log.i(TAG, "getInstalledPackages ---> mPackages size: " + installedPackages.size());
        }
        return installedPackages;
    }

    public void setAnimListener(IMMCleanAnimListener listener) {
        animListener = listener;
    }

    private void notifyAnimStart() {
        if (animListener != null) {
            animListener.onCleanStart();
        }
    }

    void notifyAnimPhase1() {
        if (animListener != null) {
            animListener.onAnimShown();
        }
    }

    /**
     * Reports the clean as finished. The rocket animation calls this when the config is disabled,
     * on a close click and when the landing entry finishes.
     */
    void notifyAnimPhase2() {
        if (animListener != null) {
            animListener.onCleanFinish();
        }
    }

    void notifyAnimPhase3() {
        if (animListener != null) {
            animListener.onAdClick();
        }
    }

    void notifyAnimPhase4() {
        if (animListener != null) {
            animListener.onAdClose();
        }
    }

    void notifyAnimPhase5() {
        if (animListener != null) {
            animListener.onAdShown();
        }
    }


    /**
     * Fires the start callback, forces fresh figures, records the clean time and opens
     * MMCleanActivity in a new cleared task. The refresh must come before saveCleanTime because
     * the levels are computed from the previously stored time. Saving first would make the gap
     * near zero and every bonus zero.
     */
    public void startClean(Context context, Intent intent) {
        if (Debug.enabled) {
            Log.i(TAG, "startClean ---> context: " + context);
        }

        notifyAnimStart();

        // make sure data refreshed
        refreshCleanData(true);

        saveCleanTime();

        // setClass replaces any target the caller set but keeps the intent's extras. NEW_TASK
        // allows starting the activity from a context that is not an activity.
        intent.setClass(context, MMCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void sendFinishBroadcast(Context context) {
        if (context != null) {
            context.sendBroadcast(new Intent("com.daltedex.mmclean.ACTION_FINISH"));
        }
    }

    /**
     * Without force, the figures refresh at most once per hour. Timing uses the in-memory
     * lastCleanTime, which starts at 0, so the first call in a process always refreshes.
     */
    public void refreshCleanData(boolean isForce) {
        long now = System.currentTimeMillis();
        if (isForce
                || now - lastCleanTime >= CLEAN_INTERVAL) {
            memoryHelper.refresh();
            appHelper.refresh();
            lastCleanTime = now;
        }
    }

    public MMCLeanMemoryInfo getMemoryInfo() {
        return memoryHelper.getInfo();
    }

    public MMCleanAppInfo getAppInfo() {
        return appHelper.getAppInfo();
    }

    /**
     * Process-local refresh time used only by refreshCleanData. The persisted clean time is read
     * separately through getLastCleanTime.
     */
    private long lastCleanTime = 0;

    private long getLastCleanTime() {
        return settings.getLong(MemoryCleanSettings.LAST_CLEAN_TIME_KEY);
    }

    private void saveCleanTime() {
        settings.setLong(MemoryCleanSettings.LAST_CLEAN_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Converts the cleaned percentage of total kB into MB, then adds 0 to 9 MB at random. For
     * example, 4% of 4,000,000 kB is 160,000 kB, which divides down to 156 MB before the random
     * part. A zero or negative result becomes 5 to 14 MB, so the method never returns 0 and
     * getCleanMessage always uses the MB text.
     */
    public long estimateCleanableMemory() {
        long cleanedMemory = getMemoryInfo().getCleanedPercent() * getTotalMemory() / 100 / 1024;
        if (cleanedMemory <= 0) {
            cleanedMemory = random.nextInt(10) + 5;
        } else {
            cleanedMemory += random.nextInt(10);
        }

        return cleanedMemory;
    }

    public String getCleanMessage() {
        return formatCleanMessage(estimateCleanableMemory());
    }

    public String formatCleanMessage(long cleanedMemory) {
        return (cleanedMemory == 0) ?
                context.getResources().getString(R.string.mmc_clean_memory_perfect)
                : (cleanedMemory + "MB " + context.getResources().getString(R.string.mmc_clean_memory));
    }

    public long getTotalMemory() {
        return memoryHelper.getTotalMemory();
    }

    /**
     * Reads the configured ad id, which clears it, and withdraws that ad from AdManager. An ad
     * that is missing, expired or not native yields null, and a live non-native ad is destroyed
     * first. A second call before the next setAdId uses id 0.
     */
    public NativeAds getNativeAd() {
        final long adId = getConfig().getAdId();
        final Ads ad = AdManager.getInstance().withDrawAd(adId);
        if (ad == null || ad.isExpired() || !(ad instanceof NativeAds)) {
            if (ad != null && !ad.isExpired()) {
                ad.destroy();
            }
            return null;
        }

        return (NativeAds) ad;
    }

    // The longer since the last clean, the higher the level
    private int getCleanLevel() {
        long now = System.currentTimeMillis();
        long lastCleanTime = getLastCleanTime();

        long timeGap = now - lastCleanTime;

        int level = 0;
        if (timeGap >= LEVEL_3_THRESHOLD) {
            level = LEVEL_LONG;
        } else if (timeGap < LEVEL_3_THRESHOLD && timeGap >= LEVEL_2_THRESHOLD) {
            level = LEVEL_MEDIUM;
        } else if (timeGap < LEVEL_2_THRESHOLD && timeGap >= LEVEL_1_THRESHOLD) {
            level = LEVEL_SHORT;
        }

        return level;
    }

}
