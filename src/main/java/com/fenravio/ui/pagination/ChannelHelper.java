package com.fenravio.ui.pagination;

import android.view.View;
import android.view.ViewGroup;

/**
 * A bunch that makes its own tab for the tab bar.
 */
public interface ChannelHelper {
  View createTab(ViewGroup parent);
}
