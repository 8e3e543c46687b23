// Stand-in for AndroidX's ViewModelProvider: one instance of each class per activity.
package unnamed;

public final class ViewModelProvider {
    private final BaseActivity activity;

    public ViewModelProvider(BaseActivity activity) {
        this.activity = activity;
    }

    public Object get(Class modelClass) {
        // Models live in the activity object, so they are lost on recreation, unlike AndroidX.
        return activity.viewModels.computeIfAbsent(modelClass, cls -> {
            try {
                return ((Class<?>) cls).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
