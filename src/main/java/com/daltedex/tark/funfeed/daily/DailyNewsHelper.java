/*
 * Chooses which daily news card to offer. It keeps a current DailyNews and one preloaded next one,
 * drawn from a card list that is filled from a disk cache and replaced by network fetches. Shown
 * ids are persisted in shared preferences with a timestamp per id, so cards shown within three
 * days are skipped. Failed ids are held only in memory. getDailyNews returns the current item once
 * its image has loaded and otherwise triggers prepareNextNews. The recordShown and recordFailed
 * callbacks from DailyNews promote next to current and refill.
 */
package com.daltedex.tark.funfeed.daily;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.sdk.FunFeedDataProcessor;
import com.daltedex.tark.funfeed.sdk.FunFeedManager;
import com.daltedex.tark.funfeed.sdk.IFeedCache;
import com.daltedex.tark.funfeed.utils.CacheManager;
import com.daltedex.tark.funfeed.utils.CollectionUtils;
import com.daltedex.tark.funfeed.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DailyNewsHelper {

    private static final String TAG = "DailyNewsHelper";

    /**
     * Joins shown ids into the single string stored under KEY_SHOWN_NEWS_IDS.
     */
    private static final String SEPARATOR_NEWS_IDS = "###";
    private static final long NEWS_MAX_VALID_TIME = 3L * 24 * 60 * 60 * 1000; // 3 days
    private static final long FETCH_MAX_VALID_TIME = 24L * 60 * 60 * 1000; // 24 hours
    private static final long UPDATE_FETCH_TIME = 6L * 60 * 60 * 1000; // 6 hours
    private static final String PREFERENCE_FILE_NAME = "fun_feed_daily_news";
    private static final String KEY_SHOWN_NEWS_IDS = "ff_shown_news_ids";
    private static final String KEY_LAST_FETCH_TIME = "ff_last_fetch_time";
    /**
     * The %s is replaced by a card id, giving one timestamp key per shown id.
     */
    private static final String KEY_NEWS_SHOWN_TIME = "ff_news_shown_time_%s";

    private SharedPreferenceHelper mPreferenceHelper;
    /**
     * In-memory copy of the ids shown less than NEWS_MAX_VALID_TIME ago, loaded lazily by
     * checkShownIds.
     */
    private HashSet<String> mShownIds = new HashSet<>();
    /**
     * Not persisted, so a failed card becomes eligible again only with a new helper instance.
     */
    private HashSet<String> mLoadFailedIds = new HashSet<>();
    private DailyNews mCurrentNews;
    /**
     * A second candidate whose image loads in the background, ready to replace mCurrentNews.
     */
    private DailyNews mNextNews;

    private CacheManager mCacheManager;

    List<FeedCard> mCards = new ArrayList<>();

    public DailyNewsHelper() {
        mPreferenceHelper = new SharedPreferenceHelper(PREFERENCE_FILE_NAME);
    }

	public DailyNews getDailyNews() {
        // Returns null until the current image has loaded, so callers must ask again later; each
        // null answer also tries to fill the slots.
        if (mCurrentNews != null && mCurrentNews.getImageDrawable() != null) {
            return mCurrentNews;
        } else {
            prepareNextNews();
            return null;
        }
	}

	/**
	 * Walks mCards in order, skipping shown ids, failed ids and the current id. The first eligible
	 * card fills the current slot if it is empty, and the next eligible card fills the next slot,
	 * which ends the loop. For example, with cards A, B and C, A already shown and no current
	 * item, B becomes current and C next. Each DailyNews created here starts its own image load.
	 */
	private void prepareNextNews() {
	    Context context = FunFeedManager.getInstance().getAppContext();
        if (context != null) {
            // Shown ids must be loaded before filtering, or cards shown in earlier sessions would
            // be offered again.
            checkShownIds();
            checkCache();
            if (CollectionUtils.isNotEmpty(mCards)) {
                for (FeedCard card : mCards) {
                    // skip news already shown, failed to load, or currently pending
                    if (!mShownIds.contains(card.getId()) && !mLoadFailedIds.contains(card.getId())
                            && (mCurrentNews == null || !TextUtils.equals(card.getId(), mCurrentNews.getId()))) {
                        mNextNews = new DailyNews(context, card, this);

                        if (mCurrentNews == null) {
                            mCurrentNews = mNextNews;
                            mNextNews = null;
                        }
                        if (mCurrentNews != null && mNextNews != null) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stays null while FunFeedManager has no IFeedCache, and is retried on each later call.
     */
    private CacheManager getCacheManager() {
        if (mCacheManager == null) {
            IFeedCache cache = FunFeedManager.getInstance().getIFeedCache();
            if (cache != null) {
                mCacheManager = new CacheManager(cache);
            }
        }
        return mCacheManager;
    }

	private void checkCache() {
        long now = System.currentTimeMillis();
        long lastFetchTime = getLastFetchTime();
        long pastTime = now - lastFetchTime;

        // The cache is read only into an empty list and only if the last fetch was under 24 hours
        // ago; with a fetch 30 hours old the list stays empty until a fetch delivers cards.
        if (mCards.isEmpty() && pastTime < FETCH_MAX_VALID_TIME) {
            List<Card> cards = loadFromCache();
            if (CollectionUtils.isNotEmpty(cards)) {
                for (Card card :cards) {
                    if (card instanceof FeedCard) {
                        mCards.add((FeedCard) card);
                    }
                }
            }
        }

        // Refetches once more than six hours have passed, for example at seven hours, even when
        // cached cards were just loaded; new cards reach mCards only through the callback.
        if (pastTime > UPDATE_FETCH_TIME) {
            doFetch();
        }
    }

    private void doFetch() {
        final String dataSource = FunFeedManager.getInstance().getDailyNewsSource();

        // With no source configured nothing is fetched and the fetch time is not updated, so every
        // later check tries again.
        if (!TextUtils.isEmpty(dataSource)) {
            FunFeedDataProcessor.getData(
                    FunFeedManager.getInstance().getAppContext(), 0, 50, dataSource, 1,
                    null, null,
                    new FunFeedDataProcessor.ProcessorCallback() {
                        @Override
                        public void onLoaded(List<Card> data, String language, String country) {
                            // Updated on any loaded response, even an empty one, which defers the
                            // next fetch by six hours.
                            updateFetchTime();
                            if (CollectionUtils.isNotEmpty(data)) {
                                // The whole response is cached, including cards that are not
                                // FeedCards; checkCache filters them out when reading.
                                updateCache(data);

                                List<FeedCard> cardList = new ArrayList<>();
                                for (Card card : data) {
                                    if (card instanceof FeedCard) {
                                        cardList.add((FeedCard) card);
                                    }
                                }
                                // The list is replaced only when the response holds at least one
                                // FeedCard, so an unusable response keeps the old cards.
                                if (cardList.size() > 0) {
                                    mCards.clear();
                                    mCards.addAll(cardList);
                                }
                            }
                        }

                        // The fetch time is left unchanged here, so the next checkCache past six
                        // hours retries.
                        @Override
                        public void onFailed(int errorCode) {

                        }
                    });
        }
    }

    private List<Card> loadFromCache() {
        CacheManager cacheManager = getCacheManager();
        return (cacheManager != null) ? cacheManager.readFromStorage(CacheManager.FileName.DAILY_NEWS_CACHE) : null;
    }

    final void updateCache(List<Card> data) {
        CacheManager cacheManager = getCacheManager();
        if (cacheManager != null) {
            cacheManager.writeInStorage(data, CacheManager.FileName.DAILY_NEWS_CACHE);
        }
    }

	private void checkShownIds() {
        // Storage is read only while the set is empty; once recordShown has added an id it is not
        // read again.
        if (!mShownIds.isEmpty()) {
            return;
        }
        long nowTime = System.currentTimeMillis();

        String idString = mPreferenceHelper.getString(KEY_SHOWN_NEWS_IDS);
        if (!TextUtils.isEmpty(idString)) {
            String[] ids = idString.split(SEPARATOR_NEWS_IDS);
            if (ids.length > 0) {
                for (String id : ids) {
                    long time = getShownTime(id);
                    // Keeps ids shown under three days ago; for an id shown four days ago with a
                    // stored time, only its timestamp key is deleted and the id stays in the
                    // joined string.
                    if (nowTime - time < NEWS_MAX_VALID_TIME) {
                        mShownIds.add(id);
                    } else if (time > 0) {
                        removeShown(id);
                    }
                }
            }
        }
	}

    final void updateFetchTime() {
        mPreferenceHelper.setLong(KEY_LAST_FETCH_TIME, System.currentTimeMillis());
    }

    private long getLastFetchTime() {
        return mPreferenceHelper.getLong(KEY_LAST_FETCH_TIME);
    }

    private long getShownTime(String id) {
        // For id "42" the key is "ff_news_shown_time_42".
        final String key = String.format(KEY_NEWS_SHOWN_TIME, id);
        return mPreferenceHelper.getLong(key);
    }

    private void removeShown(String id) {
        mShownIds.remove(id);
        String key = String.format(KEY_NEWS_SHOWN_TIME, id);
        mPreferenceHelper.removeKey(key);
    }

    /**
     * A repeated id is not stored twice, but the current item still advances when it matches, and
     * the slots are always refilled.
     */
    public void recordShown(String id) {
        if (!mShownIds.contains(id)) {
            mShownIds.add(id);
            String keyShownNewsTime = String.format(KEY_NEWS_SHOWN_TIME, id);
            mPreferenceHelper.setLong(keyShownNewsTime, System.currentTimeMillis());
            String originShownIds = mPreferenceHelper.getString(KEY_SHOWN_NEWS_IDS);
            mPreferenceHelper.setString(KEY_SHOWN_NEWS_IDS, originShownIds + SEPARATOR_NEWS_IDS + id);
        }
        if (mCurrentNews != null && TextUtils.equals(mCurrentNews.getId(), id)) {
            mCurrentNews = mNextNews;
            mNextNews = null;
        }
        prepareNextNews();
    }

    /**
     * Kept only in memory; like recordShown, it advances past the current item if it matches and
     * refills.
     */
    public void recordFailed(String id) {
        if (!mLoadFailedIds.contains(id)) {
            mLoadFailedIds.add(id);
        }
        if (mCurrentNews != null && TextUtils.equals(mCurrentNews.getId(), id)) {
            mCurrentNews = mNextNews;
            mNextNews = null;
        }
        prepareNextNews();
    }
}
