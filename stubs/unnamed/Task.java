// Stand-in for Play services' Task: a result, an exception or a cancellation, with listeners
// that run on their executors once it completes.
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class Task {
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    /**
     * Returns the stored value in any state, while Play services throws when the task is
     * unfinished, failed or canceled.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task addOnCompleteListener(Executor executor, Function1 listener) {
        return listen(executor, () -> listener.invoke(this));
    }

    public Task addOnSuccessListener(Executor executor, Function1 listener) {
        return listen(executor, () -> {
            if (isSuccessful()) {
                listener.invoke(getResult());
            }
        });
    }

    public Task addOnFailureListener(Executor executor, Function1 listener) {
        return listen(executor, () -> {
            if (getException() != null) {
                listener.invoke(getException());
            }
        });
    }

    private Task listen(Executor executor, Runnable body) {
        synchronized (this) {
            if (!complete) {
                waiting.add(() -> executor.execute(body));
                return this;
            }
        }
        executor.execute(body);
        return this;
    }

    /** Completes the task once; later calls return false. */
    boolean finish(Object result, Exception exception, boolean canceled) {
        ArrayList<Runnable> listeners;
        synchronized (this) {
            if (complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }
}
