/*
 * One process-wide instance hands each task to a cached thread pool. The pool reuses idle threads
 * and creates new ones when none are free, so tasks may run at the same time.
 */
package com.huawei.hms.audioeditor.sdk.tts;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the synthesis tasks off the caller's thread.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
