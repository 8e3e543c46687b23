// Stand-in for Play services' TaskCompletionSource: the producer side of a Task.
package unnamed;

public final class TaskCompletionSource {
    public final Task task = new Task();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(CancellationTokenSource cancellation) {
    }

    public boolean trySetResult(Object result) {
        return task.finish(result, null, false);
    }

    public boolean trySetException(Exception exception) {
        return task.finish(null, exception, false);
    }
}
