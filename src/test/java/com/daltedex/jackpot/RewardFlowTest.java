package com.daltedex.jackpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.jackpot.ijackpot.IAccount;
import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.daltedex.jackpot.ijackpot.IHandleReward;
import com.daltedex.jackpot.net.HttpCmd;
import com.daltedex.jackpot.server.RewardServer;
import com.daltedex.jackpot.util.RequestPermissionActivity;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.server.AdConfigServer;
import com.daltedex.jackpot.ui.laba.WheelView;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.core.nativead.FacebookAdView;
import com.eldedor.android.mediation.sdk.AdsSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A win asks the reward server stand-in for a prize, shows its card, and taking it acts. */
@RunWith(RobolectricTestRunner.class)
public class RewardFlowTest {

    /** The keyboard's side of the game, as the host hands it to JackPot. */
    static class Host implements IHandleReward, IAccount, IDataCollect {
        final String serverUrl;
        boolean login;
        List<String> skins = new ArrayList<>();
        List<String> fonts = new ArrayList<>();
        List<String> emoji = new ArrayList<>();
        String skinPath;
        final Map<String, Object> events = new HashMap<>();
        final List<Integer> adRequests = new ArrayList<>();
        /** The ad config the host's ads come from, or null for a host whose ad requests never answer. */
        File adConfig;
        /** When set, the answers of loaded ads are held here, for a host that passes them on late. */
        List<AdsSource.LoadAdsCallBack> heldAnswers;

        Host(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        @Override public boolean setFontEnable(String fontPkgname) { return true; }
        @Override public void setSkinEnable(String packPath) { skinPath = packPath; }
        @Override public void setAppsEnable(File apks) { }
        @Override public void nativeOpenUrl(String url, Context context) { }
        @Override public boolean setEmojiEnable(String downloadPath, String emojiUrl) { return true; }
        @Override public String getServerUrl() { return serverUrl; }
        @Override public void requestAd(int count, AdsSource.LoadAdsCallBack callBack) {
            adRequests.add(count);
            if (adConfig != null) {
                AdManager.getInstance().createNativeAdsSource(count, 1);
                AdManager.getInstance().requestAd(RuntimeEnvironment.getApplication(), count, heldAnswers == null
                        ? callBack : new AdsSource.LoadAdsCallBack() {
                            @Override public void onFinished() { heldAnswers.add(callBack); }
                            @Override public void onFailed() { }
                        });
            }
        }
        @Override public List<NativeAds> fetchAd(int frequencyType) {
            return AdManager.getInstance().fetchNativeAd(RuntimeEnvironment.getApplication(), frequencyType);
        }
        @Override public boolean hasLogin() { return login; }
        @Override public boolean isVip() { return false; }
        @Override public List<String> getDownloadedEmojiList() { return emoji; }
        @Override public List<String> getDownloadedFontList() { return fonts; }
        @Override public List<String> getDownloadedThemeList() { return skins; }
        @Override public void setDataCollect(String key, String value) { events.put(key, value); }
        @Override public void setDataCollect(String key, boolean value) { events.put(key, value); }
        @Override public void setDataCollect(String key, long value) { events.put(key, value); }
    }

    interface Condition {
        boolean met() throws InterruptedException;
    }

    RewardServer server;
    AdConfigServer adServer;
    final List<String> requests = new ArrayList<>();
    Host host;

    @Before
    public void setUp() throws Exception {
        server = new RewardServer(RewardServer.DEFAULT_PRIZES);
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.url());
        host = new Host(server.url());
        // Frames run only as the clock moves, so the wheels turn while the server answers.
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Gives the host ads from AdManager, served by the ad-config stand-in and the Facebook stand-in. */
    void serveAds() throws Exception {
        host.adConfig = File.createTempFile("ad_config", ".json");
        host.adConfig.deleteOnExit();
        String space = ":{\"ad_config_id\":7,\"groups\":[{\"timeout\":5,\"platforms\":[{\"name\":"
                + "\"facebook_native\",\"placement\":\"jackpot\"}]}]}";
        Files.write(host.adConfig.toPath(), ("{\"535\"" + space + ",\"536\"" + space + "}").getBytes(StandardCharsets.UTF_8));
        adServer = new AdConfigServer(host.adConfig);
        adServer.start();
        System.setProperty(com.eldedor.android.mediation.http.HttpCmd.SERVER_PROPERTY, adServer.getUrl());
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void tearDown() throws Exception {
        if (adServer != null) {
            adServer.stop();
            System.clearProperty(com.eldedor.android.mediation.http.HttpCmd.SERVER_PROPERTY);
        }
        server.close();
        System.clearProperty(HttpCmd.SERVER_PROPERTY);
        JackPot.getInstance().destroy();
    }

    /** Moves the game's clock in frames while the server and the image loads answer in real time. */
    static void runUntil(Condition condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.met()) {
            if (System.nanoTime() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /** Runs the game until the server has had a request starting with prefix; hands it over. */
    String runUntilRequest(final String prefix) throws InterruptedException {
        final String[] request = new String[1];
        runUntil(() -> {
            String next;
            while ((next = server.takeRequest(0)) != null) {
                requests.add(next);
            }
            for (String seen : requests) {
                if (seen.startsWith(prefix)) {
                    request[0] = seen;
                }
            }
            return request[0] != null;
        });
        requests.remove(request[0]);
        return request[0];
    }

    LabaActivity start() {
        JackPot.getInstance().setIJackPot("keyboard", "_KB", host, null, host, host, null)
                .startJackPot(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LabaActivity.class, intent).setup().get();
    }

    /** Plays a round; the wheels roll until the prize (its image loaded) is there, and its card shows. */
    LabaActivity startAndWin() throws InterruptedException {
        LabaActivity activity = start();
        activity.findViewById(R.id.jackpotPadView).performClick();
        final ViewGroup rewards = activity.findViewById(R.id.reward_container);
        runUntil(() -> rewards.getChildCount() > 0);
        return activity;
    }

    static String text(LabaActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.reward_container).findViewById(id)).getText().toString();
    }

    @Test
    public void skinPrizeShowsItsCardAndTakingItDownloadsAndAppliesTheSkin() throws Exception {
        final LabaActivity activity = startAndWin();
        // Three equal symbols: the skin's.
        for (int id : new int[]{R.id.wheelview1, R.id.wheelview2, R.id.wheelview3}) {
            assertEquals(0, ((WheelView) activity.findViewById(id)).getCurrentItem());
        }
        assertEquals("Blue skin", text(activity, R.id.title));
        assertEquals("Get it", text(activity, R.id.button));
        assertEquals("skin", host.events.get("LABA_SHOWN_REWARD_TYPE_KB"));

        ((ViewGroup) activity.findViewById(R.id.reward_container)).getChildAt(0).performClick();
        runUntil(() -> "Received".equals(text(activity, R.id.button)));
        assertTrue(host.skinPath.endsWith("/skin/blue.tps"));
        String content = new String(Files.readAllBytes(new File(host.skinPath).toPath()), StandardCharsets.UTF_8);
        assertTrue(content.startsWith("blue.tps 0\n"));
    }

    @Test
    public void callbackPrizeSendsItsGetWhenTaken() throws Exception {
        // What the player already has is not offered again; this prize needs a signed-in player.
        host.login = true;
        host.skins = Arrays.asList("blue");
        host.fonts = Arrays.asList("round");
        host.emoji = Arrays.asList("smile");
        final LabaActivity activity = startAndWin();
        assertEquals("Puzzle game early access", text(activity, R.id.title));

        ((ViewGroup) activity.findViewById(R.id.reward_container)).getChildAt(0).performClick();
        assertEquals("GET /callback/puzzle_early_access", runUntilRequest("GET /callback/"));
    }

    /** The ad and rewarded-ad cards. */
    @Test
    public void adPrizeWithoutAnAdShowsTheBackupAfterTheTimeoutWhoseSavingAsksForStorage() throws Exception {
        host.skins = Arrays.asList("blue");
        host.fonts = Arrays.asList("round");
        host.emoji = Arrays.asList("smile");
        // The ad prize asks the host for an ad on space 535, which never answers; after 10 s the
        // backup prize is shown.
        final LabaActivity activity = startAndWin();
        assertEquals(Arrays.asList(535), host.adRequests);
        assertEquals(Boolean.TRUE, host.events.get("LABA_GET_AD_REWARD_KB"));
        assertEquals("Night wallpaper", text(activity, R.id.title));

        Context app = RuntimeEnvironment.getApplication();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ((ViewGroup) activity.findViewById(R.id.reward_container)).getChildAt(0).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RequestPermissionActivity permission = Robolectric.buildActivity(RequestPermissionActivity.class, request)
                .setup().get();
        permission.onRequestPermissionsResult(RequestPermissionActivity.JP_PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());
        runUntil(() -> "Received".equals(text(activity, R.id.button)));
        assertTrue(new File(pictures, "night.png").length() > 0);
    }

    LabaActivity startWithoutLives() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("jackpot", 0);
        preferences.edit().putInt("LABA_LIFE", 0).putLong("LABA_COUNTDOWN", System.currentTimeMillis() + 60_000).commit();
        return start();
    }

    @Test
    public void withoutLivesTheRewardedAdCardGivesUpAfterItsTimeout() throws Exception {
        LabaActivity activity = startWithoutLives();
        TextView pad = activity.findViewById(R.id.jackpotPadView);
        assertEquals("+1", pad.getText().toString());

        pad.performClick();
        final ViewGroup rewards = activity.findViewById(R.id.reward_container);
        runUntil(() -> rewards.getChildCount() > 0);
        assertEquals(Arrays.asList(536), host.adRequests);
        assertTrue(activity.mLabaHelper.isMachineWorking());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("REWARDED_AD_TIMEOUT", host.events.get("LABA_NO_REWARD_KB"));
        assertEquals(0, rewards.getChildCount());
        assertTrue(!activity.mLabaHelper.isMachineWorking());
    }

    @Test
    public void adPrizeAndRewardedCardShowAdsFromAdManager() throws Exception {
        serveAds();
        host.skins = Arrays.asList("blue");
        host.fonts = Arrays.asList("round");
        host.emoji = Arrays.asList("smile");
        final LabaActivity activity = startAndWin();
        final ViewGroup rewards = activity.findViewById(R.id.reward_container);
        assertTrue(shows(rewards, "Ad jackpot"));
        assertEquals(Boolean.TRUE, host.events.get("LABA_SHOW_AD_REWARD_KB"));
    }

    /** The ad loads but its answer comes after the 10 s timeout: the ad that the timeout shows stays, shown once. */
    @Test
    public void withoutLivesTheRewardedAdShownAtItsTimeoutStaysWhenTheAnswerComesLate() throws Exception {
        serveAds();
        host.heldAnswers = new ArrayList<>();
        LabaActivity activity = startWithoutLives();
        activity.findViewById(R.id.jackpotPadView).performClick();
        final ViewGroup rewards = activity.findViewById(R.id.reward_container);
        runUntil(() -> !host.heldAnswers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shows(rewards, "Ad jackpot"));
        int toasts = ShadowToast.shownToastCount();

        host.heldAnswers.get(0).onFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(rewards, "Ad jackpot"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutLivesTheRewardedFacebookAdShowsItsAdChoicesAndGivesALifeThatIsPlayedAtOnce() throws Exception {
        serveAds();
        LabaActivity activity = startWithoutLives();
        activity.findViewById(R.id.jackpotPadView).performClick();
        final ViewGroup rewards = activity.findViewById(R.id.reward_container);
        runUntil(() -> shows(rewards, "Ad jackpot"));
        assertEquals(Arrays.asList(536), host.adRequests);
        assertEquals("Tap the ad to get one more play", ShadowToast.getTextOfLatestToast());
        // The Facebook ad shows its AdChoices icon, whose tap opens the ad's AdChoices link.
        FacebookAdView ad = (FacebookAdView) ((ViewGroup) rewards.findViewById(R.id.ad)).getChildAt(0);
        View icon = ReflectionHelpers.getField(ad, "mAdChoiceView");
        assertTrue(icon.isShown());
        icon.performClick();
        assertEquals("https://facebook.ads.invalid/adchoices/jackpot",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        rewards.findViewById(R.id.click_layout).performClick();
        assertEquals(1, activity.mLabaHelper.mLifeHelper.getLife());
        runUntilRequest("POST /jackpot/reward");
    }
}
