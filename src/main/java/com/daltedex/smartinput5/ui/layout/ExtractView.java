package com.daltedex.smartinput5.ui.layout;

/** A view the extract area above the keyboard shows (smart reply, boom text): its place and size. */
public interface ExtractView {
    void onShow();

    void onHide();

    int getExtractWidth();

    int getExtractHeight();

    int getExtractContentHeight();

    int getExtractLeft();

    int getExtractRight();

    ExtractViewType getExtractViewType();

    boolean isFullScreen();

    boolean canShow();
}
