// Stand-in for Play services' location API id.
package unnamed;

public final class LocationRequestConstants {
    public static final int API_ID = 2415;
}
