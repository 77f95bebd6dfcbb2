package com.daltedex.smallvideo.reward;

/** Counts watching time into reward steps for its listener, the reward panel. */
public interface RewardService {

    void save(String key, Object value);

    Object load(String key, Object value);

    void onLogout();

    void onStop();

    void startCounting();

    void pauseCounting();

    void notifyRewardStop();

    void resetCounting();

    void unregisterLogoutReceiver();

    void registerLogoutReceiver();

    void setListener(RewardListener listener);
}
