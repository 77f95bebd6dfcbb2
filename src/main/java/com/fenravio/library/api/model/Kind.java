/*
 * Lists the content kinds and joins values into comma-separated text, for example "sticker,gif".
 */
package com.fenravio.library.api.model;

import android.support.annotation.Keep;

public enum Kind {
  sticker, gif;

  @Keep
  public static final Kind[] ALL = values();

  public static String join(Kind... kinds) {
    return kinds == null || kinds.length == 0 ? null : join(",", kinds);
  }

  public static String join(CharSequence cs, Object[] tokens) {
    boolean first = true;
    StringBuilder sb = new StringBuilder();
    // Appends each token's toString with the separator only between tokens, so an empty array
    // gives an empty string.
    for (Object token : tokens) {
      if (first) {
        first = false;
      } else {
        sb.append(cs);
      }
      sb.append(token);
    }
    return sb.toString();
  }
}
