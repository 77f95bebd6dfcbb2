package com.daltedex.mmclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The clean screen's figures from /proc/meminfo and ActivityManager, and the package list. */
@RunWith(RobolectricTestRunner.class)
public class MemoryManagerTest {
    Application app;
    MemoryManager manager;

    @Before
    public void setUp() throws Exception {
        // MemoryManager is a process singleton that outlives each test's application.
        Field instance = MemoryManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        manager = MemoryManager.getInstance(app);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = manager.getTotalMemory() * 1024 / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        for (int i = 0; i < 10; i++) {
            install("com.example.app" + i);
        }
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Refreshes the figures as if the last clean were minutes ago; returns the cleaned percent. */
    int cleanedAfter(long minutes) {
        new MemoryCleanSettings(app).setLong(MemoryCleanSettings.LAST_CLEAN_TIME_KEY,
                System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes));
        manager.refreshCleanData(true);
        assertEquals(75, manager.getMemoryInfo().getBeforePercent());
        MemoryManager.MMCleanAppInfo apps = manager.getAppInfo();
        assertTrue(apps.getCleanedAppCount() >= 3 && apps.getCleanedAppCount() <= 7);
        assertEquals(apps.getTotalAppCount() - apps.getCleanedAppCount(), apps.getExtraAppCount());
        return manager.getMemoryInfo().getCleanedPercent();
    }

    @Test
    public void cleanableMemoryGrowsWithTimeSinceTheLastCleanAndResetsAfterAClean() {
        assertEquals(0, cleanedAfter(1));
        assertEquals(0, manager.getAppInfo().getExtraAppCount());
        int shortGap = cleanedAfter(5);
        assertTrue(shortGap >= 3 && shortGap <= 4);
        int mediumGap = cleanedAfter(15);
        assertTrue(mediumGap >= 4 && mediumGap <= 6);
        int longGap = cleanedAfter(25);
        assertTrue(longGap >= 6 && longGap <= 8);
        assertTrue(manager.getAppInfo().getExtraAppCount() >= 4);
        // the estimate is the cleaned share of /proc/meminfo's total, in MB, plus up to 9 MB
        long share = longGap * manager.getTotalMemory() / 100 / 1024;
        long estimate = manager.estimateCleanableMemory();
        assertTrue(estimate >= share && estimate <= share + 9);

        manager.startClean(app, new Intent());
        assertEquals(0, cleanedAfter(0));
        // nothing left to clean: a token 5 to 14 MB
        long afterClean = manager.estimateCleanableMemory();
        assertTrue(afterClean >= 5 && afterClean <= 14);
        assertTrue(manager.getCleanMessage().endsWith("MB " + app.getString(R.string.mmc_clean_memory)));
    }

    @Test
    public void packageBroadcastRefreshesTheInstalledListWithoutTheAppItself() {
        assertEquals(10, manager.getInstalledPackages().size());
        install("com.example.added");
        assertEquals(10, manager.getInstalledPackages().size());

        // Robolectric registers the manifest's receivers by their actions alone, without the
        // package scheme, so the broadcast goes without the package's uri.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(manager.getInstalledPackages().contains("com.example.added"));
        assertEquals(11, manager.getInstalledPackages().size());
        assertFalse(manager.getInstalledPackages().contains(app.getPackageName()));
    }
}
