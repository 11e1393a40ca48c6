/*
 * Contract for tasks that can be cancelled, removed, and given a collection of peer tasks.
 */
package com.nortevio.jd.utils.thread;

import java.util.Collection;

public interface CancelableTask {
    void addListener(Collection<CancelableTask> futures);
    boolean cancel(boolean mayInterruptIfRunning);
    void remove();
}
