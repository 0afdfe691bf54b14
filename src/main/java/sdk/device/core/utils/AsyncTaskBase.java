/*
 * Runs subclass work in three steps: beforeExecute on the calling thread, runInBackground on one
 * executor thread shared by every instance, then afterExecute posted to the main looper. Because
 * that executor has a single thread, tasks from all subclasses run one at a time, in submission
 * order. The owner is held weakly and looked up again before each step, so once it is collected
 * the chain stops without any callback.
 */
package sdk.device.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 后台任务：runInBackground在后台线程执行，afterExecute回到主线程。owner只弱引用。
 */
public abstract class AsyncTaskBase<Params, Progress, Result, Owner> {
    /**
     * Static, so one thread serves every task of every subclass, and a slow runInBackground delays
     * all the tasks queued after it.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final WeakReference<Owner> ownerRef;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncTaskBase(Owner owner) {
        ownerRef = new WeakReference<Owner>(owner);
    }

    protected abstract Result runInBackground(Owner owner, Params... params);

    protected abstract void beforeExecute(Owner owner);

    protected abstract void afterExecute(Owner owner, Result result);

    @SafeVarargs
    public final void execute(final Params... params) {
        Owner owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        beforeExecute(owner);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Owner owner = ownerRef.get();
                if (owner == null) {
                    return;
                }
                // The local variable holds the owner strongly for the whole background call.
                final Result result = runInBackground(owner, params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the owner can be collected while the result waits
                        // in the main queue; if it is, the result is dropped.
                        Owner owner = ownerRef.get();
                        if (owner != null) {
                            afterExecute(owner, result);
                        }
                    }
                });
            }
        });
    }
}
