// Stand-in for Play services' CancellationTokenSource: its token is a Task that nothing here cancels.
package unnamed;

public final class CancellationTokenSource {
    public final Task token = new Task();
}
