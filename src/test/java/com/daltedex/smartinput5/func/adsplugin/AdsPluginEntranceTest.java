package com.daltedex.smartinput5.func.adsplugin;

import static com.daltedex.smartinput5.func.adsplugin.functionads.FuncBarBannerAdsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.adsplugin.facebookads.FacebookAdsDialog;
import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.LabaActivity;
import com.daltedex.smartinput5.func.adsplugin.turntable.JackPotHost;
import com.daltedex.smartinput5.func.adsplugin.turntable.TurntableActivity;
import com.daltedex.smartinput5.presentations.PresentationClient;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdTestSupport;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * With the presentation stand-in: the function bar shows the service's toast, and the ad
 * plugins made from its ad promotions show their ads on the keyboard's opening and act on a click.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsPluginEntranceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdConfigServer server;
    private ServiceController<KeyboardService> controller;
    private FunctionBar bar;

    @Before
    public void setUp() throws Exception {
        server = new AdConfigServer(new File("stubs/com/eldedor/android/mediation/server/app_ad_config.json"));
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.getUrl());
        AdTestSupport.restartAdManager();
        System.setProperty(PresentationClient.CONFIG_PROPERTY, "stubs/com/daltedex/smartinput5/presentations/presentation_config.json");
        // The presentation client outlives each test's application: it connects afresh and hands its toast again.
        ReflectionHelpers.setStaticField(PresentationClient.class, "sInstance", null);
        app.onCreate();
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.destroy();
        server.stop();
    }

    private void show() {
        controller.get().onFinishInputView(true);
        controller.get().onStartInputView(new EditorInfo(), false);
    }

    private String clickShownAd() {
        String title = bar.getAdsPluginTitleView().getText().toString();
        bar.getAdsPluginView().performClick();
        return title;
    }

    private static void layOut(View input) {
        input.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
    }

    /** Starts the keyboard and opens it; hands back its input view once the plugins are made. */
    private View start() throws Exception {
        controller = Robolectric.buildService(KeyboardService.class).create();
        View input = controller.get().onCreateInputView();
        EditorInfo info = new EditorInfo();
        InputConnection connection = new EditText(app).onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, controller.get(), "doStartInput",
                ReflectionHelpers.ClassParameter.from(InputConnection.class, connection),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        controller.get().onStartInputView(info, false);
        // The system lays the input view out in its window before the plugins arrive.
        layOut(input);
        bar = Engine.getInstance().getWidgetManager().getFunctionBar();
        await(() -> "welcome_toast".equals(ReflectionHelpers.getField(bar, "toastId")));
        return input;
    }

    @Test
    public void barShowsTheToastAndPluginsShowOnOpeningAndClicksOpenUrlDialogAndTurntable() throws Exception {
        View input = start();
        AdsPluginEntrance entrance = ReflectionHelpers.getField(bar, "adsPluginEntrance");
        List<AdsPlugin> plugins = ReflectionHelpers.getField(entrance, "plugins");
        assertEquals(3, plugins.size());

        // The keyword needs no fetch: it shows on the first opening and its click opens its url.
        assertTrue(entrance.isAdShown());
        // It shows in the bar: its slot takes the left item's width, and its title has room there.
        layOut(input);
        assertTrue(bar.getAdsPluginTitleView().getWidth() > 0);
        assertEquals("Shoes", clickShownAd());
        Intent url = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("http://shop.example/shoes", url.getDataString());
        await(() -> plugins.get(0).isReady() && plugins.get(1).isReady());

        // The native ad shows as a short ad; its click opens the dialog with the material.
        show();
        assertTrue(entrance.isAdShown());
        assertEquals(app.getString(R.string.tool_bar_ads_mark), bar.getAdsPluginMarkView().getText().toString());
        assertEquals("Ad t_b_sh", clickShownAd());
        assertEquals(FacebookAdsDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(entrance.isAdShown());

        show();
        assertEquals("Spin", clickShownAd());
        Intent turntable = shadowOf(app).getNextStartedActivity();
        assertEquals(TurntableActivity.class.getName(), turntable.getComponent().getClassName());
        assertEquals("turntable", turntable.getStringExtra("EXTRA_TOAST_ID"));
        ViewGroup content = Robolectric.buildActivity(TurntableActivity.class, turntable).setup().get()
                .findViewById(android.R.id.content);
        assertEquals("lucky_wheel", ((TextView) content.getChildAt(0)).getText().toString());
        // The turntable starts the slot-machine game with the keyboard as its host.
        assertEquals(LabaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(JackPot.getInstance().getHandleReward() instanceof JackPotHost);
    }

    @Test
    public void nativeAdFailedOfflineIsFetchedAgainOnAnOpeningMoreThanFiveMinutesLaterAndShows() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        start();
        AdsPluginEntrance entrance = ReflectionHelpers.getField(bar, "adsPluginEntrance");
        List<AdsPlugin> plugins = ReflectionHelpers.getField(entrance, "plugins");
        AdsPlugin nativeAds = plugins.get(0);
        assertEquals("native_ads", nativeAds.getToastId());

        // Six minutes later, with network.
        nativeAds.lastRequestTime -= TimeUnit.MINUTES.toMillis(6);
        shadowOf(manager).setActiveNetworkInfo(network);
        show();
        await(nativeAds::isReady);
        show();
        assertEquals("Ad t_b_sh", bar.getAdsPluginTitleView().getText().toString());
    }
}
