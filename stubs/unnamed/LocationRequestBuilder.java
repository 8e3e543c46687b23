// Stand-in for Play services' TaskApiCall builder.
package unnamed;

public final class LocationRequestBuilder {
    public boolean autoResolveMissingFeatures;
    public LocationRequestCallback execute;
    public int methodKey;

    public LocationRequestCallback build() {
        return execute;
    }
}
