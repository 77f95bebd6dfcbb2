/*
 * Opens a target URL in a detail page. It builds a Custom Tabs intent with a title, a toolbar
 * color and a back-arrow close icon, stores those options plus a custom-bar flag in a bundle, and
 * hands everything to TpWebComponent with the URL plus an auth_token query parameter. The public
 * open methods form a chain, open2 → openWithColor → openWithColorAndCustomBar →
 * openWithColorOptions → openWithBundle, with each step filling in a default. openWithBundle then
 * tells the engine's web page handler and stores "detail_start_time". openDetailWebView instead
 * starts DetailWebViewADActivity from a controller's URL and data, and one shared instance serves
 * every caller.
 */
package com.daltedex.touchpal.talia.webview.settings;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.daltedex.talia.R;
import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.utils.AiUtility;
import com.daltedex.smartinput5.ai.ui.webview.DetailWebViewADActivity;
import com.daltedex.smartinput5.ui.assist.AssistDetailActivity;
import com.daltedex.touchpal.talia.webview.IWebViewController;
import com.daltedex.touchpal.talia.webview.WebViewCallback;
import com.daltedex.tpwebcomponent.TpWebComponent;

public class AiCardDetailHelper {
	private static final String LOG_TAG = "AiCardDetailHelper";
	/**
	 * Query parameter read from the target URL; when it is absent, getBooleanQueryParameter
	 * returns the given default true, and "false" or "0" give false.
	 */
	private static final String NEED_JS_API_PARAM = "needjsapi";

	private AiCardDetailHelper() {
	}

	/**
	 * The JVM runs LazyHolder's static initializer only on first access and only once, so the
	 * instance is created lazily without explicit locking.
	 */
	public static AiCardDetailHelper getInstance() {
		return LazyHolder.INSTANCE;
	}

	public void open2(@NonNull Context context, @NonNull String targetUrl) {
		openWithColor(context, targetUrl, android.R.color.white);
	}

	public void openWithColor(@NonNull Context context, @NonNull String targetUrl, int colorId) {
		openWithColorAndCustomBar(context, targetUrl, colorId, true);
	}

	/**
	 * For a URL ending "?needjsapi=0" needJsApi is false; without the parameter it is true.
	 */
	public void openWithColorAndCustomBar(@NonNull Context context, @NonNull String targetUrl,
										  @ColorRes int color, boolean showCustomBar) {
		Uri uri = Uri.parse(targetUrl);
		boolean needJsApi = uri.getBooleanQueryParameter(NEED_JS_API_PARAM, true);

		openWithColorOptions(context, targetUrl, color, false, needJsApi, showCustomBar);
	}

	public void openWithColorOptions(@NonNull Context context, @NonNull String targetUrl,
									 @ColorRes int color, boolean shouldToken, boolean needJsApi,
									 boolean showCustomBar) {
		// getColor turns the resource id into an ARGB int, which is the form the toolbar color
		// setters and the bundle need.
		CustomTabsIntent customTabsIntent = new AiCardDetailHelper.Builder()
				.setShowTitle(true)
				.setToolbarColor(context.getResources().getColor(color))
				.setCloseButtonIcon(drawableToBitmap(context, R.drawable.ai_ic_left_arrow_black))
				.setDefaults().build();

		// getExtras can return null, so a fresh bundle is used in that case.
		Bundle taliaBundle = customTabsIntent.intent.getExtras();
		if (taliaBundle == null) {
			taliaBundle = new Bundle();
		}

		// These Custom Tabs keys are the ones openWithBundle reads back, so the values set here
		// reach the second builder.
		taliaBundle.putBoolean("extra_show_custom_bar", showCustomBar);
		taliaBundle.putBoolean("android.support.customtabs.extra.TITLE_VISIBILITY", true);
		taliaBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(color));
		taliaBundle.putParcelable("android.support.customtabs.extra.CLOSE_BUTTON_ICON",
				drawableToBitmap(context, R.drawable.ai_ic_left_arrow_black));

		openWithBundle(context, targetUrl, taliaBundle, showCustomBar);
	}

	public void openWithBundle(@NonNull Context context, @NonNull String targetUrl,
							   Bundle taliaBundle, boolean showCustomBar) {

		Uri uri = Uri.parse(targetUrl);
		boolean needJsApi = uri.getBooleanQueryParameter(NEED_JS_API_PARAM, true);

		// With a null bundle every option takes its default: title shown, opaque white toolbar and
		// the black left-arrow icon.
		if (taliaBundle == null) {
			taliaBundle = new Bundle();
		}

		boolean showTitle = taliaBundle.getBoolean("android.support.customtabs.extra.TITLE_VISIBILITY", true);
		Bitmap bmp = taliaBundle.getParcelable("android.support.customtabs.extra.CLOSE_BUTTON_ICON");
		if (bmp == null) {
			bmp = drawableToBitmap(context, R.drawable.ai_ic_left_arrow_black);
		}
		// 0xFFFFFFFF is opaque white, used when no toolbar color was stored.
		int toolbarColor = taliaBundle.getInt("android.support.customtabs.extra.TOOLBAR_COLOR", 0xFFFFFFFF);

		CustomTabsIntent customTabsIntent = new AiCardDetailHelper.Builder()
				.setShowTitle(showTitle)
				.setToolbarColor(toolbarColor)
				.setCloseButtonIcon(bmp)
				.setDefaults().build();

		// Overwrites any stored flag so the argument always wins.
		taliaBundle.putBoolean("extra_show_custom_bar", showCustomBar);

		// Copies all bundle entries, caller extras included, into the intent that will be
		// launched.
		customTabsIntent.intent.putExtras(taliaBundle);
		// Effectively final alias so the anonymous settings object can return the bundle.
		final Bundle extra = taliaBundle;
		// Settings for the web view path: the original URL, no token request, no fixed title and
		// the same custom-bar flag and extras.
		CustomWebViewSettings webViewSettings = new CustomWebViewSettings() {
			@Override
			public String getUrl() {
				return targetUrl;
			}

			@Override
			public boolean requestToken() {
				return false;
			}

			@Override
			public String getWebTitle() {
				return null;
			}

			@Override
			public boolean isShowCustomBar() {
				return showCustomBar;
			}

			@Override
			public Bundle getExtras() {
				return extra;
			}
		};
		// When the web view path is chosen, null is passed in place of the Custom Tabs intent.
		if (AiUtility.shouldUseWebView()) {
			customTabsIntent = null;
		}

		// The URL sent here carries the auth token, while the engine below gets the untouched
		// targetUrl as share data along with the URL the component returns.
		String url = TpWebComponent.getInst().open(context, customTabsIntent, appendAuthToken(uri),
				new WebViewCallback(), webViewSettings);

		openInEngine(context, targetUrl, url, needJsApi);

		AiPreferences.getInstance().put("detail_start_time", System.currentTimeMillis());
	}

	private void openInEngine(Context context, String shareData, String url, boolean needJsApi) {
		AiEngine.getWebPageHandler().onPageOpened(context, shareData, url, needJsApi);
	}

	/**
	 * appendQueryParameter adds a pair without removing existing ones, so "x=1" becomes
	 * "x=1&auth_token=<token>".
	 */
	private Uri appendAuthToken(Uri uri) {
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("auth_token", AiEngine.getAuthProvider().getAuthToken());
		return builder.build();
	}

	/**
	 * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap. Below Lollipop it is
	 * first wrapped by DrawableCompat and mutated, so drawing does not change state shared with
	 * other uses of the same resource.
	 */
	private Bitmap drawableToBitmap(Context context, int resId) {
		Drawable d = ContextCompat.getDrawable(context, resId);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			d = DrawableCompat.wrap(d).mutate();
		}
		Bitmap result = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		d.draw(canvas);

		return result;
	}

	public void openDetailWebView(@NonNull Context context, @NonNull IWebViewController webViewController) {
		Intent intent = new Intent();
		// startActivity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise
		// Android throws.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(context, DetailWebViewADActivity.class);
		intent.putExtra("com.daltedex.smartinputv5.INTERNAL_ACTION.PresentationClient.EXTRA_URL", webViewController.getUrl());
		final Intent data = webViewController.getIntentData();
		// The intent data extra is added only when the controller supplies one.
		if (data != null) {
			intent.putExtra(DetailWebViewADActivity.EXTRA_INTENT_DATA, data);
		}
		intent.putExtra(DetailWebViewADActivity.EXTRA_IS_BACK_2_FINISH, webViewController.isBackToFinish());
		context.startActivity(intent);
		AnalyticsReporter.recordEvent("chatbot_detail_show");
		// Same timestamp key as openWithBundle, so both paths record when a detail page was
		// opened.
		AiPreferences.getInstance().put("detail_start_time", System.currentTimeMillis());
	}

	public Intent createAssistIntent() {
		Intent intent = new Intent(AiEngine.getContext(), AssistDetailActivity.class);
		// Built from the engine's context rather than an Activity, so a new task flag is always
		// set.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private static class LazyHolder {
		private static final AiCardDetailHelper INSTANCE = new AiCardDetailHelper();
	}

	/**
	 * Thin wrapper over CustomTabsIntent.Builder whose setters return this for chaining.
	 */
	private static class Builder {
		private final CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();

		public Builder setShowTitle(Boolean showTitle) {
			customTabsBuilder.setShowTitle(showTitle);
			return this;
		}

		Builder setCloseButtonIcon(Bitmap icon) {
			customTabsBuilder.setCloseButtonIcon(icon);
			return this;
		}

		Builder addMenuItem(@NonNull String label, PendingIntent pendingIntent) {
			customTabsBuilder.addMenuItem(label, pendingIntent);
			return this;
		}

		Builder setToolbarColor(int color) {
			customTabsBuilder.setToolbarColor(color);
			return this;
		}

		/**
		 * Adds the default share item to the Custom Tabs menu.
		 */
		Builder setDefaults() {
			customTabsBuilder.addDefaultShareMenuItem();
			return this;
		}

		CustomTabsIntent build() {
			return customTabsBuilder.build();
		}
	}
}
