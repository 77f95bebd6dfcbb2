package com.daltedex.smallvideo.pref.task;

/** A background task that runs a Runnable. */
class RunnableTask extends BackgroundExecutor.Task {

    private final Runnable runnable;

    RunnableTask(String id, long delay, String tag, BackgroundExecutor.ThreadType threadType, Runnable runnable) {
        super(id, delay, tag, threadType);
        this.runnable = runnable;
    }

    @Override
    public void doWork() {
        runnable.run();
    }
}
