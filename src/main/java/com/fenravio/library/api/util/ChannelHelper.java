package com.fenravio.library.api.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Validity helpers shared by the models: null is invalid, a Validatable judges itself, anything
 * else is valid.
 */
public final class ChannelHelper {
  private ChannelHelper() {
  }

  public static boolean isValid(Object object) {
    return object != null && (!(object instanceof Validatable) || ((Validatable) object).isValid());
  }

  /**
   * Returns a new list with only the valid entries; a null list gives an empty one.
   */
  public static <T> List<T> removeInvalid(List<T> items) {
    List<T> valid = new ArrayList<>();
    if (items != null) {
      for (T item : items) {
        if (isValid(item)) valid.add(item);
      }
    }
    return valid;
  }

  /**
   * Drops invalid entries, lets each remaining Cleanable clean itself, then drops the entries the
   * cleanup made invalid.
   */
  public static <T> List<T> cleanup(List<T> items) {
    List<T> valid = removeInvalid(items);
    for (T item : valid) {
      if (item instanceof Cleanable) ((Cleanable) item).cleanup();
    }
    return removeInvalid(valid);
  }
}
