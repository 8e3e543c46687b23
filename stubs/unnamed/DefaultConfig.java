// Stand-in for Play services' Api.ApiOptions.NoOptions.
package unnamed;

public final class DefaultConfig {
    public static final Object NO_OPTIONS = new Object();
}
