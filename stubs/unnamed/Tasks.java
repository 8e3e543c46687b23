// Stand-in for Play services' TaskExecutors.
package unnamed;

public final class Tasks {
    public static final TaskExecutor MAIN_THREAD = new TaskExecutor();
}
