package com.daltedex.smartinput5.ui.extensionpoint;

import android.content.Context;

import com.daltedex.presentation.sdk.PresentationManager;
import com.daltedex.presentation.service.toast.ExtensionStaticToast;

import java.util.ArrayList;
import java.util.List;

/** Asks an extension point for an item for each toast of its type and hands the items to it. */
public class ExtensionExecuter {
    public static void loadExtensions(Context context, IExtensionPoint point) {
        List<IExtension> extensions = new ArrayList<IExtension>();
        for (ExtensionStaticToast toast : PresentationManager.getExtensionToasts(point.getExtensionPointType())) {
            IExtension extension = point.createExtension(context, toast);
            if (extension != null) {
                extensions.add(extension);
            }
        }
        point.setExtensions(extensions);
    }
}
