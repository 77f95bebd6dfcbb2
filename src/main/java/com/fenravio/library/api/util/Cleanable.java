package com.fenravio.library.api.util;

/**
 * A model that drops its own invalid parts after parsing.
 */
public interface Cleanable {
  void cleanup();
}
