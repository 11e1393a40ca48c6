/*
 * Keeps one shared fixed-size executor; go creates it on first use if initThreadPool was never
 * called.
 */
package com.nortevio.jd.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background pool. initThreadPool(n) makes a pool of n threads; n <= 0 means two per
 * processor.
 */
public class ThreadPool {
    private static ExecutorService executor;

    public static synchronized void initThreadPool(int threads) {
        if (executor != null) {
            // The old pool is shut down, not stopped, so the tasks it already holds still run on
            // its threads.
            executor.shutdown();
        }
        // For example, 4 processors and threads of 0 give 8 threads.
        int size = threads > 0 ? threads : Runtime.getRuntime().availableProcessors() * 2;
        executor = Executors.newFixedThreadPool(size, r -> {
            Thread t = new Thread(r, "jd-pool");
            // Daemon threads do not keep the process alive once other work ends.
            t.setDaemon(true);
            return t;
        });
    }

    public static void go(Runnable task) {
        synchronized (ThreadPool.class) {
            if (executor == null) {
                // Same default as initThreadPool(-1): two threads per processor.
                initThreadPool(-1);
            }
        }
        executor.execute(task);
    }
}
