// Stand-in for Play services' continuation: passes a task's outcome into a completion source.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResultListener implements Function1 {
    private final TaskCompletionSource completion;

    public ResultListener(int kind, TaskCompletionSource completion) {
        this.completion = completion;
    }

    @Override
    public Object invoke(Object done) {
        Task task = (Task) done;
        completion.task.finish(task.getResult(), task.getException(), task.isCanceled());
        return null;
    }
}
