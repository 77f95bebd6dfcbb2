package com.daltedex.smartinput5.func;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.resource.TouchPalResources;
import com.daltedex.smartinput5.net.NetworkManager;
import com.daltedex.smartinput5.ui.control.ToastWidget;

import java.util.List;

/** Helpers for the app's screens: this keyboard's state in the system, network, policy page. */
public class Utils {

    /** Whether this app's keyboard is among the input methods enabled in the system. */
    public static boolean isInputMethodEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabled = imm.getEnabledInputMethodList();
        if (enabled == null) {
            return false;
        }
        for (InputMethodInfo info : enabled) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether this app's keyboard is the system's current input method. */
    public static boolean isInputMethodDefault(Context context) {
        String defaultIme = getDefaultInputMethod(context);
        if (TextUtils.isEmpty(defaultIme)) {
            return false;
        }
        ComponentName component = ComponentName.unflattenFromString(defaultIme);
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

    /** The id (package/service) of the system's current input method, or null. */
    public static String getDefaultInputMethod(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkManager.getInstance().hasNetwork(context);
    }

    /**
     * Runs action when the network is available. Otherwise it tells the user so, unless silent.
     */
    public static void runWithNetwork(Context context, Runnable action, boolean silent) {
        if (isNetworkAvailable(context)) {
            action.run();
        } else if (!silent) {
            ToastWidget.getInstance(context).showToast(
                    TouchPalResources.getString(context, R.string.network_unavailable));
        }
    }

    /** Opens the privacy policy page in a browser. */
    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(TouchPalResources.getString(context, R.string.privacy_policy_url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Runs a promotion item's click: the promotion is used and leaves its extension point. */
    public static void runToastAction(Context context,
            com.daltedex.presentation.service.toast.ExtensionStaticToast toast, boolean silent) {
        com.daltedex.presentation.sdk.PresentationManager.clicked(toast.getId());
    }

    /** A promotion item's icon at the given size, or null when it has none that can be read. */
    public static android.graphics.drawable.Drawable getToastIcon(Context context,
            com.daltedex.presentation.service.toast.ExtensionStaticToast toast, int width, int height) {
        if (toast.getIconPath() == null) {
            return null;
        }
        return com.daltedex.smartinput5.ui.ImageUtils.loadScaledDrawable(context, toast.getIconPath(), width, height);
    }
}
