package com.fenravio.library.api.network;

import android.os.Handler;
import android.os.Looper;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.network.priority.Priority;
import com.fenravio.library.api.network.priority.PriorityDispatcher;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs one API call: on its host's dispatcher by priority, retried on network and server errors,
 * its answer kept in the cache and served from it when the server can't be reached, mapped off
 * the main thread and delivered on it.
 */
public class RequestBuilder<A, B> {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private final Call<A> call;
  private final ResponseMapper<A, B> mapper;
  private PriorityDispatcher dispatcher;
  private Priority priority = Priority.NORMAL;
  private int retries;
  private ModeHelper cache;
  private Class<A> type;
  private String cacheKey;

  public RequestBuilder(Call<A> call, ResponseMapper<A, B> mapper) {
    this.call = call;
    this.mapper = mapper;
  }

  public RequestBuilder<A, B> priority(PriorityDispatcher dispatcher) {
    this.dispatcher = dispatcher;
    return this;
  }

  public RequestBuilder<A, B> priority(Priority priority) {
    this.priority = priority;
    return this;
  }

  public RequestBuilder<A, B> retries(int retries) {
    this.retries = retries;
    return this;
  }

  public RequestBuilder<A, B> cached(ModeHelper cache, Class<A> type, String key) {
    this.cache = cache;
    this.type = type;
    this.cacheKey = key;
    return this;
  }

  public RequestHandle enqueue(final Callback<B> callback) {
    final RequestHandle handle = new RequestHandle();
    Runnable task = new Runnable() {
      @Override public void run() {
        execute(handle, callback);
      }
    };
    if (dispatcher != null) {
      dispatcher.submit(task, priority);
    } else {
      new Thread(task, "fenravio-request").start();
    }
    return handle;
  }

  private void execute(RequestHandle handle, Callback<B> callback) {
    A body = null;
    boolean answered = false;
    RuntimeException failure = null;
    for (int attempt = 0; attempt <= retries && !handle.isCancelled(); attempt++) {
      Call<A> current = attempt == 0 ? call : call.clone();
      handle.setCall(current);
      try {
        Response<A> response = current.execute();
        if (response.isSuccessful()) {
          body = response.body();
          answered = true;
          break;
        }
        failure = new RuntimeException("HTTP " + response.code() + " " + current.request().url());
        // A client error stays the same on retry.
        if (response.code() < 500) break;
      } catch (IOException e) {
        failure = new RuntimeException(e);
      } catch (RuntimeException e) {
        // A body that can't be read stays the same on retry.
        failure = e;
        break;
      }
    }
    if (handle.isCancelled()) return;
    if (cache != null) {
      if (answered && body != null) {
        cache.put(cacheKey, body);
      } else if (!answered) {
        body = cache.get(cacheKey, type);
        answered = body != null;
      }
    }
    if (!answered) {
      deliverFailure(handle, callback, failure);
      return;
    }
    final B result;
    try {
      result = mapper.map(body);
    } catch (RuntimeException e) {
      FenravioLog.error("Can't map answer", e);
      deliverFailure(handle, callback, e);
      return;
    }
    deliver(handle, callback, result, null);
  }

  private void deliverFailure(RequestHandle handle, Callback<B> callback, RuntimeException e) {
    deliver(handle, callback, null, e == null ? new RuntimeException("Request cancelled") : e);
  }

  private void deliver(final RequestHandle handle, final Callback<B> callback, final B result, final RuntimeException e) {
    MAIN.post(new Runnable() {
      @Override public void run() {
        if (handle.isCancelled() || callback == null) return;
        if (e == null) {
          callback.onSuccess(result);
        } else {
          callback.onFailure(e);
        }
      }
    });
  }
}
