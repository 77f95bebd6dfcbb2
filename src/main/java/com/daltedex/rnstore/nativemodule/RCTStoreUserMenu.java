/*
 * Exposes the user-menu ids to JavaScript as "TStoreUserMenu" constants, along with two actions.
 * openMyBox starts StoreMyBoxActivity at a tab chosen from a store page id, and onUserMenuClick
 * sends a menu id to the login, account, purchase, language, settings, link or rate-us flow.
 * Launches made directly here add FLAG_ACTIVITY_NEW_TASK because they start from the React
 * application context, not from an Activity.
 */
package com.daltedex.rnstore.nativemodule;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Intent;

import com.daltedex.rnstore.mybox.StoreMyBoxActivity;
import com.daltedex.smartinput5.TouchPalOption;
import com.daltedex.smartinput5.TouchPalOptionInte;
import com.daltedex.smartinput5.func.GuideNavigator;
import com.daltedex.smartinput5.func.InputMethodUtils;
import com.daltedex.smartinput5.func.resource.ResourceHelper;
import com.daltedex.smartinput5.func.share.ShareUtils;
import com.daltedex.smartinput5.func.vip.PurchaseVipActivity;
import com.daltedex.smartinput5.UserLanguageSelectorActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RCTStoreUserMenu extends ReactContextBaseJavaModule {
    private ReactApplicationContext mReactContext;

    /**
     * getConstants exports these ids unchanged, so JavaScript passes the same numbers back to
     * onUserMenuClick.
     */
    public static final int USER_MENU_LOG_IN = 0;
    public static final int USER_MENU_USER_INFO = 1;
    public static final int USER_MENU_PREMIUM = 2;
    public static final int USER_MENU_CLOUD = 3;
    public static final int USER_MENU_LANGUAGE = 4;
    public static final int USER_MENU_SETTING = 5;
    public static final int USER_MENU_FEEDBACK = 6;
    public static final int USER_MENU_LIKE_US = 7;
    public static final int USER_MENU_RATE_US = 8;


    public RCTStoreUserMenu(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    @Override
    public String getName() {
        // The getName method returns the name of the native module that will be used to access it from JavaScript.
        return "TStoreUserMenu";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("USER_MENU_LOG_IN", USER_MENU_LOG_IN);
        constants.put("USER_MENU_USER_INFO", USER_MENU_USER_INFO);
        constants.put("USER_MENU_PREMIUM", USER_MENU_PREMIUM);
        constants.put("USER_MENU_CLOUD", USER_MENU_CLOUD);
        constants.put("USER_MENU_LANGUAGE", USER_MENU_LANGUAGE);
        constants.put("USER_MENU_SETTING", USER_MENU_SETTING);
        constants.put("USER_MENU_FEEDBACK", USER_MENU_FEEDBACK);
        constants.put("USER_MENU_LIKE_US",USER_MENU_LIKE_US );
        constants.put("USER_MENU_RATE_US", USER_MENU_RATE_US);

        return constants;
    }

    @ReactMethod
    public void openMyBox(int pageType) {
        // Maps a store page id (see the PAGE_ constants in RCTPublicConstants) to a tab index.
        // Example: 107 gives tab 2 and 108 gives tab 1; 100, 101, 104, 106 and any unknown id all
        // give tab 0.
        int startPage = 0;
        switch (pageType) {
            case 102:
                startPage = 3;
                break;
            case 103:
                startPage = 4;
                break;
            case 105:
                startPage = 5;
                break;
            case 107:
                startPage = 2;
                break;
            case 108:
                startPage = 1;
                break;
            case 100:
            case 104:
            case 101:
            case 106:
            default:
                startPage = 0;
                break;
        }
        Intent intent = new Intent(mReactContext, StoreMyBoxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // StoreMyBoxActivity receives the tab index through the START_UP_PAGE extra.
        intent.putExtra("START_UP_PAGE", startPage);
        mReactContext.startActivity(intent);
    }

    @ReactMethod
    public void onUserMenuClick(int menuType) {
        // A menu id outside 0–8 matches no case and does nothing.
        switch (menuType) {
            case USER_MENU_LOG_IN:
                GuideNavigator.openLogin(this.getReactApplicationContext());
                // falls through to open the account page as well
            case USER_MENU_USER_INFO:
            case USER_MENU_CLOUD:
                GuideNavigator.openAccount(this.getReactApplicationContext());
                break;
            case USER_MENU_PREMIUM:
                doStartActivity(PurchaseVipActivity.class);
                break;
            case USER_MENU_LANGUAGE:
                doStartActivity(UserLanguageSelectorActivity.class);
                break;
            case USER_MENU_SETTING:
                doStartActivity(TouchPalOptionInte.class);
                break;
            case USER_MENU_FEEDBACK:
                // The feedback and like-us items both read a link from string resources, wrap it
                // with createLinkIntent, and start it through InputMethodUtils with a third
                // argument of 0.
                String url = ResourceHelper.getString(this.getReactApplicationContext(), R.string.uservoice_touchpal_link);
                Intent intent = TouchPalOption.createLinkIntent(this.getReactApplicationContext(), url);
                InputMethodUtils.startIntent(this.getReactApplicationContext(), intent, 0);
                break;
            case USER_MENU_LIKE_US:
                String facebook_url = ResourceHelper.getString(this.getReactApplicationContext(), R.string.facebook_link);
                Intent intentfacebook = TouchPalOption.createLinkIntent(this.getReactApplicationContext(), facebook_url);
                InputMethodUtils.startIntent(this.getReactApplicationContext(), intentfacebook, 0);
                break;
            case USER_MENU_RATE_US:
                ShareUtils.showRateUs(this.getReactApplicationContext());
                break;
        }
    }

    /**
     * Both this helper and openMyBox start the activity from the same React application context
     * passed to the constructor.
     */
    private void doStartActivity(Class<?> cls) {
        Intent intent = new Intent(this.getReactApplicationContext(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getReactApplicationContext().startActivity(intent);
    }
}
