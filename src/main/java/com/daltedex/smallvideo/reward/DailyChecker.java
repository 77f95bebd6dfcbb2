package com.daltedex.smallvideo.reward;

/**
 * Reward progress counts for the day it was stored on (the date StorageStore stamps on every
 * save); on a later day it is cleared.
 */
class DailyChecker implements Checker {

    private static final String DATE_KEY = "01234567890_date";

    private static final String[] PROGRESS_KEYS = {"sc_crystal_", "sc_warehouse_", RewardServiceImpl.REWARD_ELAPSED_KEY};

    private final RewardServiceImpl.StorageStore store;

    DailyChecker(RewardServiceImpl.StorageStore store) {
        this.store = store;
    }

    @Override
    public boolean isValid() {
        String stored = store.prefs.getString(DATE_KEY, null);
        return stored == null || stored.equals(RewardServiceImpl.StorageStore.DateFormatter.formatToday());
    }

    @Override
    public void reset() {
        for (String key : PROGRESS_KEYS) {
            store.prefs.remove(key);
        }
        store.prefs.putString(DATE_KEY, RewardServiceImpl.StorageStore.DateFormatter.formatToday());
    }
}
