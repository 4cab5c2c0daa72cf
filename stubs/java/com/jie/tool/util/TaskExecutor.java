// Stand-in for the maker's library com.jie.tool: runs work off the main thread.
package com.jie.tool.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs task on a background thread; tag names the caller (an activity or a number) and is not used otherwise. */
    public static void executeTask(Object tag, Runnable task) {
        EXECUTOR.execute(task);
    }
}
