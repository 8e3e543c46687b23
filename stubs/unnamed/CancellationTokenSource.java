// Stand-in for Play services' CancellationTokenSource: its token is a Task that cancel() cancels.
package unnamed;

public final class CancellationTokenSource {
    public final Task token = new Task();

    public void cancel() {
        token.finish(null, null, true);
    }
}
