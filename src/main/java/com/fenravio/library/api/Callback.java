package com.fenravio.library.api;

/**
 * Answer of an API request, delivered on the main thread.
 */
public interface Callback<T> {
  void onSuccess(T result);

  void onFailure(RuntimeException e);
}
