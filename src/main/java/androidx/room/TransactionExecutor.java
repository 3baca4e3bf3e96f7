/*
 * Runs submitted commands on a wrapped Executor in one of several modes picked by classId. In the
 * queueing modes, execute wraps each command in a SharedRunnable holding this executor, appends it
 * to a deque under syncLock, and calls scheduleNext only while active is null. In the delegating
 * mode, commands go straight to the executor, and a rejection is routed to the cancellation source
 * or the completion source before being rethrown.
 */
package androidx.room;

import com.airbnb.lottie.L;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.zzt;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class TransactionExecutor implements Executor {
    // Selects which of the merged executor variants this instance behaves as.
    public final int classId;
    /**
     * Lock for the deque and active in queueing modes; in the delegating mode it holds the
     * TaskCompletionSource instead.
     */
    public final Object syncLock;
    /**
     * The Runnable deque in queueing modes, the CancellationToken in the delegating mode.
     */
    public final Object tasks;
    public final Executor executor;
    /**
     * The task last handed to the executor, or null when idle; in the delegating mode it holds the
     * CancellationTokenSource.
     */
    public Object active;

    public TransactionExecutor(zzt executor) {
        classId = 1;
        syncLock = new Object();
        tasks = new ArrayDeque<Runnable>();
        this.executor = executor;
    }

    public TransactionExecutor(Executor executor, CancellationToken cancellationToken,
            CancellationTokenSource cancellationTokenSource, TaskCompletionSource taskCompletionSource) {
        classId = 2;
        this.executor = executor;
        this.tasks = cancellationToken;
        this.active = cancellationTokenSource;
        this.syncLock = taskCompletionSource;
    }

    @Override
    public final void execute(Runnable command) {
        switch (classId) {
            case 0:
                L.checkNotNullParameter(command, "command");
                synchronized (syncLock) {
                    ((ArrayDeque<Runnable>) tasks).offer(new SharedRunnable(0, command, this));
                    // While a task is in flight the new command only waits in the deque.
                    if ((Runnable) active == null) {
                        scheduleNext();
                    }
                }
                return;
            case 1:
                synchronized (syncLock) {
                    ((Queue<Runnable>) tasks).add(new SharedRunnable(this, command, 1));
                    if ((Runnable) active == null) {
                        scheduleNext();
                    }
                }
                return;
            default:
                {
                    Executor executor = this.executor;
                    try {
                        executor.execute(command);
                        return;
                    } catch (RuntimeException e) {
                        // A rejected task cancels the source if cancellation was requested, otherwise fails the task.
                        if (((CancellationToken) tasks).isCancellationRequested()) {
                            ((CancellationTokenSource) active).cancel();
                        } else {
                            ((TaskCompletionSource) syncLock).setException(e);
                        }
                        // Rethrowing keeps the rejection visible to the caller as well as to the
                        // task.
                        throw e;
                    }
                }
        }
    }

    public final void scheduleNext() {
        switch (classId) {
            case 0:
                synchronized (syncLock) {
                    Runnable runnable = ((ArrayDeque<Runnable>) tasks).poll();
                    // Storing null on an empty poll marks the executor idle, so the next execute
                    // call restarts scheduling.
                    active = runnable;
                    if (runnable != null) {
                        executor.execute(runnable);
                    }
                }
                return;
            // Covers classId 1, whose deque is read through the Queue interface.
            default:
                synchronized (syncLock) {
                    Runnable runnable = ((Queue<Runnable>) tasks).poll();
                    active = runnable;
                    if (runnable != null) {
                        executor.execute(runnable);
                    }
                }
                return;
        }
    }
}
