/*
 * Runs Runnables on one of three scheduled thread pools, chosen by ThreadType and created once by
 * the static initializer with five threads each. post and postDelayed hand work straight to a
 * pool. enqueue instead records tasks that have an id or tag in a shared list guarded by the class
 * lock, so tasks sharing a tag run one at a time: only the first is submitted, and each finishing
 * Task pulls the next task with that tag from the list and submits it. cancel works by id on that
 * list, while cancelTasks and ensureMainThread forward to the replaceable TaskDispatcher.
 */
package com.daltedex.smallvideo.pref.task;

import android.os.Looper;

import com.daltedex.smallvideo.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs tasks on background executors.
 * Tasks with the same tag are executed one after another
 */
public class BackgroundExecutor {
    public enum ThreadType {
        IO,
        NETWORK,
        CALCULATION
    }

    public interface TaskDispatcher {
        void removeTasksFrom(String tag, String... fromTags);

        void removeTasks(String... tags);

        void flush();
    }

    static {
        // Static initializers run in textual order, so this runs before handler, tasks and
        // currentTag are assigned. initExecutors may therefore touch only executors and the
        // constant poolSize.
        initExecutors();
    }

    private static final int poolSize = 5;

    private static final String tag = "BackgroundExecutor";
    private static Map<ThreadType, Executor> executors;

    public static final TaskDispatcher defaultHandler = new DefaultTaskDispatcher();
    private static TaskDispatcher handler = defaultHandler;

    private static final List<Task> tasks = new ArrayList<>();
    private static final ThreadLocal<String> currentTag = new ThreadLocal<>();

    private static void initExecutors() {
        if (executors == null) {
            executors = new HashMap<>();
            ScheduledExecutorService ioExecutor = Executors.newScheduledThreadPool(poolSize);
            ScheduledExecutorService networkExecutor = Executors.newScheduledThreadPool(poolSize);
            ScheduledExecutorService calculationExecutor = Executors.newScheduledThreadPool(poolSize);

            executors.put(ThreadType.IO, ioExecutor);
            executors.put(ThreadType.NETWORK, networkExecutor);
            executors.put(ThreadType.CALCULATION, calculationExecutor);
        }
    }

    /**
     * Prohibits instantiation
     */
    private BackgroundExecutor() {
    }

    /**
     * Returns null when the mapped executor is a plain Executor, so tasks run that way have no
     * future. A delay above zero needs a ScheduledExecutorService, otherwise
     * IllegalArgumentException is thrown. Zero or negative delays run as soon as a thread is free.
     */
    private static Future<?> submit(Runnable work, long delay, ThreadType threadType) {
        Future<?> future = null;
        Executor executor = executors.get(threadType);
        if (delay > 0L) {
            if (executor instanceof ScheduledExecutorService) {
                future = ((ScheduledExecutorService) executor).schedule(work, delay, TimeUnit.MILLISECONDS);
            } else {
                throw new IllegalArgumentException("The executor set does not support scheduling");
            }
        } else {
            if (executor instanceof ExecutorService) {
                future = ((ExecutorService) executor).submit(work);
            } else {
                executor.execute(work);
            }
        }

        return future;
    }

    /**
     * Example: A and B share tag "x". A is submitted and listed. When B arrives,
     * hasPendingTask("x") is true, so B is listed unsubmitted with a null future until A's finish
     * polls it and enqueues it again. Tasks with neither id nor tag run but are never listed, so
     * cancel cannot reach them.
     */
    public static synchronized void enqueue(Task task) {
        Future<?> future = null;
        if (task.tag == null || !hasPendingTask(task.tag)) {
            task.submitted = true;
            future = submit(task, task.delay, task.threadType);
        }
        if (task.id != null || task.tag != null) {
            task.future = future;
            tasks.add(task);
        }
    }

    public static void enqueueTask(Runnable runnable, String id, long delay,
                                   final String tag, final ThreadType threadType) {
        enqueue(new RunnableTask(id, delay, tag, threadType, runnable));
    }

    /**
     * @param work     the task to run
     * @param delay    the time from now to delay execution, in milliseconds
     * @param taskType IO, NETWORK, CALCULATION
     */
    public static void postDelayed(Runnable work, long delay, ThreadType taskType) {
        submit(work, delay, taskType);
    }

    /**
     * @param work     the task to execute
     * @param taskType IO, NETWORK, CALCULATION
     */
    public static void post(Runnable work, ThreadType taskType) {
        submit(work, 0, taskType);
    }

    public static void postTask(Runnable work, String id, String tag, ThreadType threadType) {
        enqueueTask(work, id, 0, tag, threadType);
    }

    public static void setExecutor(Executor executor, ThreadType threadType) {
        executors.put(threadType, executor);
    }

    public static void setHandler(TaskDispatcher taskHandler) {
        handler = taskHandler;
    }

    /**
     * Cancels a task with the specified id
     *
     * @param id the id of the task to cancel
     * @param mayInterruptIfRunning true if cancellation should interrupt the thread that is
     *                              running the task
     */
    public static synchronized void cancel(String id, boolean mayInterruptIfRunning) {
        // Walks backwards so that removing index i does not shift entries still to be visited. id
        // must be non-null, and a listed task whose id is null never matches.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task task = tasks.get(i);
            if (id.equals(task.id)) {
                if (task.future != null) {
                    task.future.cancel(mayInterruptIfRunning);
                    // The executed flag is shared with run, so finish happens only once whichever
                    // of cancel and run gets there first. Calling it here also releases the next
                    // task with the same tag.
                    if (!task.executed.getAndSet(true)) {
                        task.finish();
                    }
                } else if (task.submitted) {
                    Logger.d(tag,
                            "A task with id " + task.id + " cannot be cancelled (the executor set does not support it)");
                } else {
                    // Never submitted, so it is still waiting behind a task with the same tag, and
                    // dropping it from the list is enough.
                    tasks.remove(i);
                }
            }
        }
    }

    /**
     * Flushes the dispatcher when called from a thread other than the main thread
     */
    public static void ensureMainThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            handler.flush();
        }
    }

    /**
     * Asks the dispatcher to remove tasks with the given tags; does nothing when called from
     * a task that carries one of these tags
     */
    public static void cancelTasks(String... tags) {
        if (tags.length == 0) {
            // With no tags, the dispatcher is asked only on the main thread; on other threads the
            // call does nothing.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                handler.removeTasks(tags);
            }
        } else {
            // currentTag is set only while a Task runs on this thread, so a task asking to cancel
            // its own tag returns without reaching the dispatcher.
            String threadTag = currentTag.get();
            if (threadTag != null) {
                for (String tag : tags) {
                    if (tag.equals(threadTag)) {
                        return;
                    }
                }

                handler.removeTasksFrom(threadTag, tags);
            } else {
                handler.removeTasksFrom(null, tags);
            }
        }
    }

    /**
     * Only submitted tasks count, so tasks waiting behind them do not block each other.
     */
    private static boolean hasPendingTask(String key) {
        for (Task task : tasks) {
            if (task.submitted && key.equals(task.tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the earliest listed task with the tag, which keeps tasks sharing a tag in enqueue
     * order. The caller must hold the class lock.
     */
    private static Task pollTaskByTag(String tag) {
        for (int i = 0, n = tasks.size(); i < n; i++) {
            Task task = tasks.get(i);
            if (tag.equals(task.tag)) {
                return tasks.remove(i);
            }
        }
        return null;
    }

    public static abstract class Task implements Runnable {
        private String id;
        private long delay;
        private long deadline;
        private String tag;
        private ThreadType threadType;
        private Future<?> future;
        private boolean submitted;
        private AtomicBoolean executed = new AtomicBoolean();

        public Task(String id, long delay, String tag, ThreadType threadType) {
            // An empty id or tag is kept as null, so "" behaves everywhere like having no id or no
            // tag.
            if (!"".equals(id)) {
                this.id = id;
            }
            if (delay > 0L) {
                this.delay = delay;
                // Fixed at construction: a delay of 500 created at 1000 ms gives a deadline of
                // 1500.
                deadline = System.currentTimeMillis() + delay;
            }
            if (!"".equals(tag)) {
                this.tag = tag;
            }
            this.threadType = threadType;
        }

        @Override
        public void run() {
            // The flag makes doWork run at most once, even after cancel has marked the task.
            // finish sits in finally, so a throwing doWork still releases the next task with the
            // same tag.
            if (!executed.getAndSet(true)) {
                try {
                    currentTag.set(tag);
                    doWork();
                } finally {
                    finish();
                }
            }
        }

        private void finish() {
            // Tasks with neither id nor tag were never listed, so they skip the lock entirely.
            if (id != null || tag != null) {
                currentTag.set(null);
                synchronized (BackgroundExecutor.class) {
                    tasks.remove(this);
                    if (tag != null) {
                        Task task = pollTaskByTag(tag);
                        if (task != null) {
                            // Updates the delay with respect to the deadline and enqueues the task
                            if (task.delay != 0L) {
                                // Keeps the original deadline: with deadline 1500 and release at
                                // 1300, the new delay is 200. Released at 1600, it becomes max(0,
                                // -100) = 0 and runs at once.
                                task.delay = Math.max(0, task.deadline - System.currentTimeMillis());
                            }
                            // Re-entering the synchronized enqueue while this block holds the
                            // class lock works because Java monitors are reentrant.
                            enqueue(task);
                        }
                    }
                }
            }
        }

        public abstract void doWork();
    }
}
