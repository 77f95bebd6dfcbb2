package com.fenravio.library.api.network;

import retrofit2.Call;

/**
 * Lets the caller cancel a request; a cancelled request calls back no more.
 */
public class RequestHandle {
  public static final RequestHandle EMPTY = new RequestHandle();

  private volatile Call<?> call;
  private volatile boolean cancelled;

  RequestHandle() {
  }

  void setCall(Call<?> call) {
    this.call = call;
    if (cancelled) call.cancel();
  }

  public void cancel() {
    cancelled = true;
    Call<?> current = call;
    if (current != null) current.cancel();
  }

  public boolean isCancelled() {
    return cancelled;
  }
}
