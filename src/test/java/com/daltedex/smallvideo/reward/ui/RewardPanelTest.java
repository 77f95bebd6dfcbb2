package com.daltedex.smallvideo.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.SmallVideoGridTest;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.SmallVideoListTest;
import com.daltedex.smallvideo.main.SmallVideoActivity;
import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.reward.RewardServiceImpl;
import com.daltedex.smallvideo.server.CoinServer;
import com.daltedex.smallvideo.server.FeedsServer;
import com.daltedex.smallvideo.util.PreferenceHelper;
import com.daltedex.smartinput5.func.TAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The watch-to-earn panel beside a playing video, exchanging at the stand-in coin service. */
@RunWith(RobolectricTestRunner.class)
public class RewardPanelTest {

    private FeedsServer feeds;
    private CoinServer coins;

    @Before
    public void startServers() throws Exception {
        feeds = FeedsServer.start(SmallVideoGridTest.DATA);
        System.setProperty(FeedsLoader.FEEDS_URL_PROPERTY, feeds.feedsUrl());
        coins = CoinServer.start();
        System.setProperty(App.CoinHandler.COIN_URL_PROPERTY, coins.exchangeUrl());
        SmallVideoListTest.clipsPlayForAMinute();
    }

    @After
    public void stopServers() {
        RewardServiceImpl.getInstance().resetCounting();
        TAccountManager.getInstance().logout();
        PreferenceHelper.getInstance().remove("REWARD_REACH_TO_TOP");
        feeds.stop();
        coins.stop();
        System.clearProperty(FeedsLoader.FEEDS_URL_PROPERTY);
        System.clearProperty(App.CoinHandler.COIN_URL_PROPERTY);
    }

    @Test
    public void whileAVideoPlaysCrystalsFillTheBoxesATapExchangesThemAndTheNextDayStartsAnew() throws Exception {
        App.init(RuntimeEnvironment.getApplication());
        // one crystal short of a full crystal, one box short of a full warehouse
        PreferenceHelper.getInstance().putInt("sc_crystal_", 149);
        PreferenceHelper.getInstance().putInt("sc_warehouse_", 4);
        TAccountManager.getInstance().login();
        Activity activity = SmallVideoListTest.open("list");
        // signed in, the list shows its own panel once its first video plays
        SmallVideoGridTest.waitFor(() -> activity.findViewById(R.id.reward_panel_content) != null);
        RewardPanel panel = (RewardPanel) activity.findViewById(R.id.reward_panel_content).getParent().getParent();

        // a crystal every 400 ms of playing: the full crystal becomes the fifth box
        SmallVideoGridTest.waitFor(panel::isFull);
        assertEquals(5, panel.warehouse.getGrade());
        assertEquals(1, panel.crystal.getGrade());

        panel.contentView.performClick();
        SmallVideoGridTest.waitFor(() -> panel.warehouse.getGrade() == 0);
        assertEquals(50, coins.coins());

        // progress stored on an earlier day is dropped on the next load
        RewardServiceImpl.getInstance().resetCounting();
        PreferenceHelper.getInstance().putInt("sc_crystal_", 7);
        PreferenceHelper.getInstance().putInt("sc_warehouse_", 3);
        PreferenceHelper.getInstance().putString("01234567890_date", "1000/01/01");
        panel.reload();
        assertEquals(0, panel.crystal.getGrade());
        assertEquals(0, panel.warehouse.getGrade());
    }

    private static RewardPanel fullPanel(Activity activity) {
        PreferenceHelper.getInstance().putInt("sc_warehouse_", 5);
        RewardPanel panel = new RewardPanel(activity, "list");
        activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    @Test
    public void tooFastAnExchangeIsRefusedAndPastTheDailyLimitTheRewardStopsForGood() throws Exception {
        Activity activity = Robolectric.buildActivity(SmallVideoActivity.class).setup().get();
        RewardPanel panel = fullPanel(activity);
        panel.contentView.performClick();
        SmallVideoGridTest.waitFor(() -> panel.warehouse.getGrade() == 0);

        // a second exchange within a second is refused and keeps the boxes
        RewardPanel again = fullPanel(activity);
        again.contentView.performClick();
        SmallVideoGridTest.waitFor(() -> again.contentView.hasOnClickListeners());
        assertEquals(5, again.warehouse.getGrade());
        Thread.sleep(1100);
        again.contentView.performClick();
        SmallVideoGridTest.waitFor(() -> again.warehouse.getGrade() == 0);
        assertEquals(100, coins.coins());

        // 15 boxes pass the day's 10: the panel says so and counts no more
        Thread.sleep(1100);
        RewardPanel last = fullPanel(activity);
        last.contentView.performClick();
        SmallVideoGridTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.biu_reward_reach_to_top), ShadowToast.getTextOfLatestToast());
        assertEquals(0, last.warehouse.getGrade());
        assertFalse(last.tryIncrement());
        assertEquals(100, coins.coins());
    }
}
