/*
 * A sticker picker pane built on a paginated list of sticker bunches with a scrolling tab bar.
 * loadAll asks the API for recent stickers, popular stickers and the user's packs, each through
 * its own callback. Tab switches go through a main-thread Handler: a possibly delayed message
 * carries a channel, and once a selection has been accepted, pendingSelection makes later messages
 * be ignored until the next loadAll. Direct requests such as setActiveBunch bypass that flag.
 */
package com.fenravio.ui.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.fenravio.library.InsertionOrigin;
import com.fenravio.library.api.FenravioApi;
import com.fenravio.library.api.model.Recommendations;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.library.api.model.UserPack;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.BunchListPaginatedView;

import java.util.List;

public class StickerPickerView extends SubPickerView implements android.os.Handler.Callback {

    /**
     * Bound to the main looper with this view as callback, so queued channel messages run on the
     * UI thread in handleMessage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private BunchListPaginatedView<Sticker, StickerBunch> bunchListView;
    StickerAdapter stickerAdapter;
    /**
     * Set once selectBunch accepts a request; while set, queued channel messages are ignored, and
     * only loadAll clears it.
     */
    private boolean pendingSelection = false;

    public StickerPickerView(Context context) {
        this(context, null);
    }

    public StickerPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.bunchListView = (BunchListPaginatedView<Sticker, StickerBunch>) findViewById(R.id.paginated_view);
        this.bunchListView.setTabBar((HorizontalScrollView) findViewById(R.id.tab_bar_scrollview));
        this.stickerAdapter = new StickerAdapter();
        this.stickerAdapter.setOnStickerSelected(new StickerSelectionListener(this));
        // Tabs are built here as well, since the tab bar is already attached.
        this.bunchListView.setAdapter(stickerAdapter);
        this.bunchListView.setOnBunchSelected(new BunchSelectedCallback(this));
        findViewById(R.id.fenravio_pack_gallery).setOnClickListener(new GalleryClickListener(this));
    }

    /**
     * This essentially does a full sync and then scrolls to the previously selected pack.
     */
    void loadAll() {
        // Cleared first so channel messages from the upcoming loads can switch tabs again.
        pendingSelection = false;//reset any pending selection request
        loadUserPacks();
        loadRecommendations();
        loadGalleryStickers();
    }

    private void loadUserPacks() {
        FenravioApi.getInstance().getRecentStickers(new RecentStickersCallback(this));
    }

    private void loadRecommendations() {
        FenravioApi.getInstance().getPopularStickers(new PopularStickersCallback(this));
    }

    private void loadGalleryStickers() {
        FenravioApi.getInstance().getUserStickerPacks(new UserStickerPacksCallback(this));
    }

    public void setUserPacks(List<UserPack> packs) {
        stickerAdapter.setUserPacks(packs);
        bunchListView.updateTabs();
        //if no channel is stored then fall back to the first pack
        String currentChannel = helper.getChannel();
        // With no stored channel, the first pack's origin is used; with an empty list as well,
        // nothing is selected.
        if (currentChannel == null && !packs.isEmpty()) {
            currentChannel = InsertionOrigin.forPack(packs.get(0).pack);
        }
        if (currentChannel != null) {
            // A zero delay still goes through the handler, so the switch runs on a later main-loop
            // turn after the tabs were rebuilt above.
            sendBunchMessage(currentChannel, 0);
        }
    }

    private void sendBunchMessage(String channel, long maxAge) {
        // Message what is 0 and obj is the channel; maxAge serves as the delay in milliseconds.
        handler.sendMessageDelayed(handler.obtainMessage(0, channel), maxAge);
    }

    /**
     * Activates the pack with the given id.
     */
    @Keep
    public void setActiveBunch(int packId) {
        // Selects at once, skipping the handler and the pendingSelection check.
        setActiveBunchNow(InsertionOrigin.forPack(packId));
    }

    @Override
    @Keep
    public String getCurrentOrigin() {
        // Origin of the bunch on the pager's current page.
        return bunchListView.getSelectedBunch().origin;
    }

    @Override
    public void setStickers(List<Sticker> stickers) {
        // A null list keeps the stored recent stickers but still refreshes the visible pages.
        if (stickers != null) {
            stickerAdapter.setRecentStickers(stickers);
        }
        bunchListView.updateVisibleContent();// give content a chance to update itself
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once a selection has been accepted, a later queued channel cannot override it.
        if (!pendingSelection) {
            //use the request channel to attempt to switch tab
            setActiveBunchNow((String) msg.obj);
        }
        // True marks the message as handled.
        return true;
    }

    @MainThread
    private void setActiveBunchNow(String channel) {
        // The animate flag goes to the predicate, while the pager switch below is never smooth.
        final boolean animate = helper.shouldAnimate();
        //check if bunch exists I could then switch
        BunchOriginPredicate selector = new BunchOriginPredicate(this, channel, animate);
        // True when a match was selected or when the selection was deferred until the adapter
        // leaves state 1; either way queued messages are dropped and pendingSelection is set.
        if (bunchListView.selectBunch(selector, false)) {
            handler.removeMessages(0);//remove any pending triggers too
            pendingSelection = true;
        }
    }

    public void setGalleryVisible(boolean show) {
        findViewById(R.id.fenravio_pack_gallery_container).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        // Reselects the stored channel once the recommendations are gone.
        stickerAdapter.clearRecommendations();
        bunchListView.updateTabs();
        setActiveBunchNow(helper.getChannel());
    }

    public void showBunch(String message) {
        fetchBunch(message, Integer.MAX_VALUE);
    }

    public void fetchBunch(final String theMessage, int maxAge) {
        // The int is added to a long clock, so Integer.MAX_VALUE cannot overflow, e.g. clock 1000
        // and maxAge 500 give an expiry of 1500.
        final long expire = SystemClock.elapsedRealtime() + maxAge;
        FenravioApi.getInstance().requestRecommendations(theMessage, new RecommendationsCallback(this, expire));
    }

    public void setRecommendations(Recommendations recommendations) {
        stickerAdapter.setRecommendations(recommendations);
        // Tabs are rebuilt and the recommendations tab selected only when there are recommended
        // stickers; visible pages are refreshed either way.
        if (!recommendations.stickers.isEmpty()) {//don't clutter UI if there is no recommendation
            bunchListView.updateTabs();
            setActiveBunchNow(InsertionOrigin.Name.recommendations.toString());
        }
        bunchListView.updateVisibleContent();// give content a chance to update itself
    }
}
