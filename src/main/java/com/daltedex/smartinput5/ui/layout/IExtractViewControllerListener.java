package com.daltedex.smartinput5.ui.layout;

/** The extract area above the keyboard (smart reply, boom text) as the window lays it out. */
public interface IExtractViewControllerListener {
    /** Width. */
    int a();

    /** Height. */
    int b();

    /** How far the area reaches above the keyboard while shown. */
    int c();

    /** Left margin. */
    int d();

    /** Whether it follows the keyboard's left edge. */
    boolean i();

    /** Whether it shows. */
    boolean j();
}
