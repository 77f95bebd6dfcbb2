package com.fenravio.library.api.util;

/**
 * A model that can tell whether the server sent it complete enough to be shown.
 */
public interface Validatable {
  boolean isValid();
}
