package com.daltedex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.inputmethodservice.InputMethodService;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import app.stream.SpeechRecognizerServer;
import com.daltedex.ezalter.EzAlter;
import com.daltedex.ezalter.server.ExperimentServer;
import com.daltedex.jackpot.server.RewardServer;
import com.daltedex.lsextdrink.LsExtDrink;
import com.daltedex.lsextdrink.ui.LsExtDrinkActivity;
import com.daltedex.mmclean.MMCleanActivity;
import com.daltedex.mmclean.MemoryManager;
import com.daltedex.scorpio.net.StoreRepository;
import com.daltedex.scorpio.stub.StoreServer;
import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.model.api.ShortUrlApi;
import com.daltedex.smallvideo.server.CoinServer;
import com.daltedex.smallvideo.server.FeedsServer;
import com.daltedex.smartinput5.presentations.PresentationClient;
import com.daltedex.smartinput5.func.smileypanel.category.ARemojiCategory;
import com.daltedex.smartinput5.net.NonApkDownloader;
import com.daltedex.smartinput5.net.server.PackServer;
import com.daltedex.smartinput5.ui.assist.gif.GifManager;
import com.daltedex.smartinput5.ui.assist.gif.server.GifSearchServer;
import com.daltedex.tark.funfeed.server.LocalFeedServer;
import com.daltedex.tark.sp.TopAppUtil;
import com.daltedex.touchpal.ai.network.CardSearchRequest;
import com.daltedex.touchpal.ai.network.accu.ObservableWeatherService;
import com.daltedex.touchpal.ai.network.server.CardSearchServer;
import com.daltedex.touchpal.ai.network.server.WeatherServer;
import com.daltedex.touchpal.taliam10n.server.SuggestServer;
import com.fenravio.library.StickerSdk;
import com.fenravio.stub.StickerApiServer;
import com.garsalix.sdk.mobileads.report.AdReporter;
import com.garsalix.sdk.mobileads.server.LocalTrackingServer;

import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSource;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's start under Robolectric, its host here: Robolectric creates the manifest's application,
 * the driver starts the stand-in servers (stubs/) and the manifest's content providers, then it starts the manifest's launcher activity, or the activity, service or broadcast
 * named by -Dstart (a class name, or a broadcast action), with -Dextras=key=value,... It lets the
 * main looper run, prints the visible texts of every window and writes a PNG of each to
 * target/screens/. It creates nothing of the app itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        String start = System.getProperty("start", "").trim();
        Intent intent = new Intent();
        if (start.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            start = found.get(0).activityInfo.name;
            intent = launcher;
        }
        putExtras(intent, System.getProperty("extras", ""));

        Class<?> type = null;
        try {
            type = Class.forName(start);
        } catch (ClassNotFoundException e) {
            // not a class: a broadcast action
        }
        System.out.println("== start: " + start);
        // seconds the screen runs before it is printed: the clean and drink screens' ads come after their animations
        int settle = 2;
        if (type == MMCleanActivity.class) {
            // The memory clean has no entry in the keyboard: its host leaves the result's ad under the
            // id the screen reads, then the module's own start opens the screen.
            MemoryManager.getInstance(app).getConfig().setAdId(depositNativeAd(app));
            settle = 8;
            MemoryManager.getInstance(app).startClean(app, intent);
            intent = shadowOf(app).getNextStartedActivity();
        } else if (type == LsExtDrinkActivity.class) {
            // The drink screen's host does the same under the drink time; the extra drink_times is the count.
            LsExtDrink.getInstance().setDrinkTime(depositNativeAd(app));
            settle = 8;
            String times = intent.getStringExtra(LsExtDrinkActivity.EXTRA_DRINK_TIMES);
            LsExtDrinkActivity.start(app, times == null ? -1 : Integer.parseInt(times), false);
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (type != null && Activity.class.isAssignableFrom(type)) {
            intent.setComponent(new ComponentName(app, start));
            Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
        } else if (type != null && InputMethodService.class.isAssignableFrom(type)) {
            // The system binds an input method and shows its input view for a focused field.
            InputMethodService ime = Robolectric.buildService(type.asSubclass(InputMethodService.class), intent)
                    .create().get();
            View input = ime.onCreateInputView();
            EditorInfo info = new EditorInfo();
            InputConnection connection = new EditText(app).onCreateInputConnection(info);
            ReflectionHelpers.callInstanceMethod(InputMethodService.class, ime, "doStartInput",
                    ReflectionHelpers.ClassParameter.from(InputConnection.class, connection),
                    ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                    ReflectionHelpers.ClassParameter.from(boolean.class, false));
            ime.onStartInputView(info, false);
            // It lays the view out in its window before answers arrive, then again for the screen.
            layOut(app, input);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            layOut(app, input);
            System.out.println("-- input view");
            printTexts(input);
            writePng(input, new File("target/screens"), start.substring(start.lastIndexOf('.') + 1) + "-input.png");
        } else if (type != null && Service.class.isAssignableFrom(type)) {
            intent.setComponent(new ComponentName(app, start));
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else if (type != null && BroadcastReceiver.class.isAssignableFrom(type)) {
            intent.setComponent(new ComponentName(app, start));
            app.sendBroadcast(intent);
        } else if (type == null) {
            app.sendBroadcast(intent.setAction(start));
        } else {
            throw new IllegalArgumentException(start + " is no activity, service or receiver");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(settle));
        report(start);
    }

    /**
     * The servers the app talks to are stand-ins here (stubs/): start each and point the app at it,
     * before Robolectric creates the application.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        AdConfigServer ads = new AdConfigServer(new File("stubs/com/eldedor/android/mediation/server/app_ad_config.json"));
        ads.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, ads.getUrl());
        SpeechRecognizerServer.start();
        System.setProperty(com.daltedex.jackpot.net.HttpCmd.SERVER_PROPERTY,
                new RewardServer(RewardServer.DEFAULT_PRIZES).url());
        System.setProperty(StoreRepository.HOST_PROPERTY, new StoreServer(3).url());
        FeedsServer feeds = FeedsServer.start(new File("stubs/com/daltedex/smallvideo/server/small_video_feeds.json"));
        System.setProperty(FeedsLoader.FEEDS_URL_PROPERTY, feeds.feedsUrl());
        System.setProperty(ShortUrlApi.SHORT_URL_PROPERTY, feeds.baseUrl() + "/short");
        System.setProperty(App.CoinHandler.COIN_URL_PROPERTY, CoinServer.start().exchangeUrl());
        StickerApiServer stickers = new StickerApiServer(StickerApiServer.defaultDataFile()).start();
        System.setProperty(StickerSdk.API_URL_PROPERTY, stickers.url());
        System.setProperty("trending.url", stickers.url() + "/trending");
        System.setProperty("funfeed.server", LocalFeedServer.start().url());
        System.setProperty(AdReporter.REPORT_URL_PROPERTY, new LocalTrackingServer().url("/report"));
        System.setProperty(CardSearchRequest.URL_PROPERTY, new CardSearchServer().url());
        System.setProperty(ObservableWeatherService.URL_PROPERTY, new WeatherServer().url());
        System.setProperty(GifManager.SEARCH_URL_PROPERTY, new GifSearchServer().url());
        System.setProperty("taliam10n.suggest.url", new SuggestServer().url());
        System.setProperty(EzAlter.SERVER_PROPERTY, new ExperimentServer(ExperimentServer.DEFAULT_EXPERIMENTS).url());
        System.setProperty(PresentationClient.CONFIG_PROPERTY, "stubs/com/daltedex/smartinput5/presentations/presentation_config.json");
        Set<String> arPacks = new HashSet<>();
        for (ARemojiCategory pack : ARemojiCategory.values()) {
            arPacks.add(pack.getPackName());
        }
        PackServer packs = new PackServer(arPacks);
        packs.start();
        System.setProperty(NonApkDownloader.PACK_SERVER_PROPERTY, packs.url());
    }

    /**
     * The host's part for the memory clean and drink screens, which are not in this code: it requests
     * a native ad of the lock screen's space (these screens are lock-screen extensions) and deposits
     * it in AdManager under an id, which it returns (0 when no ad came within 30 s).
     */
    private static long depositNativeAd(Application app) throws InterruptedException {
        int space = TopAppUtil.getBrowserId();
        AdManager manager = AdManager.getInstance();
        if (manager.findAdsSource(space) == null) {
            manager.createNativeAdsSource(space, 1);
        }
        long end = System.nanoTime() + 30_000_000_000L;
        List<NativeAds> ads = null;
        // a request made while the space's config is on its way asks nothing: ask again
        while ((ads == null || ads.isEmpty()) && System.nanoTime() < end) {
            final boolean[] answered = new boolean[1];
            manager.requestAd(app, space, new AdsSource.LoadAdsCallBack() {
                @Override
                public void onFinished() {
                    answered[0] = true;
                }

                @Override
                public void onFailed() {
                    answered[0] = true;
                }
            });
            while (!answered[0] && System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(5);
            }
            ads = manager.fetchNativeAd(app, space);
        }
        if (ads == null || ads.isEmpty()) {
            System.out.println("== no ad for space " + space);
            return 0;
        }
        long id = System.currentTimeMillis();
        manager.depositAd(id, ads.get(0));
        return id;
    }

    /** Android creates the manifest's content providers when the app's process starts. */
    private static void installProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    private static void report(String start) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        System.out.println("== windows: " + names.length);
        for (int i = 0; i < names.length; i++) {
            View root = windows.getRootView(names[i]);
            System.out.println("-- window " + i + ": " + names[i]);
            printTexts(root);
            writePng(root, dir, start.substring(start.lastIndexOf('.') + 1) + "-" + i + ".png");
        }
    }

    private static void layOut(Application app, View input) {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        input.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
    }

    private static void writePng(View view, File dir, String name) throws Exception {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
