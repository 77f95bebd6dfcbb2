package com.fenravio.ui.util;

/**
 * Receives one value, e.g. the bunch the user moved to.
 */
public interface ValueCallback<B> {
  void onValue(B value);
}
