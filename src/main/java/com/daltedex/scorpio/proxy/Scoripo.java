package com.daltedex.scorpio.proxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UsageCollector;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The store's link to its host, the keyboard app: the screens it has open, the account, the
 * host's pages and input-method state, and the ads it hands out.
 */
public class Scoripo {
    private static final Scoripo INSTANCE = new Scoripo();

    private final ActivityProxy activityProxy = new ActivityProxy();
    private final AccountProxy accountProxy = new AccountProxy();
    private final HostProxy hostProxy = new HostProxy();
    private final AdsProxy adsProxy = new AdsProxy();
    private final Launcher launcher = new Launcher();

    public static Scoripo getInstance() {
        return INSTANCE;
    }

    public static ActivityProxy getActivityProxy() {
        return INSTANCE.activityProxy;
    }

    public static AccountProxy getAccountProxy() {
        return INSTANCE.accountProxy;
    }

    public static HostProxy getHostProxy() {
        return INSTANCE.hostProxy;
    }

    public static AdsProxy getAdsProxy() {
        return INSTANCE.adsProxy;
    }

    public static Launcher getLauncher() {
        return INSTANCE.launcher;
    }

    private static Context context() {
        return TPApplication.getAppContext();
    }

    private static SharedPreferences preferences() {
        return context().getSharedPreferences("scorpio_host", Context.MODE_PRIVATE);
    }

    public void recordUsage(String name, HashMap<String, Object> params) {
        UsageCollector.getInstance(context()).record(name, new JSONObject(params).toString(), "/STATISTIC/STORE/");
    }

    /**
     * True while a store screen is open.
     */
    public boolean isStoreShowing() {
        return !activityProxy.activities.isEmpty();
    }

    public static class ActivityProxy {
        private final List<Activity> activities = new ArrayList<>();

        public void onActivityCreate(Activity activity) {
            activities.add(activity);
        }

        public void onActivityDestroy(Activity activity) {
            activities.remove(activity);
        }
    }

    public static class AccountProxy {
        public String getToken() {
            return preferences().getString("token", "");
        }

        public void setToken(String token) {
            preferences().edit().putString("token", token).apply();
        }
    }

    public static class HostProxy {
        public void onFeedsPageCreate() {
            getInstance().recordUsage("FEEDS_PAGE_CREATE", new HashMap<>());
        }

        public boolean isFeedsEnabled() {
            return preferences().getBoolean("feeds_enabled", true);
        }

        public void openPage(String page) {
            startHost(hostIntent().putExtra("page", page));
        }

        public void openHostPage(int page) {
            startHost(hostIntent().putExtra("page", page));
        }

        public boolean isImeEnabled() {
            InputMethodManager manager = (InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE);
            for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
                if (context().getPackageName().equals(info.getPackageName())) {
                    return true;
                }
            }
            return false;
        }

        public boolean isImeDefault() {
            String ime = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            return ime != null && ime.startsWith(context().getPackageName() + "/");
        }

        public void showImeSelectDialog() {
            ((InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
        }

        /**
         * Opens the article at the "url" of the detail; the whole detail goes along as an extra.
         */
        public void openFeedsDetail(JSONObject detail) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.optString("url")));
            intent.putExtra("feeds_detail", detail.toString());
            startHost(intent);
        }

        public String getExperimentParam(String division, String key, String defaultValue) {
            return context().getSharedPreferences("scorpio_experiments", Context.MODE_PRIVATE)
                    .getString(division + "/" + key, defaultValue);
        }

        /**
         * The host counts as alive while the app has a task besides the store's own.
         */
        public boolean isHostAlive() {
            ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
            return manager.getAppTasks().size() > 1;
        }

        private static Intent hostIntent() {
            Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
            return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setPackage(context().getPackageName());
        }

        private static void startHost(Intent intent) {
            context().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static class Launcher {
        public void launch() {
            HostProxy.startHost(HostProxy.hostIntent());
        }
    }

    /**
     * The ad that the host's ads hand out for one placement.
     */
    public static class AdSource {
        public final String placement;
        private boolean destroyed;

        AdSource(String placement) {
            this.placement = placement;
        }

        public boolean isDestroyed() {
            return destroyed;
        }
    }

    public static class AdsProxy {
        private final List<AdSource> sources = new ArrayList<>();

        public AdSource getAdSource(Context context, String placement) {
            AdSource source = new AdSource(placement);
            sources.add(source);
            return source;
        }

        public void destroyAds() {
            for (AdSource source : sources) {
                source.destroyed = true;
            }
            sources.clear();
        }
    }
}
