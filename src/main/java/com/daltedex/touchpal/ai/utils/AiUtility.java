package com.daltedex.touchpal.ai.utils;

import android.support.customtabs.CustomTabsClient;

import com.daltedex.touchpal.ai.AiEngine;

import java.util.Collections;

/** The assistant's switches as the keyboard sees them. */
public class AiUtility {
    /** Whether the assistant can serve the function bar. */
    public static boolean isTaliaAvailable() {
        return AiEngine.getInstance().isRunning();
    }

    /** The bar mode the assistant asks for: 3 is the normal bar. */
    public static int getBarMode() {
        return isTaliaAvailable() ? 0 : 3;
    }

    /**
     * Whether the keyboard window keeps to the keyboard with fixed room above it, rather than
     * reaching up to the assistant's detail margin: it does while the assistant cannot run.
     */
    public static boolean usesFixedWindowHeight() {
        return !isTaliaAvailable();
    }

    /** Density-independent pixels to pixels. */
    public static int dpToPx(int dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the location permission is granted, so the weather may use the device's place. */
    public static boolean isLocationEnabled() {
        return com.daltedex.smartinput5.func.permission.assemable.AccessibilityHelper.hasPermission(
                com.daltedex.TPApplication.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The paste bar needs the clipboard's change listener (API 11). */
    public static boolean isSwiftPasteSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    /** No paste bar over a password field. */
    public static boolean isPasteBarBlocked() {
        android.view.inputmethod.EditorInfo info = com.daltedex.smartinput5.engine.Engine.isInitialized()
                ? com.daltedex.smartinput5.engine.Engine.getInstance().getEditor().getEditorInfo() : null;
        if (info == null) {
            return false;
        }
        int variation = info.inputType & android.text.InputType.TYPE_MASK_VARIATION;
        return variation == android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == android.text.InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || ((info.inputType & android.text.InputType.TYPE_MASK_CLASS) == android.text.InputType.TYPE_CLASS_NUMBER
                        && variation == android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /** A schema of the kind, with no content of its own. */
    public static com.daltedex.touchpal.ai.model.SchemaBase createSchema(String type) {
        return new com.daltedex.touchpal.ai.model.SchemaBase(type);
    }

    /** Pages open in the app's own web view when no browser on the device offers Custom Tabs. */
    public static boolean shouldUseWebView() {
        return CustomTabsClient.getPackageName(AiEngine.getContext(), Collections.<String>emptyList()) == null;
    }
}
