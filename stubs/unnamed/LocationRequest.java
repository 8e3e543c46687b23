// Stand-in for Play services' CurrentLocationRequest: the framework call takes none of its values.
package unnamed;

import android.os.WorkSource;

public final class LocationRequest {

    public LocationRequest(long maxUpdateAgeMillis, int granularity, int priority, long durationMillis,
            boolean bypass, int throttleBehavior, WorkSource workSource, Object impersonation) {
    }
}
