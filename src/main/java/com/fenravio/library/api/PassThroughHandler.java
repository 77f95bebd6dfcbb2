package com.fenravio.library.api;

import com.fenravio.library.api.network.ResponseMapper;

/**
 * Hands the parsed answer on unchanged.
 */
class PassThroughHandler<T> implements ResponseMapper<T, T> {
  @Override public T map(T response) {
    return response;
  }
}
