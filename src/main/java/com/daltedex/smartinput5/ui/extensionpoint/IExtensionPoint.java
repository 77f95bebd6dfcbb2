package com.daltedex.smartinput5.ui.extensionpoint;

import android.content.Context;

import com.daltedex.presentation.service.toast.ExtensionStaticToast;

import java.util.Collection;

/** A place in the keyboard that shows the extensions the presentation service has for it. */
public interface IExtensionPoint {
    /** Receives the extensions made for this point. */
    void setExtensions(Collection<IExtension> extensions);

    ExtensionPointType getExtensionPointType();

    /** Makes this point's item for a toast, or null when it shows none for it. */
    IExtension createExtension(Context context, ExtensionStaticToast toast);
}
