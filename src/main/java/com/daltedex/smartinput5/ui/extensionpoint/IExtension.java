package com.daltedex.smartinput5.ui.extensionpoint;

/** One item an extension point shows for an extension (a toast of the presentation service). */
public interface IExtension {
}
