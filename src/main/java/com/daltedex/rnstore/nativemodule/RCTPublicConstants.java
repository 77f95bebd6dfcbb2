/*
 * Builds the constant table that JavaScript reads from the "TPublicConstants" module. It holds
 * event names with their numeric sub-types, store page ids, account permission values, the
 * constants from StoreConfig, and the rate-dialog conditions from ShareUtils.
 */
package com.daltedex.rnstore.nativemodule;

import com.daltedex.rnstore.StoreConfig;
import com.daltedex.TPApplication;
import com.daltedex.smartinput5.func.share.ShareUtils;
import com.daltedex.smartinput5.net.login.AccountPermission;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RCTPublicConstants extends ReactContextBaseJavaModule {
    public RCTPublicConstants(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TPublicConstants";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        constants.put("EVENT_SUB_TYPE", "__NativeEventSubType");
        
        constants.put("UPDATE_USER_STATE_EVENT", "UpdateUserStateEvent");
        // A sub-type number only has meaning together with its event name. For example, 0 is both
        // USER_STATE_AUTH_TOKEN and ATTACHED_PACKAGE_CHANGED.
        constants.put("USER_STATE_AUTH_TOKEN", 0);
        constants.put("USER_STATE_ACCOUNT_INFO", 1);

        constants.put("NON_APK_DOWNLOAD_EVENT", "NonApkDownloadEvent");
        constants.put("EXTRA_ACTION_EVENT", "ExtraActionEvent");
        constants.put("ATTACHED_PACKAGE_CHANGED", 0);

        constants.put("USER_PURCHASE_EVENT", "UserPurchaseEvent");

        constants.put("STORE_LIFECYCLE_EVENT", "StoreLifecycleEvent");
        constants.put("STORE_LIFECYCLE_ON_NEW_INTENT", 100);

        constants.put("STORE_PAGE_URI_PREFIX","http://www.keyboard-shop.example/store");
        // These page ids are the pageType values that RCTStoreUserMenu.openMyBox maps to a My Box
        // tab.
        constants.put("PAGE_TRENDS", 104);
        constants.put("PAGE_CELLS", 105);
        constants.put("PAGE_DEALS", 106);
        constants.put("PAGE_FONTS", 103);
        constants.put("PAGE_HOME", 100);
        constants.put("PAGE_EMOJIS", 102);
        constants.put("PAGE_STICKERS", 107);
        constants.put("PAGE_BOOMTEXT", 108);
        constants.put("PAGE_THEMES", 101);

        constants.put("ACCOUNT_PERMISSION_GUEST", AccountPermission.GUEST);
        constants.put("ACCOUNT_PERMISSION_NORMAL", AccountPermission.NORMAL);
        constants.put("ACCOUNT_PERMISSION_VIP", AccountPermission.VIP);
        constants.put("ACCOUNT_PERMISSION_NOADS", AccountPermission.NOADS);
        constants.put("ACCOUNT_PERMISSION_LOADING", AccountPermission.LOADING);
        // putAll runs after the entries above, so a StoreConfig key with the same name replaces
        // the earlier value. The final put in turn overrides any NOT_SHOW_RATE_DIALOG_CONDITIONS
        // coming from StoreConfig.
        constants.putAll(StoreConfig.getStoreConstants());
        constants.put("NOT_SHOW_RATE_DIALOG_CONDITIONS", ShareUtils.getRateDialogConditions(TPApplication.getAppContext()));
        return constants;
    }
}
