// Stand-in for Play services' TaskCompletionSource: the producer side of a Task.
package unnamed;

public final class TaskCompletionSource {
    public final Task task = new Task();

    public TaskCompletionSource() {
    }

    /** The task is cancelled when the token is. */
    public TaskCompletionSource(CancellationTokenSource cancellation) {
        ((Task) cancellation.token).addOnCompleteListener(Runnable::run, token -> task.finish(null, null, true));
    }

    public boolean trySetResult(Object result) {
        return task.finish(result, null, false);
    }

    public boolean trySetException(Exception exception) {
        return task.finish(null, exception, false);
    }
}
