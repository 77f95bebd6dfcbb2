package com.daltedex.smartinput5.func.adsplugin.functionads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.ezalter.EzAlter;
import com.daltedex.ezalter.server.ExperimentServer;
import com.daltedex.growth.EzAlterExperiment;
import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.nativeads.MaterialManager;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * With the experiment stand-in: the keyboard's function bar shows a banner ad to a
 * user in the experiment, none at the experiment's default, and no ad to a paying user.
 */
@RunWith(RobolectricTestRunner.class)
public class FuncBarBannerAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdConfigServer server;
    private ExperimentServer experiments;
    private ServiceController<KeyboardService> controller;
    private EditText field;
    private FunctionBar bar;
    private FuncBarBannerAdsManager manager;

    @Before
    public void setUp() throws Exception {
        server = new AdConfigServer(new File("stubs/com/eldedor/android/mediation/server/app_ad_config.json"));
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.getUrl());
        // The app starts the ad SDK afresh with the server in place.
        AdTestSupport.restartAdManager();
        // The experiment server puts the user in div_func_bar_ads 2.
        experiments = new ExperimentServer(ExperimentServer.DEFAULT_EXPERIMENTS);
        System.setProperty(EzAlter.SERVER_PROPERTY, experiments.url());
    }

    /** The app starts: it fetches its experiments, and the ad config brings the bar space's function config. */
    private void startApp(String experiment) throws Exception {
        app.onCreate();
        await(() -> experiment.equals(EzAlterExperiment.div_func_bar_ads.getExpValue())
                && MaterialManager.getMediationManager().updateFunctionConfig(1201).getFunctionConfig() != null);
    }

    @After
    public void tearDown() throws Exception {
        // The bar's extension task ends on the main thread while the keyboard runs.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.destroy();
        server.stop();
        experiments.close();
    }

    private void startKeyboard() {
        controller = Robolectric.buildService(KeyboardService.class).create();
        controller.get().onCreateInputView();
        field = new EditText(app);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, controller.get(), "doStartInput",
                ReflectionHelpers.ClassParameter.from(InputConnection.class, connection),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        controller.get().onStartInputView(info, false);
        bar = Engine.getInstance().getWidgetManager().getFunctionBar();
        manager = ReflectionHelpers.getField(bar, "bannerAdsManager");
    }

    private void reshow() {
        controller.get().onFinishInputView(true);
        controller.get().onStartInputView(new EditorInfo(), false);
    }

    /** Lets the main looper run until the condition holds, 30 s at most (AdsPluginEntranceTest too). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The keyboard shows until its config is in, shows again and fetches a material 5 s later. */
    private void fetchOneMaterial(String experiment) throws Exception {
        startApp(experiment);
        startKeyboard();
        await(() -> manager.autoRefreshInterval == 60000);
        reshow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> manager.pendingMaterials.size() == 1);
    }

    private View banner() {
        return ((ViewGroup) bar.findViewById(R.id.ads_lay)).getChildAt(0);
    }

    @Test
    public void barShowsRotatesAndClosesTheBanner() throws Exception {
        fetchOneMaterial("2");
        assertFalse(bar.isHadesAdShowing());
        reshow();
        assertTrue(bar.isHadesAdShowing());
        assertEquals(View.GONE, bar.findViewById(R.id.function_bar_content_layout).getVisibility());
        View first = banner();
        assertEquals("Ad smartinput_toolbar_S", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // The refresh interval brings a new material into the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> banner() != first);
        assertNotSame(first, banner());

        bar.findViewById(R.id.ads_close).performClick();
        assertFalse(bar.isHadesAdShowing());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.function_bar_content_layout).getVisibility());
        assertTrue(Settings.getInstance().getLongSetting(696) > 0);
        assertEquals(1, app.getSharedPreferences("usage_collector", Context.MODE_PRIVATE)
                .getInt("/STATISTIC/FUNC_BAR_ADS/close#count", 0));
    }

    @Test
    public void noBannerWithTheExperimentAtItsDefault() throws Exception {
        System.clearProperty(EzAlter.SERVER_PROPERTY);
        startApp("1");
        startKeyboard();
        // At the default the bar loads no config and fetches no material.
        Thread.sleep(1000);
        reshow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(-1, manager.autoRefreshInterval);
        assertTrue(manager.pendingMaterials.isEmpty());
        assertFalse(bar.isHadesAdShowing());
    }

    @Test
    public void noBannerForAnAdFreeOrVipUser() throws Exception {
        // The account server granted this user no ads: a material is fetched but never shown.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("token", "t").putBoolean("no_ads", true).commit();
        fetchOneMaterial("2");
        reshow();
        assertFalse(bar.isHadesAdShowing());

        // A banner shown before the user became VIP is gone on the next show.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
        bar.setContentVisible(true);
        reshow();
        assertFalse(bar.isHadesAdShowing());
    }
}
