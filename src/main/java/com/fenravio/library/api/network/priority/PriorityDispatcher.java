package com.fenravio.library.api.network.priority;

import android.support.annotation.NonNull;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Dispatcher;

/**
 * Runs one host's requests on as many threads as the client allows per host, starting queued
 * ones by priority, then in the order they came.
 */
public class PriorityDispatcher {
  private final ThreadPoolExecutor executor;
  private final AtomicLong sequence = new AtomicLong();

  public PriorityDispatcher(Dispatcher dispatcher, final String host) {
    int threads = Math.max(1, dispatcher.getMaxRequestsPerHost());
    executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
        new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
          @Override public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "fenravio-" + host);
            thread.setDaemon(true);
            return thread;
          }
        });
    executor.allowCoreThreadTimeOut(true);
  }

  public void submit(Runnable task, Priority priority) {
    executor.execute(new Task(task, priority, sequence.getAndIncrement()));
  }

  private static final class Task implements Runnable, Comparable<Task> {
    private final Runnable task;
    private final Priority priority;
    private final long order;

    Task(Runnable task, Priority priority, long order) {
      this.task = task;
      this.priority = priority;
      this.order = order;
    }

    @Override public void run() {
      task.run();
    }

    @Override public int compareTo(@NonNull Task other) {
      int byPriority = other.priority.compareTo(priority);
      return byPriority != 0 ? byPriority : Long.compare(order, other.order);
    }
  }
}
