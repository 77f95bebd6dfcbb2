package com.daltedex.smallvideo.pref.task;

/**
 * The dispatcher in place until another is set: it holds no tasks of its own, so there is nothing
 * for it to remove or flush. The executor's own tasks are cancelled through BackgroundExecutor.
 */
class DefaultTaskDispatcher implements BackgroundExecutor.TaskDispatcher {

    @Override
    public void removeTasksFrom(String tag, String... fromTags) {
    }

    @Override
    public void removeTasks(String... tags) {
    }

    @Override
    public void flush() {
    }
}
